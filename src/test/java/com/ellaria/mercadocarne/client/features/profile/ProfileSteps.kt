package com.ellaria.mercadocarne.client.features.profile

import commerce.Shop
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
