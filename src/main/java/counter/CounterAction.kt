/*
 * The three counter inputs: step up, step down, or set a value.
 */
package counter

import app.base2.UiAction

sealed class CounterAction : UiAction {
  object Increment : CounterAction()
  object Decrement : CounterAction()
  data class Edit(val count: Int) : CounterAction()
}
