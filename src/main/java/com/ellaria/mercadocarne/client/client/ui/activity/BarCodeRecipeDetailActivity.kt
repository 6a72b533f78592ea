/*
 * Shows a recipe's details from a DetailRecipeItem passed as a parcelable extra under
 * "key_recipe_json". createIntent builds that intent, and onCreate finishes the activity when the
 * extra is absent. Otherwise onCreate binds the views with ButterKnife, loads the featured image
 * with Glide and fills in the name, duration, portions, difficulty, ingredients and preparation
 * text. Label and value pairs go through buildStyledText, which reuses spans kept in fields. Two
 * nested listeners hold weak references: one hides the image progress bar when loading ends, and
 * the other pads the toolbar below the status bar after the first layout.
 */
package com.ellaria.mercadocarne.client.client.ui.activity

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import location2.PermissionHandler as TokenTestState
import location2.TypefaceHelper as TypefaceUtils
import analytics.AnalyticsEvent
import analytics.EventAction
import toolbar.ToolbarIcons.Type as ToolbarIcon
import app.recipe3.BarCodeRecipeFragment
import styling.StyledText
import spans.CustomTypefaceSpan
import utils.RecipeUtils
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

/**
 * mToolbar, mTitle and toolbarHelper are used here but not declared, so they come from
 * ToolbarActivity.
 */
class BarCodeRecipeDetailActivity : ToolbarActivity() {

    /**
     * Filled in onCreate from the intent extra. While it is null the recipe?.let block is skipped
     * and the views keep their layout defaults.
     */
    private var recipe: DetailRecipeItem? = null

