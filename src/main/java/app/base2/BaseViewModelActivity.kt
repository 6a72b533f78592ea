/*
 * Base activity that builds its view model from the first type argument of its direct generic
 * superclass and observes the view model's state and error streams once created. Errors that
 * require login open a login deep link. onCreate must create the login navigator before observing,
 * because error handling uses it. After a successful login, the view model's last action is
 * dispatched again.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsEvent
import analytics.EventAction
import app.analytics.AnalyticsTracker
import app.deeplink3.DeepLinkNavigator
import app.injection.lazyResolve
import com.ellaria.mercadocarne.client.R
import java.lang.reflect.ParameterizedType

abstract class BaseViewModelActivity<
  VIEW_MODEL : BaseViewModel2<STATE, ACTION>, STATE : UiError, ACTION : UiAction,
  > : BaseActivity2() {

  protected lateinit var launcher: DeepLinkNavigator

  private lateinit var loginLauncher: DeepLinkNavigator

  /**
   * The view model is resolved lazily from the class found below, which works only when the
   * concrete subclass extends this class directly with its type arguments.
   */
  private val viewModelLazy: Lazy<VIEW_MODEL> = lazyResolve(getViewModelClass())
  protected val viewModel: VIEW_MODEL by viewModelLazy

  private fun observeViewModel() {
    viewModel.state.observe(this, ::onStateChanged)
    viewModel.errors.observe(this, ::onSessionStateChanged)
  }

  /**
   * Message and bottom-sheet states are skipped here; every other state is cast unchecked to STATE
   * and rendered.
   */
  private fun onStateChanged(uiError: UiError) {
    when (uiError) {
      is ShowResourceMessageState -> Unit
      is BottomSheetError -> Unit
      else -> renderState(uiError as STATE)
    }
  }

  private fun onSessionStateChanged(uiError: UiError) {
      when (uiError) {
          is UiError.LoginRequired -> {
              // When the session has not expired, the error extra is stored as null rather than
              // left out.
              val bundle = Bundle().apply {
                  putString(
                      "error",
                      if (uiError.isExpired) getString(R.string.error_session_expired) else null,
                  )
              }
              loginLauncher.open("login", bundle)
          }
          else -> {
              onOtherState(uiError)
          }
      }
  }

  private fun getViewModelClass(): Class<VIEW_MODEL> =
    @Suppress("UNCHECKED_CAST")
    ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]) as Class<VIEW_MODEL>

  abstract fun renderState(state: STATE)

  protected open fun setupViews() {
  }

  protected fun trackScreenView(tag: String) {
    AnalyticsTracker.dispatchEvent(
      AnalyticsEvent(
        name = "screen_view",
        action = EventAction.VIEW,
        properties = mapOf(
          "screen_name" to tag,
          "screen_class" to this::class.java.simpleName,
        ),
      ),
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Cancelling login calls onLoginRequested; success replays lastAction when there is one, then
    // forwards the result bundle.
    loginLauncher = DeepLinkNavigator(this, this).apply {
      onCancel { onLoginRequested() }
      onSuccess { bundle ->
          // Retry the action that was interrupted by the login
          viewModel.lastAction?.let(viewModel::dispatch)
          onLoginResult(bundle)
      }
    }
    launcher = DeepLinkNavigator(this, this)
    setupViews()
    observeViewModel()
  }

  open fun onOtherState(state: UiError) {}
  open fun onLoginRequested() {}
  open fun onLoginResult(intent: Intent?) {}
}
