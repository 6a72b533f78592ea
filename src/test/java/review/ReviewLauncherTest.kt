package review

import androidx.appcompat.app.AppCompatActivity
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The review prompt the order detail opens: with the stand-in set, play core's FakeReviewManager runs the flow to its end. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReviewLauncherTest : StandInTest() {

    @Test
    fun reviewFlowCompletes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ends = mutableListOf<String>()
        ReviewLauncher.launchReview(activity, { ends += "complete" }, { ends += "error: $it" })
        Shop.settle(500)
        assertEquals(listOf("complete"), ends)
    }
}
