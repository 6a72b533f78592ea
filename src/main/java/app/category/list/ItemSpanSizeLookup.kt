/*
 * Grid span rule: title and recent items take every column, and anything else takes one, so with
 * spanCount 3, three other items share a row.
 */
package app.category.list

import androidx.recyclerview.widget.GridLayoutManager
import listitems.RecentItem
import listitems.TitleItem

class ItemSpanSizeLookup(private val items: List<Any?>, private val spanCount: Int): GridLayoutManager.SpanSizeLookup(){
    override fun getSpanSize(position: Int): Int {
        return when (items[position]){
            is TitleItem -> spanCount
            is RecentItem -> spanCount
            else -> 1
        }
    }
}
