/*
 * Keeps a counter in memory and answers each action with a LiveData that emits Idle and then the
 * updated count.
 */
package counter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.base2.BaseViewModel2

class CounterViewModel : BaseViewModel2<CounterState, CounterAction>() {
  private var count = 0
  override suspend fun handle(action: CounterAction): LiveData<CounterState> = liveData {
    emit(CounterState.Idle)
    // The count always stays within 0..999
    count = when (action) {
      is CounterAction.Increment -> if (count < 999) count + 1 else count
      is CounterAction.Decrement -> if (count > 0) count - 1 else count
      is CounterAction.Edit -> action.count.takeIf { it in 0..999 } ?: count
    }
    // An out-of-range edit such as 1200 leaves the count unchanged, so Data repeats the previous
    // value.
    emit(CounterState.Data(count))
  }
}
