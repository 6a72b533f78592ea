/*
 * Card that inflates the recipe layout into itself with rounded corners and no elevation. Setting
 * title writes the text, and setting srcUrl loads the image with Glide, showing a default drawable
 * first.
 */
package app.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import app.res.DrawableIds
import app.res.LayoutRes
import app.util.dpToPx
import com.bumptech.glide.Glide

class RecipeCard constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Lazy defers the view lookups until first use, which is after init has inflated the layout.
     */
    private val lazyHolder = lazy { RecipeViewHolder(this) }

    var title = ""
        set(value) {
            field = value
            getProvider().title.text = value
        }

    var srcUrl = ""
        set(value) {
            field = value
            Glide.with(this)
                .load(value)
                .placeholder(DrawableIds.recipe_image_default)
                .into(getProvider().recipeImage)
        }

    private fun getProvider(): RecipeViewHolder = lazyHolder.value

    init {
        FrameLayout.inflate(context, LayoutRes.view_recipe_card, this)
        // Sixteen dp is converted to pixels for the corner radius.
        radius = dpToPx(16, context).toFloat()
        elevation = 0F
    }
}
