/*
 * Binds a category row by putting the item name in the title view and loading its image URL with
 * Glide into the category image. The image is center-cropped, and both the source and the
 * transformed image are cached on disk.
 */
package app.category.list

import app.base2.BaseViewHolder
import app.binding.ItemCategoryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem

class CategoryViewHolder(private val binding: ItemCategoryBinding) :
    BaseViewHolder<CategoryItem>(binding.root) {
    override fun bind(item: CategoryItem) {
        binding.titleView.text = item.name
        Glide.with(binding.root)
            .load(item.imageUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.categoryView)
    }
}
