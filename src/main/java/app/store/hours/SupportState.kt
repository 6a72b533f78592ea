package app.store.hours

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.support.model.SupportItem

/**
 * Estados da tela de informações de suporte.
 */
sealed class SupportState: UiError()
{
    /**
     * Estado inicial.
     */
    object Idle : SupportState()

    /**
     * Estado com dados carregados.
     *
     * @property data Item de suporte
     */
    data class Data(val data: SupportItem) : SupportState()

    /**
     * Estado de falha.
     *
     * @property message Mensagem de erro
     */
    data class Failure(val message: String) : SupportState()
}
