/*
 * Counter states: Idle while an action runs, then Data carrying the count.
 */
package counter

import app.base2.UiError

sealed class CounterState : UiError() {
  object Idle : CounterState()
  data class Data(val count: Int) : CounterState()
}
