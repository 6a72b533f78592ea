package commerce

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The commerce tests' steps through the app's own classes: the seeded buyer's login, waiting, reading the screen. */
object Shop {
    const val EMAIL = "comprador@mercadocarne.example"

    /** Logs a seeded buyer (the first by default) in the way the login screen does, so the app holds the session. */
    fun login(email: String = EMAIL) = run {
        val user = get<LoginUseCase>(LoginUseCase::class.java).execute(email, "Senha@123").getOrThrow()
        get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, "Senha@123").getOrThrow()
    }

    /**
     * Loads the gateway tokens as the splash does, for this class's stand-in: the app's token store
     * is static and finds a token by host, so an earlier class's stand-in (same host, other port)
     * would answer first.
     */
    fun gatewayTokens() = run {
        (app.session.TokenStore::class.java.getDeclaredField("tokensByHost").apply { isAccessible = true }.get(app.session.TokenStore) as MutableMap<*, *>).clear()
        get<app.gateway.tokens.TokenLoader>(app.gateway.tokens.TokenLoader::class.java).loadTokens().getOrThrow()
    }

    /** Runs a suspending call on a worker while this (main) thread turns the main looper the app's flows run on. */
    fun <T> run(block: suspend () -> T): T {
        val worker = Executors.newSingleThreadExecutor()
        try {
            val result = worker.submit(Callable { runBlocking { block() } })
            val deadline = System.currentTimeMillis() + 60_000
            while (!result.isDone) {
                check(System.currentTimeMillis() < deadline) { "no answer in 60 s" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(5)
            }
            // The call's own exception, not the executor's wrapper.
            return try { result.get() } catch (e: java.util.concurrent.ExecutionException) { throw e.cause ?: e }
        } finally {
            worker.shutdown()
        }
    }

    /** Lets the screen's background calls come back: the main looper's clock moves on while real time passes. */
    fun settle(millis: Long = 1_500) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The activity as the system re-creates it after a rotation: a new one of its class, given the old one's saved state. */
    fun <A : android.app.Activity> recreate(activity: A): A {
        val state = android.os.Bundle().also { android.app.Instrumentation().callActivityOnSaveInstanceState(activity, it) }
        return org.robolectric.Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get().also { settle() }
    }

    /**
     * The window manager shows the activity's window, as a device does once it is up: Robolectric leaves it hidden, so no
     * animation in it starts. Frames then come with the looper's clock, so an animation ends as the clock moves on.
     */
    fun showWindow(activity: android.app.Activity) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        settle(100)
    }

    /** The cart's quantity after each of two taps, in the activity's shown window: a button that comes back after its add adds twice. */
    fun cartAfterTwoTaps(activity: android.app.Activity, tap: () -> Unit): List<Int> {
        showWindow(activity)
        return (1..2).map { tap(); settle(); cartLines().sumOf { it.quantity } }
    }

    /** The device lets the app read its position and stands at this one. */
    fun standAt(latitude: Double, longitude: Double) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val here = android.location.Location(android.location.LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude }
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(here)
    }

    /** Taps a Menu card whose link the system hands to the main screen; the screen it ends on. */
    fun openMenuCard(main: androidx.fragment.app.FragmentActivity, title: String): android.app.Activity {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        start.Start.click(main, title)
        deeplink.DeepLinkFactory.Navigator.both { shadowOf(app).nextStartedActivity }.navigate { main }
        return start.Start.follow(app, main)
    }

    /** Taps the search bar's "Informe seu CEP", types the code on the zip-code screen it opens and hands its result back. */
    fun enterZipFromBar(main: android.app.Activity, code: String) {
        start.Start.click(main, "Informe seu CEP")
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        val zip = org.robolectric.Robolectric.buildActivity(com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity::class.java, asked).setup().get()
        zip.findViewById<TextInputLayout>(com.ellaria.mercadocarne.client.R.id.etZipCode).editText!!.setText(code)
        zip.findViewById<View>(com.ellaria.mercadocarne.client.R.id.btnSave).performClick()
        org.junit.Assert.assertTrue((1..300).any { settle(50); zip.isFinishing })
        shadowOf(main).receiveResult(asked, shadowOf(zip).resultCode, shadowOf(zip).resultIntent)
    }

    /** The lines of the cart the app keeps, read back from the stand-in. */
    fun cartLines() = run {
        get<app.order.CartService>(app.order.CartService::class.java).getCart(get<app.prefs.AppPreferences>(app.prefs.AppPreferences::class.java).getOrderFormId()).getOrThrow().items
    }

    /** The rows the list lays out on screen, in the adapter's order: a list that shows nothing has none. */
    fun rows(list: RecyclerView): List<View> =
        if (!list.isShown) emptyList() else (0 until list.childCount).map(list::getChildAt).sortedBy(list::getChildAdapterPosition)

    /** Every visible text under view. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Where view's top stands on the screen. */
    fun top(view: View) = IntArray(2).also(view::getLocationOnScreen)[1]

    /** The view stands on the screen with its whole height, cut by neither its window nor its parents. */
    fun wholeOnScreen(view: View) = android.graphics.Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height }

    /** The words a buyer reads under view, top down on the screen: its shown texts and its fields' names. */
    fun textsTopDown(view: View): List<String> {
        fun words(v: View): List<Pair<View, CharSequence?>> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v to v.text)
            v is ViewGroup -> (if (v is TextInputLayout) listOf(v to v.hint) else emptyList()) + (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
            else -> emptyList()
        }
        return words(view).filter { !it.second.isNullOrBlank() }.sortedBy { top(it.first) }.map { it.second.toString() }
    }
}

/** Taps an ActionButton (or any view) where it takes clicks: its first descendant with a click listener. */
fun View.tap(): Boolean = when {
    visibility != View.VISIBLE -> false
    hasOnClickListeners() -> performClick()
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).tap() }
    else -> false
}

/** The fragment of type T among those the manager shows, looking into their children too. */
fun <T : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentManager.findShown(type: Class<T>): T? =
    fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: it.childFragmentManager.findShown(type) }
