package listitems

import com.ellaria.mercadocarne.client.features.products.list.models.ListItem

/**
 * A recent search row with its remove button; it fills the whole row.
 */
data class RecentItem(val term: String) : ListItem
