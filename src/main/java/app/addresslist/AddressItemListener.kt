package app.addresslist

/**
 * Taps on an address row, by the row's position: select, edit, and long press to remove.
 */
interface AddressItemListener {
    fun onItemClick(adapterPosition: Int)
    fun onEditClick(adapterPosition: Int)
    fun onItemLongClick(adapterPosition: Int)
}