    /**
     * These lateinit views are bound only when the extra is present, so touching them after the
     * activity finished without it throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.recipe_detail_duration)
    lateinit var mDuration: AppCompatTextView

    @BindView(R.id.recipe_detail_portions)
    lateinit var mPortions: AppCompatTextView

    @BindView(R.id.recipe_detail_difficulty)
    lateinit var mDifficulty: AppCompatTextView

    @BindView(R.id.recipe_detail_shadow_difficulty)
    lateinit var mShadowDifficulty: View

    @BindView(R.id.recipe_detail_ingredients_list)
    lateinit var mIngredientsList: AppCompatTextView

    @BindView(R.id.recipe_detail_preparation_mode)
    lateinit var mPreparationMode: AppCompatTextView

    @BindView(R.id.recipe_detail_image_progress)
    lateinit var mImageProgress: ProgressBar

    @BindView(R.id.recipe_detail_image)
    lateinit var mImageView: ImageView

    @BindView(R.id.recipe_detail_name)
    lateinit var mName: AppCompatTextView

    private var pendingUri: Uri? = null
    private var permissionHandler: TokenTestState? = null

    /**
     * Each span is created on the first buildStyledText call and then reused for every later label
     * and value pair.
     */
    private var colorSpan: ForegroundColorSpan? = null
    private var relativeSizeSpan: RelativeSizeSpan? = null
    private var boldTypefaceSpan: CustomTypefaceSpan? = null
    private var regularTypefaceSpan: CustomTypefaceSpan? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_barcode_recipe_detail
    }

    override fun navigateBack() {
        finish()
    }

    /**
     * Returns the label in bold, then a line break, then the value in the tundora color at 90%
     * size with the regular typeface. For example, "Duration" and "45 MIN" show as a bold first
     * line with a smaller, coloured second line.
     */
    private fun buildStyledText(label: String, value: String): StyledText {
        if (colorSpan == null) {
            val color = ContextCompat.getColor(this, R.color.tundora)
            colorSpan = ForegroundColorSpan(color)
        }
        if (relativeSizeSpan == null) {
            relativeSizeSpan = RelativeSizeSpan(0.9f)
        }
        if (boldTypefaceSpan == null) {
            val typeface = TypefaceUtils.bold(this)
            boldTypefaceSpan = CustomTypefaceSpan(typeface)
        }
        if (regularTypefaceSpan == null) {
            val typeface = TypefaceUtils.regular(this)
            regularTypefaceSpan = CustomTypefaceSpan(typeface)
        }

        // The trailing newline pushes the value onto its own line under the label.
        val formatted = java.lang.String.format("%s\n", label)

        val builder = StyledText(formatted, boldTypefaceSpan)
        builder.append(value, colorSpan, relativeSizeSpan, regularTypefaceSpan)
        return builder
    }

    /**
     * TargetApi only silences lint for transitionName; the real API check is isLollipopOrNewer
     * further down.
     */
    @TargetApi(21)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_request_recipe,
                BarCodeRecipeFragment()
            )


        // Every view setup depends on this extra. Without it the activity finishes, but the
        // analytics event and setupViews below still run.
        if (intent.hasExtra("key_recipe_json")) {
            ButterKnife.bind(this)

            recipe = intent.getParcelableExtra("key_recipe_json")

            val recipeDetailImageHeight = resources.getDimension(R.dimen.recipe_detail_image_height)
            val colorPrimaryDark = ContextCompat.getColor(this, R.color.thunderbird)

            // The weak reference keeps the layout listener from holding the toolbar alive.
            val weakReferenceToolbar = WeakReference(mToolbar)
            mToolbar.setBackgroundResource(R.drawable.recipe_detail_background_toolbar)
            // The listener removes itself on its first callback, so the status bar padding is
            // added once and not on every layout pass.
            mToolbar.viewTreeObserver.addOnGlobalLayoutListener(
                StatusBarPaddingListener(
                    weakReferenceToolbar,
                    this
                )
            )

            // Configure toolbar
            toolbarHelper.navigationIcon = ToolbarIcon.ARROW
            toolbarHelper.setDisplayHomeAsUpEnabled(true)
            setNavigateUpEnabled(true)

            // Set initial value to the title
            mTitle.setText(R.string.recipe_detail_title)

            // Hide the title
            mTitle.setTextColor(Color.argb(0, 255, 255, 255))

            recipe?.let {
                // featuredImage must be non-null here, because !! throws otherwise.
                val hasTitle = it.featuredImage!!.isNotEmpty()
                val weakReferenceShowProgress = WeakReference(mImageProgress)

                // The placeholder shows until Glide finishes. The listener hides the progress bar
                // whether the load succeeds or fails.
                Glide.with(this)
                    .load(it.featuredImage)
                    .placeholder(R.drawable.bg_placeholder)
                    .listener(ImageLoadListener(weakReferenceShowProgress))
                    .into(mImageView)

                if (isLollipopOrNewer()) {
                    // Naming the image with the recipe id lets a shared-element transition match
                    // it by that id.
                    mImageView.transitionName = it.id
                }

                // Uppercasing uses the device's default locale, so the result can differ between
                // languages.
                mName.text = it.name.uppercase(Locale.getDefault())
                mName.typeface = TypefaceUtils.regular(this)

                val durationLabel = getString(R.string.recipe_detail_duration)
                // preparationTime is expected to look like "45 min". " min" is stripped and "45"
                // parses to 45; other text, or nothing, is shown as it is.
                val durationStr = (it.preparationTime?.replace(" min", "")?.toIntOrNull()
                        ?.let { minutes -> RecipeUtils.createDuration(this, minutes) }
                        ?: it.preparationTime.orEmpty()).uppercase(Locale.getDefault())
                // The duration is uppercased after formatting, so unparsed text such as "1 h" is
                // shown as "1 H".
                mDuration.text = buildStyledText(durationLabel, durationStr)

                val portionLabel = getString(R.string.recipe_detail_portions)
                // quantity must be non-null, because !! throws otherwise.
                val portionStr = it.quantity!!.uppercase(Locale.getDefault())
                mPortions.text = buildStyledText(portionLabel, portionStr)

                val difficulty = it.difficulty

                // Both null and "" hide the difficulty and its shadow view. Text made only of
                // spaces counts as not empty and is still shown.
                if (difficulty.isNullOrEmpty()) {
                    mShadowDifficulty.visibility = View.GONE
                    mDifficulty.visibility = View.GONE
                } else {
                    val difficultyLabel = getString(R.string.recipe_detail_difficulty)
                    val difficultyString = difficulty.uppercase(Locale.getDefault())
                    mDifficulty.text = buildStyledText(difficultyLabel, difficultyString)
                }

                // Ingredients and preparation are shown as plain text, without the label styling.
                mIngredientsList.text = it.ingredientsList
                mPreparationMode.text = it.preparationMode
            }

        } else {
            finish()
        }



        // Sent once per onCreate, even when the activity is finishing for lack of the extra.
        AnalyticsTracker.dispatchEvent(AnalyticsEvent("Detalhe da receita", EventAction.VIEW, HashMap<String, String>()))

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (pendingUri != null) {
            RecipeUtils.deleteUri(this, pendingUri)
            pendingUri = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Built on every onResume, so coming back from another screen sends another screen_view
        // event.
        val screenViewData = hashMapOf(
            "screen_name" to "Detalhes da receita",
            "screen_class" to BarCodeRecipeDetailActivity::class.java.simpleName
        )
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent("screen_view", EventAction.VIEW, screenViewData)
        )
    }

    /**
     * Holds the progress bar only weakly, so an image load still in progress does not keep it
     * alive after the activity goes away.
     */
    private class ImageLoadListener internal constructor(
        private val reference: WeakReference<ProgressBar>
    ) : RequestListener<Drawable?> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            if (reference.get() != null) {
                reference.get()!!.visibility = View.GONE
            }

            // Returning false leaves failure handling to Glide, so the target still shows the
            // placeholder.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (reference.get() != null) {
                reference.get()!!.visibility = View.GONE
            }

            // Returning false lets Glide put the drawable into mImageView itself.
            return false
        }
    }

    /**
     * Holds the toolbar weakly but holds the activity directly, because it needs the activity's
     * resources.
     */
    private class StatusBarPaddingListener internal constructor(
        private val reference: WeakReference<Toolbar>,
        private val activity: BarCodeRecipeDetailActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            reference.get()?.let {
                // API 16 and newer use removeOnGlobalLayoutListener. Older versions only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    it.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }

                // status bar height
                @SuppressLint("InternalInsetResource") val resourceId: Int =
                    activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the system dimension is not found. The height is
                // then 0, and the toolbar gets no extra height or padding.
                val statusBarHeight =
                    if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0


                // toolbar height
                it.layoutParams.height = it.layoutParams.height + statusBarHeight
                // For example, a 56 px toolbar with a 24 px status bar becomes 80 px high with 24
                // px top padding. Its background then runs under the status bar while its content
                // stays below it.
                it.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    companion object {
        /**
         * A null item leaves the extra out, so the activity finishes in onCreate.
         */
        fun createIntent(context: Context, item: DetailRecipeItem?): Intent {
            val intent = Intent(context, BarCodeRecipeDetailActivity::class.java)

            if (item != null)
                intent.putExtra("key_recipe_json", item)

            return intent
        }
    }
}
