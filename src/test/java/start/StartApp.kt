package start

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The start command: runs the app from its manifest's launcher activity against the stand-in
 * backend and prints the screen it reaches (activity and visible texts).
 *
 *     mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * -Dalert.status=unavailable (and -Dalert.message=...) set the remote-settings alert first.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp : StandInTest() {

    @Test
    fun start() {
        System.getProperty("alert.status")?.let { server.setup.setAlert(it, System.getProperty("alert.message")) }
        val screen = Start.launch()
        println(Start.describe(screen))
    }
}

/** Launches the launcher activity and follows the activities it starts until the screen settles. */
object Start {

    private const val QUIET_MILLIS = 3_000L
    private const val MAX_MILLIS = 60_000L

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        val first = Robolectric.buildActivity(activityClass(intent.component!!.className), intent).setup().get()
        return follow(app, first)
    }

    /** Idles the main looper (and its clock) while background work runs, starting each activity asked for. */
    fun follow(app: Application, from: Activity): Activity {
        var current = from
        var signature = ""
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + MAX_MILLIS
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                current = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().get()
            }
            val now = current.javaClass.name + texts(current)
            if (now != signature || next != null || !isResumed(current)) {
                signature = now
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                break
            }
        }
        return current
    }

    fun describe(activity: Activity): String =
        "Activity: ${activity.javaClass.name}\nTexts:\n" + texts(activity).joinToString("\n") { "  $it" }

    /** The texts shown: the activity's window, then the dialogs its fragments show. */
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { root ->
        views(root).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }
    }

    /** Clicks the shown view (or its clickable parent) whose text is the given one; with none, a finger's tap on the words (a row's background behind them takes it). */
    fun click(activity: Activity, text: String) {
        val view = find(activity, text)
        var target: View = view
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        if (target.hasOnClickListeners()) target.performClick() else touch(view)
    }

    /** The shown text view, in the activity's window or its dialogs, whose text is the given one. */
    fun find(activity: Activity, text: String): TextView =
        windows(activity).flatMap { views(it) }.filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
            ?: error("no \"$text\" on screen: ${texts(activity)}")

    /** Touches the middle of view through its window, as a finger does: the topmost view there that takes taps gets it. */
    private fun touch(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun windows(activity: Activity): List<View> {
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.let { dialogViews(it) } ?: emptyList()
        return listOf(activity.window.decorView) + dialogs
    }

    private fun dialogViews(fm: FragmentManager): List<View> = fm.fragments.flatMap { f ->
        val own = (f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView
        listOfNotNull(own) + (if (f.isAdded) dialogViews(f.childFragmentManager) else emptyList())
    }

    private fun views(v: View): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        return listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    }

    private fun isResumed(activity: Activity) =
        (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: true

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>
}
