/*
 * Sets a fixed order for view setup in subclasses. The subclass's layout is inflated, then the
 * root layout and its toolbar views are looked up. After that, initViews, setupObservers and
 * onViewReadyOptional run in that order, so observers attach to views that are already set up.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.core.ViewIds

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /**
     * Empty by default; it is the last step of onViewCreated.
     */
    open fun onViewReadyOptional() {
    }

    private var rootLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun setupObservers()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
        setupObservers()
        onViewReadyOptional()
    }

    private fun bindViews(view: View) {
        // This is null when the layout has no view with this id, and then every toolbar lookup
        // below is skipped.
        rootLayout = view.findViewById(ViewIds.rootLayout)
        rootLayout?.apply {
            val toolbarTitle = findViewById<TextView>(ViewIds.toolbarTitle)
            val toolbar = findViewById<View>(ViewIds.toolbar)
            val toolbarBack = findViewById<AppCompatImageView>(ViewIds.toolbarBack)
            val shoppingCartButton = findViewById<AppCompatImageView>(ViewIds.shoppingCartButton)
        }
    }
}
