package app.navigation2

import app.base2.UiAction

//Usar apenas para estado geral, ex ir use loading para loading geral e nao para  emissões
sealed class Screen: UiAction{
    /**
     * Every state is a singleton object, so match states by identity.
     */
    object Loading  : Screen()
    object Idle  : Screen()
    object Closed : Screen()
    object Open : Screen()
    object Finished : Screen()

}
