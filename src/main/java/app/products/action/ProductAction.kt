package app.products.action

import app.ui.state.UiEvent
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Representa uma ação de alto nível disparada pelo usuário ou pelo sistema
 * no contexto de produtos.
 */
sealed class ProductAction : UiEvent
{
    /**
     * Estado ocioso.
     */
    object Reset : ProductAction()

    /**
     * Carregar.
     */
    data class Load(
        val id: String
    ) : ProductAction()

    /**
     * Busca de produtos por grupo
     */
    data class Products2(
        val zipCode: String,
        val link: String,
        val type: String,
        val sortBy: String,
        val page: Int
    ) : ProductAction()

    /**
     * Ação de compra para um produto.
     *
     * @param view [ActionButton] botão de ação que originou o evento.
     * @param sku identificador do SKU.
     * @param policy [Int] política do produto.
     */
    data class Buy(
        val view: ActionButton,
        val sku: String,
        val policy: Int
    ) : ProductAction()

    /**
     * Compre Junto.
     *
     * @param view [ActionButton] botão de ação que originou o evento.
     * @param policy [Int] política dos produtos.
     * @param itens [List] identificadores dos SKUs.
     */
    data class BuyTogether(
        val view: ActionButton,
        val policy: Int,
        val itens: List<String>
    ) : ProductAction()
}
