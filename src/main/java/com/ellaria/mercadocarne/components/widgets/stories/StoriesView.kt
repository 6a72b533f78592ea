package com.ellaria.mercadocarne.components.widgets.stories

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager.widget.ViewPager
import app.res.AttrIds
import app.res.ColorIds
import app.res.IdRes
import app.res.LayoutRes
import app.slider.AutoScrollTimer
import app.slider.ImageSliderAdapter
import app.slider.lockPager
import app.slider.unlockPager
import app.util.dpToPx

/**
 * Stories View
 */
class StoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * While null, the close and next buttons do nothing.
     */
    private var listener: OnStoryListener? = null

    /**
     * setImages changes this list in place rather than replacing it, then notifies the pager
     * adapter built from it in setupAdapter.
     */
    private val images = mutableListOf<String>()

    /**
     * One generated view id per progress bar, stored at the index of its image.
     */
    private val progressIds = mutableListOf<Int>()

    /**
     * Inflating with this view as the root returns this view, so lookups through rootView search
     * this layout.
     */
    private val rootView = inflate(context, LayoutRes.view_swift_stories, this)

    private val lifecycleRegistry = LifecycleRegistry(this)

    private val imageTimer = AutoScrollTimer()

    /**
     * One story lasts STORIES_TIMER ms; onTick scales elapsed millis against the same constant.
     */
    private val storyTimer = AutoScrollTimer(STORIES_TIMER)

    /**
     * The property initialisers above run before this block, so initialize can use rootView and
     * both timers.
     */
    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, AttrIds.StoriesView, 0, defStyleAttr)
        try {
            // init
            initialize()
        } finally {
            // Recycled in finally, so the TypedArray is released even if initialize throws.
            attributes.recycle()
        }
    }

    override val lifecycle: Lifecycle get() =
        // get lifecycle registry
        lifecycleRegistry

    interface OnStoryListener {
        /**
         * Get notified when try to move next story
         */
        fun onNext()

        /**
         * Get notified when try to close stories
         */
        fun onClose()
    }

    private fun initialize() {
        // setup timer listeners
        setupTimerListeners()

        // setup images adapter
        setupAdapter()

        // setup touch listener
        setupTouchListener()

        // setup close button
        setupCloseButton()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // start lifecycle
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Both timers stop here so neither ticks or changes the pager while detached.
     */
    override fun onDetachedFromWindow() {
        // stop lifecycle
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        // stop timer
        imageTimer.stop()

        // stop story timer
        storyTimer.stop()

        super.onDetachedFromWindow()
    }

    /**
     * changedView may be an ancestor. When it becomes visible, the story timer restarts after 1000
     * ms; any other visibility stops the timer at once.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // check if still visible
        if (visibility == VISIBLE) {
            // resume timer
            postDelayed(
                {
                    // reset timer
                    storyTimer.restart()
                },
                1000L
            )
        } else {
            // stop timer
            storyTimer.stop()
        }
    }

    /**
     * After the images are replaced, the progress bars are rebuilt so there is one per image.
     */
    fun setImages(images: List<String>) {
        // clear current images
        this.images.clear()

        // add all new images
        this.images.addAll(images)

        // reset adapter
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            // get adapter
            adapter?.notifyDataSetChanged()
        }

        // reset progress bars
        layoutProgressBars()
    }

    fun setupListener(it: OnStoryListener) {
        listener = it
    }

    /**
     * Bars before the current page are set full and the rest are set empty. The current bar is
     * written twice and ends at 0. Example: with currentItem = 2 and 5 images, bars 0 and 1 are
     * 100 and bars 2 to 4 are 0.
     */
    private fun resetProgress() {
        // get pager
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            // update already passed
            for (idx in 0..currentItem) {
                // update progress
                updateProgress(idx, 100)
            }

            // update remainder, starting with the current one
            for (idx in currentItem until images.size) {
                // update progress
                updateProgress(idx, 0)
            }
        }
    }

    /**
     * Each bar has width 0 and sits in a horizontal chain, so the bars share the container width.
     * With 3 images, bar 0 starts at the parent, bar 2 ends at the parent, and bar 1 sits between
     * its neighbours.
     */
    private fun layoutProgressBars() {
        // get root view
        rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container)?.apply {
            // remove all views
            removeAllViews()
        }
        // The removed bars' ids go too, so the chain below links only the new bars.
        progressIds.clear()

        // apply on each image
        images.onEachIndexed { idx, _ ->
            // layout params
            val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                // 2 dp on each side gives a 4 dp gap between neighbouring bars.
                setMargins(2.dpToPx(context), 0, 2.dpToPx(context), 0)
            }

            // add new view
            rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container)?.apply {
                // add progress bar
                addView(
                    createProgressBar(idx),
                    params
                )
            }
        }

        // Each pass clones the container's current constraints and applies them again, so earlier
        // chain links are kept.
        progressIds.onEachIndexed { idx, v ->
            // get start
            val start = if (idx == 0) ConstraintSet.PARENT_ID else progressIds[idx - 1]

            // get end
            val end = if (idx == progressIds.size - 1) ConstraintSet.PARENT_ID else progressIds[idx + 1]

            // get constraint set
            val set = ConstraintSet()

            // clone existent constraints
            set.clone(rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container))

            // horizontal chain
            set.addToHorizontalChain(v, start, end)

            // vertical chain
            set.addToVerticalChain(v, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)

            // apply new constraints
            set.applyTo(rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container))
        }

        // invalidate layout
        rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container)?.apply {
            // invalidate layout
            invalidate()
        }
    }

    /**
     * max = 100 matches the 0 to 100 values from onTick and resetProgress. The id is inserted at
     * index so progressIds[index] maps to the bar for image index.
     */
    private fun createProgressBar(index: Int): View {
        // create new progress bar
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

        // assign dynamic id
        progressIds.add(index, generateViewId())

        // set id
        progressBar.id = progressIds[index]

        // customize progress bar
        progressBar.apply {
            // set max progress
            max = 100

            // set progress
            progress = 0

            // not indeterminate
            isIndeterminate = false

            // set background color
            progressBackgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorIds.stories_progress_background)
            )

            // set progress color
            progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorIds.stories_progress)
            )
        }

        // progress bar prepared
        return progressBar
    }

    private fun setupCloseButton() {
        rootView.findViewById<ImageButton>(IdRes.stories_close)?.apply {
            // set click listener
            setOnClickListener {
                // notify closing
                listener?.onClose()
            }
        }
    }

    private fun setupAdapter() {
        // get pager
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            // create slider backed by the images list
            adapter = ImageSliderAdapter(images)
        }
    }

    /**
     * When the image timer finishes it resumes the story timer; its ticks are ignored.
     */
    private fun setupTimerListeners() {
        // setup listeners
        imageTimer.setListener(object : AutoScrollTimer.Listener {
            override fun onTick(millis: Long) {
            }

            override fun onFinish() {
                // resume story timer
                storyTimer.resume()
            }
        })

        // setup story timer
        storyTimer.setListener(object : AutoScrollTimer.Listener {
            // Example: progress = 100 * millis / 2500, so millis = 1250 gives 50. The division is
            // done on Long before toInt.
            override fun onTick(millis: Long) {
                // get page
                rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
                    // get progress
                    val progress = ((100 * millis) / STORIES_TIMER)

                    // update progress bar
                    updateProgress(currentItem, progress.toInt())
                }
            }

            // At the end of a story the pager is locked, the bars are reset and both timers
            // restart.
            override fun onFinish() {
                // pause story
                pauseStory()
            }
        })
    }

    /**
     * An index past the last bar is ignored, so resetProgress can loop over images even when there
     * are fewer bars.
     */
    private fun updateProgress(index: Int, value: Int) {
        // check all progresses
        if (progressIds.isNotEmpty() && index < progressIds.size) {
            // update progress
            rootView.findViewById<ProgressBar>(progressIds[index])?.progress = value
        }
    }

    private fun pauseStory() {
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            // lock pager
            lockPager(pager = this)
        }

        // reset progress
        resetProgress()

        // start timers
        startTimers()
    }

    private fun resumeStory() {
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            // unlock pager
            unlockPager(pager = this)
        }

        // reset progress
        resetProgress()

        // start timers
        startTimers()
    }

    /**
     * The image timer is reset and the story timer starts from the beginning.
     */
    private fun startTimers() {
        // reset image timer
        imageTimer.restart()

        // start story timer
        storyTimer.start()
    }

    /**
     * This keeps the story running: the image timer is reset and the story timer resumes where it
     * paused.
     */
    private fun stopTimers() {
        // reset image timer
        imageTimer.restart()

        // resume story timer
        storyTimer.resume()
    }

    /**
     * On touch down, the story timer pauses and the image timer starts measuring how long the
     * press lasts.
     */
    private fun holdTimers() {
        // pause story timer
        storyTimer.pause()

        // start image timer
        imageTimer.start()
    }

    /**
     * The middle 2% of the width is a dead zone. Example: with width 1000, x <= 490 counts as the
     * left side, x >= 510 as the right side, and anything between only resumes the timers.
     */
    private fun handleSwipe(x: Float) {
        // get pager
        rootView.findViewById<ViewPager>(IdRes.stories_pager)?.apply {
            if (x <= (this.width * 49) / 100) {
                // left side touched
                resumeStory()
            } else if (x >= (this.width * 51) / 100) {
                // right side touched
                pauseStory()
            } else {
                // keep current
                stopTimers()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // prepare touch listener
        rootView.findViewById<View>(IdRes.stories_touch_area)?.setOnTouchListener { _, event ->
            // get event action
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // hold timers
                    holdTimers()
                }
                MotionEvent.ACTION_UP -> {
                    // A press held longer than 500 ms since ACTION_DOWN only resumes the story.
                    // Shorter presses are handled as taps by side. Every event is consumed.
                    if (imageTimer.elapsedMillis > 500L) {
                        // long press released
                        stopTimers()
                    } else {
                        // get touch location
                        handleSwipe(event.x)
                    }
                }
            }

            // dispatched
            true
        }
    }

    private fun getActivity(): Fragment? {
        // test context
        var ctx = context

        // check if is context wrapper
        while (ctx is ContextWrapper) {
            if ((ctx as Any) is Fragment) {
                return (ctx as Any) as Fragment
            }

            // get context recursive
            ctx = ctx.baseContext
        }

        // default not available
        return null
    }

    /**
     * Disable stories view
     */
    fun disable() {
        // hide progress bars
        rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container)?.apply {
            // reset visibility
            visibility = GONE
        }

        // pause timers
        imageTimer.pause()

        // pause story timer
        storyTimer.pause()

        // remove touch listener
        rootView.findViewById<View>(IdRes.stories_touch_area)?.setOnTouchListener(null)
    }

    /**
     * Enable stories view
     */
    fun enable() {
        // show progress bars
        rootView.findViewById<ConstraintLayout>(IdRes.stories_progress_container)?.apply {
            // reset visibility
            visibility = VISIBLE
        }

        // reset progress
        resetProgress()

        // stop timers
        stopTimers()

        // reset touch behaviour
        setupTouchListener()
    }

    /**
     * Change next button visibility
     */
    fun setNextVisibility(visibility: Int) {
        // set next button visibility
        rootView.findViewById<ImageButton>(IdRes.stories_next)?.apply {
            // change visibility
            this.visibility = visibility

            // set click listener
            setOnClickListener {
                // notify next
                listener?.onNext()
            }
        }
    }

    /**
     * This is the duration of one story in ms and the denominator of the progress percentage.
     */
    companion object {
        /**
         * Default story timer in milliseconds
         */
        private const val STORIES_TIMER = 2500L
    }
}
