/*
 * A view state that carries one loaded kit.
 */
package ui.state

import com.ellaria.mercadocarne.core.models.responses.Kit

data class KitLoaded(val kit: Kit) : ViewState()
