package com.ellaria.mercadocarne.client.features.profile

import commerce.Shop
import commerce.findShown
import commerce.tap
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.features.account.login.ui.LoginFragment
import android.app.Activity
import android.os.Looper
import android.net.Uri
import android.view.View
import com.ellaria.mercadocarne.client.features.account.AccountHost
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.gateway.tokens.TokenLoader
import com.ellaria.mercadocarne.client.R
import org.robolectric.Robolectric
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import com.ellaria.mercadocarne.stubs.Accounts
import com.ellaria.mercadocarne.stubs.StubServer
import deeplink.DeepLinkFactory
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Start
import start.StandInTest
import com.ellaria.mercadocarne.client.features.account.register.step2.ui.PasswordFragment
import com.ellaria.mercadocarne.client.features.account.register.step3.ui.TokenFragment

/** Steps the profile-area tests share. */
object ProfileSteps {

    /** One stand-in for every profile-area test class of the run: the app keeps what it learnt of the first. */
    val server: StubServer by lazy { StubServer.start(0) }

    fun useStandIn() {
        System.setProperty("backend.url", server.baseUrl())
    }

    /** The seeded buyer signs in through the app's login use cases against the stand-in (gateway tokens first, as the splash does). */
    fun signIn() = Shop.run {
        get<TokenLoader>(TokenLoader::class.java).loadTokens().getOrThrow()
        val user = get<LoginUseCase>(LoginUseCase::class.java).execute(Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD).getOrThrow()
        get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
    }

    /** From the launcher: the Profile tab, then its login prompt; the activity that shows the login screen. */
    fun loginScreen(): FragmentActivity {
        val main = Start.launch()
        Start.click(main, "Perfil")
        Start.follow(RuntimeEnvironment.getApplication(), main).findViewById<View>(R.id.headerOff).performClick()
        return Start.follow(RuntimeEnvironment.getApplication(), main) as FragmentActivity
    }

    /** Types the e-mail and password on the login screen and taps "Entrar"; the activity once it settles. */
    fun logIn(login: FragmentActivity, email: String, password: String): FragmentActivity {
        val screen = login.supportFragmentManager.findShown(LoginFragment::class.java)!!
        screen.binding.etLogin.setText(email)
        screen.binding.etPassword.setText(password)
        Shop.settle()
        screen.binding.abSignIn.tap()
        return Start.follow(RuntimeEnvironment.getApplication(), login) as FragmentActivity
    }

    /** Steps 2 and 3 of the register and password flows: the e-mail and password, then the code the stand-in sent; they end on the login screen. */
    fun passwordAndCode(activity: FragmentActivity, email: String, password: String) {
        Start.follow(RuntimeEnvironment.getApplication(), activity)
        with(activity.supportFragmentManager.findShown(PasswordFragment::class.java)!!.binding) {
            AccountHost.type(etEmail, email)
            AccountHost.type(etPassword1, password)
            AccountHost.type(etPassword2, password)
            abNext.tap()
        }
        Start.follow(RuntimeEnvironment.getApplication(), activity)
        with(activity.supportFragmentManager.findShown(TokenFragment::class.java)!!.binding) {
            AccountHost.type(tokenCode, StandInTest.server.accounts.lastCode(email))
            abCreate.tap()
        }
        Start.follow(RuntimeEnvironment.getApplication(), activity)
    }

    /** Whether the Profile tab of the main screen shows the buyer with this e-mail signed in. */
    fun signedIn(main: Activity, email: String): Boolean {
        Start.click(main, "Perfil")
        return Start.texts(Start.follow(RuntimeEnvironment.getApplication(), main)).contains(email)
    }

    /** Opens a route the way the screens' links do, and waits until the screen settles. */
    fun open(main: Activity, path: String): Activity {
        DeepLinkFactory.fromPath { path }.dispatch { main }
        return Start.follow(RuntimeEnvironment.getApplication(), main)
    }

    /** Opens the screen a route names (main_navigation's deep link) in a host of its own, and waits until it settles. */
    fun show(route: String): Activity {
        val host = Robolectric.buildActivity(AccountHost::class.java).setup().get()
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.navigation, nav).setPrimaryNavigationFragment(nav).commitNow()
        val graph = nav.navController.navInflater.inflate(R.navigation.main_navigation)
        val match = graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(Uri.parse("marketapp://mercadocarne.example/$route")).build())
            ?: error("no route $route")
        // Only the route's own screen is built: it starts its graph, and its graph starts the app's.
        var destination: NavDestination = match.destination
        while (destination.parent != null) {
            destination.parent!!.setStartDestination(destination.id)
            destination = destination.parent!!
        }
        nav.navController.setGraph(graph, match.matchingArgs)
        return Start.follow(RuntimeEnvironment.getApplication(), host)
    }

    fun <V : View> view(activity: Activity, id: Int): V = activity.findViewById(id)

    /** Taps the first clickable view inside the given one (an ActionButton's own button). */
    fun tap(view: View) {
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
