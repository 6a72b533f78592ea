/*
 * Shows a count with an animated increment and decrement control, reporting each change to an
 * owner-supplied listener. A tap on either button schedules a delayed job, so a burst of taps
 * collapses to one change. That job then runs an animation chain on the main thread, and the chain
 * updates count midway, which redraws the title and the decrement button's state. The view acts as
 * its own LifecycleOwner, moving to STARTED on attach and to STOPPED on detach, and detaching also
 * cancels any pending tap.
 */
package com.ellaria.mercadocarne.components.widgets.counter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.ImageCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.R

class NewCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Created lazily on first use, so the registry is built only when lifecycle or an attach or
     * detach event first reaches it.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The setter skips equal values and clamps negatives to 0, so setting -3 stores 0. Every
     * change it stores goes through refreshCount, so the title and the decrement button stay in
     * step with the value.
     */
    var count: Int = 0
        set(value) {
            if (field == value) return
            field = maxOf(value, 0)
            refreshCount()
        }

    /**
     * This must be set through setListener before any tap finishes its delay, because both
     * animations call it and an unset lateinit property throws.
     */
    private lateinit var listener: OnCountChangedListener
    private val binding: ImageCardBinding

    private var delayedActionJob: Job? = null

    init {
        // The typed array is always recycled in finally, even if inflation throws; no attribute is
        // read from it.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NewCounterView, 0, defStyleAttr)
        try {
            // Inflates into this view and attaches to it, so binding holds the child views.
            binding = ImageCardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            bindClickListeners()
            refreshCount()
        } finally {
            a.recycle()
        }
    }

    fun setListener(listener: OnCountChangedListener) {
        this.listener = listener
    }

    // A new tap within 300 ms cancels the pending one, so only the last tap is applied
    private fun delayedActionTouchButton(isIncrement: Boolean) {
        delayedActionJob?.cancel()
        // Runs on GlobalScope, then starts a child coroutine on Main so the view animation runs on
        // the UI thread. Cancelling the outer job before or during the delay also stops that
        // child.
        delayedActionJob = GlobalScope.launch {
            delay(300)
            launch(Dispatchers.Main) {
                if (isIncrement) animateIncrement() else animateDecrement()
            }
        }
    }

    private fun refreshCount() {
        binding.title.text = count.toString()
        // The icon is the decrement button, so at count 1 it is disabled and dimmed to 30 percent,
        // which stops decrements below 1 through the UI.
        binding.icon.isEnabled = count != 1
        binding.icon.alpha = if (count == 1) 0.3f else 1f
    }

    private fun bindClickListeners() {
        binding.icon.setOnClickListener { delayedActionTouchButton(false) }
        binding.image.setOnClickListener { delayedActionTouchButton(true) }
    }

    private fun animateIncrement() {
        val title = binding.title
        val animator = title.animate()
        // The title moves up 100 px, fades out over 50 ms, drops 150 px and then rises 50 px while
        // fading in. The net offset is -100 + 150 - 50 = 0, so it ends where it started.
        animator.setDuration(100)
            .translationYBy(-100f)
            .withEndAction {
                val animator = title.animate()
                animator.setDuration(50)
                    .alpha(0f)

                // The count changes and the listener is notified as soon as the fade-out begins,
                // before the title becomes invisible again.
                count += 1
                listener.onCountChanged(count)

                animator.withEndAction {
                    val animator = title.animate()
                    animator.translationYBy(150f)
                        .withEndAction {
                            val animator = title.animate()
                            animator.setDuration(100)
                                .alpha(1f)
                                .translationYBy(-50f)
                        }
                }
            }
            .start()
    }

    private fun animateDecrement() {
        val title = binding.title
        val animator = title.animate()
        // This mirrors animateIncrement with the directions reversed (+100, -150, +50), and it
        // also ends at a net offset of zero.
        animator.setDuration(100)
            .translationYBy(100f)
            .withEndAction {
                val animator = title.animate()
                animator.setDuration(50)
                    .alpha(0f)

                count -= 1
                listener.onCountChanged(count)

                animator.withEndAction {
                    val animator = title.animate()
                    animator.translationYBy(-150f)
                        .withEndAction {
                            val animator = title.animate()
                            animator.setDuration(100)
                                .alpha(1f)
                                .translationYBy(50f)
                        }
                }
            }
            .start()
    }

    interface OnCountChangedListener {
        fun onCountChanged(count: Int)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // Cancelling before ON_STOP means a delayed tap cannot animate or notify after the view
        // leaves the window.
        delayedActionJob?.cancel()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
}
