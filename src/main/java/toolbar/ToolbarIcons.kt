package toolbar

import com.ellaria.mercadocarne.client.R

/** The toolbar's navigation icons, each with its drawable. */
object ToolbarIcons {
    enum class Type(val drawable: Int) { ARROW(R.drawable.ic_back_dark) }
}
