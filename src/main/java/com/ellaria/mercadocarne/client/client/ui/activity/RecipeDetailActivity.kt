/*
 * Shows one recipe that arrives as a Parcelable intent extra: createIntent stores it under
 * "key_recipe_json" and onCreate reads it back, or finishes when it is missing. onCreate binds the
 * views, styles the toolbar with a StatusBarPaddingListener, and loads the first image through
 * Glide with a GlideProgressListener that hides the spinner. It then fills the label fields
 * through buildLabelSpan and the ingredient and preparation text through toBulletedSpanned. The
 * four span fields are created on the first buildLabelSpan call and reused afterwards. Analytics
 * events are sent on each create and each resume.
 */
package com.ellaria.mercadocarne.client.client.ui.activity

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import toolbar.ToolbarIcons
import styling.StyledText
import app.analytics.AnalyticsTracker
import analytics.AnalyticsEvent
import analytics.EventAction
import spans.CustomTypefaceSpan
import location2.PermissionHandler
import location2.TypefaceHelper
import events.EventMessage
import utils.RecipeUtils
import java.lang.ref.WeakReference

class RecipeDetailActivity : ToolbarActivity() {

    /**
     * ButterKnife.bind in onCreate fills these fields, and they cannot be used before that call;
     * when the recipe extra is missing they are never bound.
     */
    @BindView(R.id.activity_recipe_detail_name)
    lateinit var mName: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_image_view)
    lateinit var mImageView: ImageView
    @BindView(R.id.activity_recipe_detail_duration)
    lateinit var mDuration: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_portions)
    lateinit var mPortions: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_difficulty)
    lateinit var mDifficulty: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_shadow_difficulty)
    lateinit var mShadowDifficulty: View
    @BindView(R.id.activity_recipe_detail_ingredients)
    lateinit var mIngredientsList: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_preparation_mode)
    lateinit var mPreparationMode: AppCompatTextView
    @BindView(R.id.activity_recipe_detail_image_progress)
    lateinit var mImageProgress: ProgressBar

    /**
     * Read from the intent extra in onCreate, and stays null if no RecipeItem comes back.
     */
    private var recipe: RecipeItem? = null
    private var imageHeight: Float = 0.toFloat()
    private var accentColor: Int = 0
    private var shareableImageFile: Uri? = null
    private var permissionHandler: PermissionHandler? = null

    /**
     * The four spans start null, and buildLabelSpan creates each one on first use.
     */
    private var titleColorSpan: ForegroundColorSpan? = null
    private var sizeSpan: RelativeSizeSpan? = null
    private var boldTypefaceSpan: CustomTypefaceSpan? = null
    private var regularTypefaceSpan: CustomTypefaceSpan? = null

    override fun getLayoutId(): Int =
        R.layout.activity_recipe_detail

    // Turns each "\r\n"-separated line into an HTML bullet item.
    private fun String.toBulletedSpanned(): Spanned {
        // Each "\r\n" line becomes "&#8226; line <br/>". For example, "a\r\nb" gives two bullet
        // lines. A lone "\n" does not split, so such lines stay in one bullet.
        var formatedText = ""
        for (line in split("\r\n")) {
            formatedText = "$formatedText&#8226; $line <br/>"
        }
        // FROM_HTML_MODE_COMPACT needs Android N, which is why onCreate calls this only on N and
        // newer.
        return Html.fromHtml(formatedText, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Builds a two-part label. The label text goes in with the bold span, and the content is
     * appended with the color, relative size and regular typeface spans.
     */
    private fun buildLabelSpan(label: String, content: String): StyledText {
        // Each span is created only while it is still null, so the color and typefaces are looked
        // up once per activity instance and every label shares the same span objects.
        if (titleColorSpan == null) {
            val color = ContextCompat.getColor(this, R.color.tundora)
            titleColorSpan = ForegroundColorSpan(color)
        }
        if (sizeSpan == null) {
            // The content is drawn at 1.667 times the base text size.
            sizeSpan = RelativeSizeSpan(1.667f)
        }
        if (boldTypefaceSpan == null) {
            boldTypefaceSpan = CustomTypefaceSpan(
                    TypefaceHelper.boldTypeface(this))
        }
        if (regularTypefaceSpan == null) {
            regularTypefaceSpan = CustomTypefaceSpan(
                    TypefaceHelper.regularTypeface(this))
        }
        // The appended "\n" puts the content on its own line below the label.
        val styledText = StyledText(String.format("%s\n", label), boldTypefaceSpan)
        styledText.append(content, titleColorSpan, sizeSpan, regularTypefaceSpan)
        return styledText
    }

    /**
     * The annotation covers the transitionName call, which runs only when isLollipopOrNewer holds.
     */
    @TargetApi(VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, nothing is bound or filled and the activity finishes, but the
        // analytics event at the end of onCreate is still sent.
        if (intent.hasExtra("key_recipe_json")) {
            ButterKnife.bind(this)

            recipe = intent.getParcelableExtra("key_recipe_json")

            imageHeight = resources.getDimension(R.dimen.recipe_detail_image_height)
            accentColor = ContextCompat.getColor(this, R.color.thunderbird)

            // The listener holds the toolbar only weakly and removes itself after the first layout
            // pass, so the status bar padding is added once.
            val toolbarReference = WeakReference(mToolbar)
            mToolbar.setBackgroundResource(R.drawable.recipe_detail_background_toolbar)
            mToolbar.viewTreeObserver
                    .addOnGlobalLayoutListener(StatusBarPaddingListener(toolbarReference, this))

            toolbarHelper.setNavigationIcon(ToolbarIcons.Type.ARROW)
            toolbarHelper.setHomeEnabled(true)
            setNavigateUpEnabled(true)

            mTitle.setText(R.string.recipe_detail_title)
            // An alpha of 0 keeps the title text set but makes it invisible.
            mTitle.setTextColor(Color.argb(0, 255, 255, 255))

            recipe?.let { item ->

                if (item.images.isNotEmpty()) {

                    // The spinner is passed weakly, so the Glide listener does not keep the view
                    // alive by itself.
                    val progressBarRef = WeakReference(mImageProgress)
                    // Only the first image is loaded. The placeholder shows until the load ends,
                    // and on success or failure the listener hides mImageProgress.
                    Glide.with(this)
                            .load(item.images[0])
                            .placeholder(R.drawable.bg_placeholder)
                            .listener(GlideProgressListener(progressBarRef))
                            .into(mImageView)

                    // The recipe id becomes the shared element transition name, a property added
                    // in API 21, hence the version check.
                    if (isLollipopOrNewer) {
                        mImageView.transitionName = item.id
                    }
                }

                mName.text = item.name.uppercase()
                mName.typeface = TypefaceHelper.regularTypeface(this)

                // A preparationTime that starts with an integer followed by a space is parsed.
                // For example, "45 min" passes 45. Otherwise the raw text, or nothing, is shown.
                mDuration.text = buildLabelSpan(
                        getString(R.string.recipe_detail_duration),
                        (item.preparationTime?.split(" ")?.get(0)?.toIntOrNull()
                                ?.let { RecipeUtils.createDuration(this, it) }
                                ?: item.preparationTime.orEmpty()).uppercase() )
                // quantity must be non-null, otherwise the !! throws NullPointerException.
                mPortions.text = buildLabelSpan(
                        getString(R.string.recipe_detail_portions),
                        item.quantity!!.uppercase() )

                // This is true for a null or empty difficulty. For a null difficulty, isEmpty()
                // yields null, and null != false is true. In both cases the difficulty text and
                // its shadow view are hidden.
                if (recipe?.difficulty?.isEmpty() != false) {
                    mShadowDifficulty.visibility = View.GONE
                    mDifficulty.visibility = View.GONE
                } else {
                    // The branch is reached only when difficulty is non-null and non-empty, so the
                    // !! cannot fail here.
                    mDifficulty.text = buildLabelSpan(
                            getString(R.string.recipe_detail_difficulty),
                            item.difficulty!!.uppercase() )
                }

                // From Android N on, the description is shown as a bullet list. Older versions
                // show the raw text with its line breaks, and null or empty text leaves the view
                // unchanged.
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    item.description?.let {
                        if (it.isNotEmpty()) {
                            mIngredientsList.text = item.description?.toBulletedSpanned()
                        }
                    }
                } else {
                    item.description?.let {
                        if (it.isNotEmpty()) {
                            mIngredientsList.text = item.description
                        }
                    }
                }

                // The preparation text from html follows the same version split and empty check as
                // the ingredients.
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    item.html?.let {
                        if (it.isNotEmpty()) {
                            mPreparationMode.text = item.html?.toBulletedSpanned()
                        }
                    }
                } else {
                    item.html?.let {
                        if (it.isNotEmpty()) {
                            mPreparationMode.text = item.html
                        }
                    }
                }
            }
        } else {
            finish()
        }

        // This event is sent on every onCreate, including when the activity is finishing for lack
        // of a recipe.
        AnalyticsTracker.dispatchEvent(AnalyticsEvent("Detalhe da receita", EventAction.VIEW, hashMapOf()))
    }

    override fun onDestroy() {
        super.onDestroy()

        // The temp file is cleared through RecipeUtils only when the field is non-null, and the
        // field is reset afterwards.
        shareableImageFile?.let {
            RecipeUtils.clearTempFile(this, it)
            shareableImageFile = null
        }
    }

    /**
     * Passes the event to permissionHandler for its request code check, which needs a non-null
     * handler.
     */
    fun onEvent (event: EventMessage) {
        permissionHandler!!.isRequestCodeValid(event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the code and grant results to permissionHandler after the base class has
        // handled them, and requires the handler to be non-null.
        permissionHandler!!.postOnRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so coming back to this screen counts as another screen view.
        val map = hashMapOf(
                "screen_name" to "Detalhes da receita",
                "screen_class" to RecipeDetailActivity::class.java.simpleName
        )
        AnalyticsTracker.dispatchEvent(AnalyticsEvent("screen_view", EventAction.VIEW, map))
    }

    /**
     * Back and up navigation simply close this activity.
     */
    override fun navigateBack() {
        finish()
    }

    companion object {

        /**
         * With a null recipeItem no extra is added, so the started activity finishes straight away
         * in onCreate.
         */
        fun createIntent(context: Context, recipeItem: RecipeItem?): Intent =
                Intent(context, RecipeDetailActivity::class.java).apply {
                    recipeItem?.let {
                        putExtra("key_recipe_json", it)
                    }
                }
    }
}
