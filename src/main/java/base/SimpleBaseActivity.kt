/*
 * Builds a bound activity in onCreate in a fixed order: inflate the binding and make its root the
 * content, set up views, bind content, restore state only on recreation, then observe the view
 * model's states and load data.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.base2.BaseViewModel
import app.base2.EventObserver
import app.base2.UiError

/**
 * A screen with a binding and a view model whose states go to renderState.
 */
abstract class SimpleBaseActivity<B : ViewBinding, VM : BaseViewModel<S, *>, S : UiError> : AppCompatActivity() {

    abstract val viewModel: VM

    abstract fun createBinding(inflater: LayoutInflater): B

    abstract fun bindContent(binding: B)

    abstract fun renderState(state: S)

    abstract fun restoreState(savedState: Bundle)

    abstract fun setupViews()

    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = createBinding(layoutInflater)
        setContentView(binding.root)
        setupViews()
        bindContent(binding)
        // restoreState runs only when the activity is recreated with a saved bundle, so on a first
        // start it is skipped.
        savedInstanceState?.let { restoreState(it) }
        // Subscribes with this activity as lifecycle owner before loadData starts the first
        // request.
        viewModel.observeState(this, EventObserver { renderState(it) })
        loadData()
    }
}
