/*
 * Base activity that inflates a view binding, runs one-time setup, binds the views and then turns
 * the view model's state events into screen actions. A login-required state opens the login route
 * and a resource message shows a snackbar at the top. Empty and bottom-sheet errors are ignored
 * here, and any other state reaches the subclass's handleState after a 750 ms delay. Subclasses
 * supply the binding, the view model and the state and result handlers. onCreate fixes the call
 * order: onPreCreated, then inflation, then setupOnce, bindViews, the observer and finally
 * restoreState.
 */
package app.base2

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.core.ext.dpToPx
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import deeplink.DeepLinkFactory
import ui.loading.LoadingAnimationView

abstract class BaseActivity<T : ViewBinding, V : BaseViewModel<S, *>, S : UiError> : AppCompatActivity(),
    BaseActivityContract {

    private var preferences: SharedPreferences? = null
    /**
     * Belongs to this instance, so a recreated activity starts with false again and runs setupOnce
     * once more.
     */
    private var initialized = false
    /**
     * Stays null until onCreate inflates it, so requireBinding throws if called earlier.
     */
    private var binding: T? = null

    abstract fun handleState(s: S)

    abstract fun handleResult(s: Bundle)

    abstract fun createBinding(inflater: LayoutInflater): T

    abstract fun setupOnce()

    abstract fun bindViews(binding: T)

    abstract val viewModel: V

    open fun onLoginResult(intent: Intent, retryAction: UiAction?){}

    open fun onLoginCancelled(){}

    // Opens the login screen; an expired session passes an error message along.
    private fun goToLogin(isExpired: Boolean, retryAction: UiAction?) {
        DeepLinkFactory.Navigator
            .route { "/login" }
            .withArgs {
                Bundle().apply {
                    if (isExpired) {
                        putString("error", getString(R.string.error_session_expired))
                    }
                }
            }
            .withContext { this }
            .onResult { result -> onLoginResult(Intent().apply { putExtras(result) }, retryAction) }
            .onLoginRequired {
                onLoginCancelled()
            }
    }

    open fun onPreCreated(){}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding exists, so an override here must not call requireBinding.
        onPreCreated()
        binding = createBinding(layoutInflater).also {
            setContentView(it.root)
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        if (!initialized) {
            setupOnce()
            initialized = true
        }

        binding?.let { viewBinding ->
            bindViews(viewBinding)
        }

        // Observes with this activity as lifecycle owner, so events are delivered only while the
        // activity's lifecycle allows it.
        viewModel.observeState(this, EventObserver { s ->
            when (s) {
                is UiError.LoginRequired -> {
                    goToLogin(s.isExpired, s.retryAction)
                }

                is ShowResourceMessageState -> {
                    showMessage(s.message)
                }

                is UiError.EmptyError -> {
                    // No-op
                }

                is BottomSheetError -> {
                    // No-op: Handled in Fragment
                }

                else -> {
                    // Other states are posted on the root view and reach handleState on the main
                    // thread 750 ms later, not at once.
                    requireBinding().root.postDelayed({
                        handleState(s)
                    }, 750)
                }
            }
        })
        // The Bundle that restoreState passes back is handed to the subclass's handleResult.
        viewModel.restoreState { result ->
            handleResult(result)
        }
    }

    // Removes the stored flag that shows the banner in the store.
    fun clearStoreBannerFlag(): Unit? {
        // Returns null when preferences is still unset, that is before onCreate, and Unit
        // otherwise; apply changes memory at once and writes to disk in the background.
        return preferences?.edit()?.remove("ShowBannerInStore")?.apply()
    }

    protected fun requireBinding(): T {
        // Throws a NullPointerException when called before onCreate has set the binding.
        return binding!!
    }

    override fun setupToolbar(toolbar: Toolbar, shouldShow: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(shouldShow)
    }

    override fun setToolbarTitle(resId: Int) {}

    override fun run(){}

    override fun showMessage(message: String) {
        val snackbar = Snackbar
            .make(findContentView(this), message, Snackbar.LENGTH_LONG)


        val view = snackbar.view
        // The cast assumes the snackbar's view uses FrameLayout params; any other params type
        // throws a ClassCastException.
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        // Margins of 24 dp at the left, 32 dp at the top, 24 dp at the right and 24 dp at the
        // bottom, each converted to pixels for this context.
        params.setMargins(
            dpToPx(24, this),
            dpToPx(32, this),
            dpToPx(24, this),
            dpToPx(24, this)
        )
        view.layoutParams = params

        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.feedback_error))
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.main_dark_grey))
        snackbar.show()
    }

    private fun findContentView(activity: FragmentActivity): ViewGroup {
        // Takes the first child of the window's content frame, which is the root set by
        // setContentView; if the frame has no child, the cast throws.
        return activity.window.findViewById<ViewGroup>(android.R.id.content)!!
            .getChildAt(0) as ViewGroup
    }

    override fun setNavigationIcon(resId: Int) {}

    override fun setLoadingAnimationVisible(visible: Boolean){
        // Uses the content frame itself rather than its child; when it is not found, the call does
        // nothing.
        val contentView = (window.decorView.findViewById<ViewGroup>(android.R.id.content))
        if (contentView != null )
            if(visible) {
                LoadingAnimationView.show(contentView)
            }else{
                LoadingAnimationView.hide(contentView)
            }


    }
    override fun setBottomBarVisible(visible: Boolean) = Unit

    override fun showError(message: String) {
        val snackbar = Snackbar
            .make(findContentView(this), message, Snackbar.LENGTH_LONG)
        val view = snackbar.view
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        params.setMargins(
            dpToPx(24, this),
            dpToPx(32, this),
            dpToPx(24, this),
            dpToPx(24, this)
        )
        view.layoutParams = params

        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.feedback_positive))
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.main_dark_grey))
        snackbar.show()
    }

}
