/*
 * Base fragment that finds its view model's class by walking up the superclasses to the first
 * parameterized one. It observes state and errors against the view lifecycle, and launches a login
 * deep link whenever either stream reports that login is required. Message-type states are shown
 * through the host activity when that activity is a BaseActivity2, and every state is then passed
 * to renderState. After a successful login, the view model's last action is dispatched again
 * before onLoginResult runs.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import android.view.View
import deeplink.DeepLinkFactory
import app.deeplink3.DeepLinkNavigator
import app.injection.lazyResolve
import com.ellaria.mercadocarne.client.R
import java.lang.reflect.ParameterizedType

abstract class BaseViewModelFragment<
  VIEW_MODEL : BaseViewModel2<STATE, ACTION>, STATE : UiError, ACTION : UiAction,
  > : BaseNavigationFragment() {

  private val viewModelLazy: Lazy<VIEW_MODEL> = lazyResolve(resolveViewModelClass(javaClass))
  protected val viewModel: VIEW_MODEL by viewModelLazy

  private fun observeViewModel() {
    viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
    viewModel.errors.observe(viewLifecycleOwner, ::onSessionStateChanged)
  }

  private fun onStateChanged(state: UiError) {
    when (state) {
      is UiError.LoginRequired -> {
        startLogin(state.isExpired)
      }
      is UiError.EmptyError -> Unit //nothing to do
      is BottomSheetError -> {
        if (activity is BaseActivity2) {
          (activity as BaseActivity2).showMessage(state.message)
        }
      }
      is ShowResourceMessageState -> {
        if (activity is BaseActivity2) {
          (activity as BaseActivity2).showMessage(state.message)
        }
      }
      else -> Unit
    }
    // This runs for every state, including those handled above, through an unchecked cast to
    // STATE.
    renderState(state as STATE)
  }

    private fun onSessionStateChanged(state: UiError) {
        // It is called before branching, so subclasses hear of every error-stream value,
        // login-required included.
        onRequestFinished()
        when (state) {
            is UiError.LoginRequired -> {
                startLogin(state.isExpired)
            }

            else -> {
                onOtherState(state)
            }
        }
    }

  // Walks up the hierarchy until the parameterized superclass is found
  @Suppress("UNCHECKED_CAST")
  private fun resolveViewModelClass(c: Class<*>): Class<VIEW_MODEL> {
    // For a subclass of a subclass, the direct superclass is a plain Class, so the recursion moves
    // up one level at a time until type arguments appear.
    return if (c.genericSuperclass is ParameterizedType) {
      ((c.genericSuperclass as ParameterizedType).actualTypeArguments[0]) as Class<VIEW_MODEL>
    } else {
      resolveViewModelClass(c.genericSuperclass as Class<*>)
    }
  }

  abstract fun renderState(state: STATE)
  open fun onOtherState(state: UiError) {}

  private fun startLogin(isExpired: Boolean) {
    DeepLinkFactory.instance.create(LoginPath)
      .extras {
        val bundle = Bundle()
        // Without an expired session, the bundle is sent with no error extra.
        if(isExpired) {
          bundle.putString(
            "error",
            getString(R.string.error_session_expired),
          )
        }
        bundle
      }
      .launch { requireContext() }
      .onResult {
        // Retry the action that was interrupted by the login
        viewModel.lastAction?.let(viewModel::dispatch)
        // The result bundle is wrapped in a fresh Intent so onLoginResult keeps the same parameter
        // type as in the activity base.
        val intent = Intent()
        intent.putExtras(it)
        onLoginResult(intent)
      }
      .onCancel {
        onLoginRequested()
      }
  }
  open fun onLoginRequested() {}
  open fun onRequestFinished() {}
  open fun onLoginResult(intent: Intent?) {}

  abstract fun setupViews2()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupViews2()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The navigator is built for each view and tied to viewLifecycleOwner, and observing starts
    // only here because viewLifecycleOwner exists only after the view is created.
    val launcher = DeepLinkNavigator(this, viewLifecycleOwner)
    launcher.onSuccess { bundle ->
        // Retry the action that was interrupted by the login
        viewModel.lastAction?.let(viewModel::dispatch)
        onLoginResult(bundle)
    }
    launcher.onCancel { onLoginRequested() }
    observeViewModel()
  }
  private object LoginPath: () -> String { override fun invoke() =  "/login"}
}
