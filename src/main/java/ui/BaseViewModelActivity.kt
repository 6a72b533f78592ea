/*
 * Base activity that ties a screen to a state view model, which is resolved lazily from the
 * subclass's first generic argument. After the base onCreate sets the layout and listeners, it
 * calls initScreen and then observes state2 with this activity as owner, passing each emitted
 * state to render. It also sends screen_view analytics events tagged with the caller's name and
 * the class name.
 */
package ui

import android.os.Bundle
import app.account.base.StateViewModel
import app.account.base.ViewAction
import app.mapper.TokenTestState
import app.analytics.AnalyticsTracker
import analytics.AnalyticsEvent
import analytics.EventAction
import app.injection.lazyResolve
import java.lang.reflect.ParameterizedType

abstract class BaseViewModelActivity<
    VIEW_MODEL : StateViewModel<STATE, ACTION>,
    STATE : TokenTestState,
    ACTION : ViewAction
    > : BaseActivity() {

    private val viewModelLazy = lazyResolve<VIEW_MODEL>(resolveViewModelClass())

    protected val viewModel: VIEW_MODEL get() = viewModelLazy.value

    // The view model class is the first type argument given by the concrete subclass.
    private fun resolveViewModelClass(): Class<VIEW_MODEL> {
        // The cast only works when the direct superclass is parameterized with a concrete class
        // first. A generic intermediate subclass could make this argument a type variable or a
        // different type.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return type as Class<VIEW_MODEL>
    }

    abstract fun render(state: STATE)

    abstract fun initScreen()

    fun trackScreenView(tag: String) {
        val event = AnalyticsEvent(
            name = "screen_view",
            action = EventAction.VIEW,
            properties = mapOf(
                "screen_name" to tag,
                "screen_class" to javaClass.simpleName
            )
        )
        AnalyticsTracker.dispatchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.state2.observe(this) { render(it) }
    }

}
