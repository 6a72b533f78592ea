/*
 * An abstract base activity that sets the subclass layout in onCreate and then calls initViews and
 * then initData. It gives subclasses shared UI helpers: snackbars at the top of the screen for
 * errors and messages, a loading animation over the content frame, toolbar setup, typed intent
 * extras and a lookup for the navigation controller. While the activity is resumed it listens to
 * the connectivity monitor. Through isDisconnected, it turns those reports into onConnectionLost
 * and onConnectionRestored calls. The home button first dismisses a bottom sheet if one is the
 * last fragment, and otherwise goes back.
 */
package app.base2

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import app.core.ext.dpToPx
import connectivity.ConnectivityMonitor
import ui.loading.LoadingAnimationView
import widget.LoadingView

abstract class BaseActivity2 : AppCompatActivity(), BaseActivityContract {

	/**
	 * Starts false, so a first report of being connected fires no restore hook; a restore only
	 * follows an earlier lost report.
	 */
	private var isDisconnected = false

	/**
	 * Created on the first call to showProgress or resetProgress.
	 */
	private val progressView: LoadingView by lazy { LoadingView(this) }

	@LayoutRes
	abstract fun getLayoutResId(): Int

	/**
	 * Runs after the content view is set, so subclasses can look up views here; initData runs
	 * after it.
	 */
	protected open fun initViews() {}

	protected open fun initData() {}

	/*
	* BaseActivityContract
	* */

	@Suppress("UNCHECKED_CAST")
	protected fun <T> getRequiredExtra(extra: String): T {
		// The cast is unchecked, so a wrong T fails only where the value is used; a missing extra
		// or intent throws instead of returning null.
		return intent?.extras?.get(extra) as T? ?: throw IllegalStateException("You must send $extra argument to ${this.javaClass.simpleName}")
	}

	@Suppress("UNCHECKED_CAST")
	protected fun <T> getOptionalExtra(extra: String): T? = intent?.extras?.get(extra) as T?

	override fun setBottomBarVisible(visible: Boolean) {}

	override fun setLoadingAnimationVisible(visible: Boolean) {
		// The animation goes on the android.R.id.content frame, so it covers the whole layout; if
		// that frame is not found, nothing happens.
		window.decorView.findViewById<ViewGroup>(android.R.id.content)?.apply {
			if (visible) {
				LoadingAnimationView.startLoadingAnimation(this)
			} else {
				LoadingAnimationView.stopLoadingAnimation(this)
			}
		}
	}

	override fun setupToolbar(toolbar: Toolbar, isNavBack: Boolean) {
		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(isNavBack)
	}

	override fun showError(message: String) {
		// Anchored on the root of the layout set in onCreate; the params are moved to the top with
		// 24, 32, 24 and 24 dp margins.
		Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG).apply {
			(view.layoutParams as FrameLayout.LayoutParams).apply {
				gravity = Gravity.TOP
				setMargins(
					24.dpToPx(this@BaseActivity2),
					32.dpToPx(this@BaseActivity2),
					24.dpToPx(this@BaseActivity2),
					24.dpToPx(this@BaseActivity2)
				)
				// Assigning the params back makes the view apply the changed gravity and margins.
				view.layoutParams = this
			}
			setBackgroundTint(ContextCompat.getColor(this@BaseActivity2, R.color.feedback_error))
			setTextColor(ContextCompat.getColor(this@BaseActivity2, R.color.main_dark_grey))
		}.show()
	}

	/**
	 * Placed like showError; only the background tint differs.
	 */
	override fun showMessage(message: String) {
		Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG).apply{
			(view.layoutParams as FrameLayout.LayoutParams).apply {
				gravity = Gravity.TOP
				setMargins(
					24.dpToPx(this@BaseActivity2),
					32.dpToPx(this@BaseActivity2),
					24.dpToPx(this@BaseActivity2),
					24.dpToPx(this@BaseActivity2)
				)
				view.layoutParams = this
			}
			setBackgroundTint(ContextCompat.getColor(this@BaseActivity2, R.color.feedback_positive))
			setTextColor(ContextCompat.getColor(this@BaseActivity2, R.color.main_dark_grey))
		}.show()
	}

	override fun setNavigationIcon(resId: Int) {
	}

	override fun setToolbarTitle(textId: Int) {
	}

	override fun run() {
	}

	/*
	* AppCompatActivityOverrider
	* */

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Order matters: the layout must be set before initViews looks up its views.
		setContentView(getLayoutResId())
		initViews()
		initData()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		when(item.itemId) {
			android.R.id.home -> {
				// Returns true on both paths, so the home item is always treated as handled here.
				if (!dismissTopSheet()) {
					onBackPressed()
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}

	override fun onResume() {
		super.onResume()
		// Registered on every resume and unregistered on pause, so the hooks fire only while the
		// activity is in the foreground; each resume sets a new listener.
		ConnectivityMonitor.getInstance().apply {
			register(this@BaseActivity2)
			setOnChangeListener { isConnected -> onConnectivityChanged(isConnected) }
		}
	}

	override fun onPause() {
		ConnectivityMonitor.getInstance().unregister(this)
		super.onPause()
	}

	/*
	* Locals
	* */

	private fun dismissTopSheet(): Boolean {
		// Only the last fragment is checked; a bottom sheet lower in the list is left open.
		if (supportFragmentManager.fragments.isEmpty()) return false

		supportFragmentManager.fragments.last().apply {
			if (this is BottomSheetDialogFragment) {
				dismiss()
				return true
			}
		}
		return false
	}

	private fun onConnectivityChanged(isConnected: Boolean) {
		// Each hook fires only on a change of state, so repeated reports of the same state do
		// nothing.
		if (isConnected) {
			if (isDisconnected)
				onConnectionRestored()

			isDisconnected = false
		} else {
			if (!isDisconnected) {
				onConnectionLost()
			}
			isDisconnected = true
		}
	}

	protected open fun onConnectionLost() {
		//actions when the connection is lost
	}

	protected open fun onConnectionRestored() {
		//actions when the connection comes back
	}

	protected fun showProgress(percent: Int) {
		progressView.setProgress(percent)
	}

	protected fun resetProgress() = progressView.reset()

	protected fun FragmentActivity.findNavController(): NavController? {
		// The nav host must be the layout root itself or one of its direct children; deeper
		// nesting gives null.
		val view = when {
			getContentView() !is FragmentContainerView -> getContentView().children.firstOrNull { it is FragmentContainerView }
			else -> getContentView()
		}
		// The container's id finds the NavHostFragment that owns the controller.
		return view?.let { (supportFragmentManager.findFragmentById(it.id) as NavHostFragment).navController }
	}

	/**
	 * Returns the first child of the content frame, which is the root of the layout set in
	 * onCreate; the !! throws if that frame is missing.
	 */
	private fun FragmentActivity.getContentView() = window.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
}
