/*
 * Binds a RecipeItem into a list row: the name goes into textView and the first image is loaded
 * into recipeView with Glide. On API 23 and up the image gets a foreground overlay when it has
 * images and viewGrade is hidden; on older versions the title is made bold and viewGrade is shown.
 */
package app.recipes.state

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base2.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

class RecipeViewHolder(itemView: View) : BaseViewHolder<RecipeItem>(itemView) {
    override fun bind(item: RecipeItem) {
        val textView = itemView.findViewById<TextView>(R.id.textView)
        textView?.text = item.name

        Glide.with(itemView)
            .load(item.images.firstOrNull() ?: "")
            .thumbnail(0.1f)
            .placeholder(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<ImageView>(R.id.recipeView))

        // View.setForeground exists only from API 23, so the overlay is set only inside this
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.findViewById<ImageView>(R.id.recipeView)?.foreground =
                if (item.images.isNotEmpty() && item.images.isNotEmpty()) ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.recipes_foreground_recipe_image
                ) else null
            itemView.findViewById<View>(R.id.viewGrade).visibility = View.GONE
        } else {
            // Older devices have no foreground overlay, so the title is drawn bold instead
            val ss = SpannableString("${textView?.text}")
            ss.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                textView.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = ss
            itemView.findViewById<View>(R.id.viewGrade)?.visibility = View.VISIBLE
        }
    }
}
