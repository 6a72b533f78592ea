package com.ellaria.mercadocarne.client.features.account

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivityContract
import com.ellaria.mercadocarne.client.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Stands in for the main screen around one screen: hosts the app's navigation graph opened at that screen, and keeps the messages it shows. */
class AccountHost : AppCompatActivity(), BaseActivityContract {
    val messages = mutableListOf<String>()
    lateinit var nav: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.navigation })
    }

    override fun showMessage(message: String) { messages += message }
    override fun showError(message: String) { messages += message }
    override fun run() = Unit
    override fun setLoadingAnimationVisible(visible: Boolean) = Unit
    override fun setBottomBarVisible(visible: Boolean) = Unit
    override fun setToolbarTitle(title: Int) = Unit
    override fun setNavigationIcon(iconRes: Int) = Unit
    override fun setupToolbar(toolbar: Toolbar, visible: Boolean) = setSupportActionBar(toolbar)

    /** The screen on top of the graph. */
    val screen: Fragment get() = nav.childFragmentManager.fragments.last()

    companion object {
        /** Opens the profile graph at [destination] with [args], as its route would. */
        fun open(destination: Int, args: Bundle): AccountHost {
            val host = Robolectric.buildActivity(AccountHost::class.java).setup().get()
            host.nav = NavHostFragment()
            host.supportFragmentManager.beginTransaction().replace(R.id.navigation, host.nav)
                .setPrimaryNavigationFragment(host.nav).commitNow()
            val graph = host.nav.navController.navInflater.inflate(R.navigation.main_navigation)
            (graph.findNode(R.id.profileNavigation) as NavGraph).setStartDestination(destination)
            graph.setStartDestination(R.id.profileNavigation)
            host.nav.navController.setGraph(graph, args)
            idle()
            return host
        }

        /** Runs the main looper (and its clock) while the calls to the stand-in finish. */
        fun idle(millis: Long = 1500) {
            repeat((millis / 50).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }

        fun type(field: EditText, text: String) {
            field.setText(text)
            idle()
        }

        /** Taps an action button (the clickable view inside it). */
        fun tap(button: View) {
            fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
            clickable(button)!!.performClick()
            idle()
        }
    }
}
