package app.navigation2

import app.base2.UiError

/*
* pode ser usado pra navegação, message, error
* */

sealed class Effect: UiError(){
  /**
   * These effects are singletons and carry no payload, not even message text.
   */
  object Navigate: Effect()
  object Message: Effect()
}
