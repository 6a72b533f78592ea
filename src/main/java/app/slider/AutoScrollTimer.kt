/*
 * Counts time in 10 ms ticks on a java.util.Timer thread. It reports each tick to a Listener
 * through a Handler, which runs on the Looper of the thread that called start. The Listener gets
 * onTick with the elapsed milliseconds, or onFinish once a positive delay is reached; the count
 * then resets and ticking goes on. start always cancels any running Timer first, so at most one
 * runs, and pause, resume and restart are built on stop and start. ticks is shared between the
 * timer thread and callers, and its writes are synchronized on the instance.
 */
package app.slider

import android.os.Handler
import java.util.Timer
import java.util.TimerTask

class AutoScrollTimer(private val interval: Long = 0) {
    companion object {
        const val MICRO_INTERVAL: Long = 10
    }

    private var ticks: Long = 0
    private var timer: Timer? = null
    private var paused = false
    private var listener: Listener? = null

    fun stop() {
        timer?.cancel()
        timer = null
    }

    /**
     * The tick count times 10 ms; for example, 250 ticks give 2500 ms.
     */
    val elapsedMillis: Long get() = ticks * MICRO_INTERVAL

    fun pause() {
        if (!paused) {
            paused = true
            this.stop()
        }
    }

    fun restart() {
        synchronized(this) { ticks = 0 }
        this.start(interval)
    }

    fun resume() {
        if (paused) {
            paused = false
            // Resume restarts with the constructor interval, not with the delay of an earlier
            // start call.
            this.start(interval)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun start(delayIn: Long = 0) {
        clearPaused()

        val delay = clampDelay(delayIn)
        timer = Timer().apply {
            // The task fires at once and then every 10 ms; the delay only decides when onFinish
            // fires.
            schedule(createTask(delay), 0, MICRO_INTERVAL)
        }
    }

    private fun createTask(delay: Long) = object : TimerTask() {
        private val handler: Handler = Handler()

        override fun run() {
            synchronized(this@AutoScrollTimer) { ticks++ }
            handler.post {
                // Finishes once the elapsed time reaches a positive delay, otherwise reports the elapsed time
                when (delay) {
                    in 1..ticks * MICRO_INTERVAL -> {
                        synchronized(this@AutoScrollTimer) { ticks = 0 }
                        listener?.onFinish()
                    }

                    else -> listener?.onTick(ticks * MICRO_INTERVAL)
                }
            }
        }
    }

    private fun clearPaused() {
        paused = false
        this.stop()
    }

    /**
     * Passes the elapsed milliseconds to the action, then stops the timer; ticks keep their value
     * until restart or onFinish.
     */
    fun consumeElapsed(action: ((Long) -> Unit)? = null) {
        action?.invoke(ticks * MICRO_INTERVAL)
        this.stop()
    }

    // A zero delay falls back to the interval; negative delays become zero
    private fun clampDelay(value: Long): Long =
        when {
            value > 0 -> value
            // With interval 3000, start(0) finishes after 300 ticks.
            value == 0.toLong() && interval > 0 -> interval
            else -> 0
        }

    interface Listener {
        fun onTick(ticks: Long)
        fun onFinish()
    }
}
