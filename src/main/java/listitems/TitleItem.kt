package listitems

import com.ellaria.mercadocarne.client.features.products.list.models.ListItem

/**
 * A section title row ("Buscas recentes", "Categorias"); it fills the whole row.
 */
data class TitleItem(val title: String) : ListItem
