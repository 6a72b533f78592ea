/*
 * Lets a vertical drag over child views drive MotionLayout's transition. A down event records the
 * start point and registers a completion listener, and each move is classed as horizontal or
 * vertical against that point. Vertical moves inject a synthetic ACTION_DOWN into MotionLayout's
 * own touch handling, and touchConsumed, which records whether that was accepted, limits the
 * injection to once per gesture. Touch-up, or completion of a transition, clears the flag and
 * unregisters the listener.
 */
package br.com.ellaria.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout

class CustomMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

  private var downX: Float = 0f
  private var downY: Float = 0f
  /**
   * Set from the injected down's result; reset on up, on horizontal moves and on transition
   * completion.
   */
  private var touchConsumed: Boolean = false

  /**
   * Ties count as vertical: from (100,100) to (110,130), 10 is not above 30.
   */
  private fun isHorizontalMove(event: MotionEvent) =
      Math.abs(downX - event.x) > Math.abs(downY - event.y)

  override fun onInterceptTouchEvent(event: MotionEvent?): Boolean =
      if (isInteractionEnabled && event != null) {
          when (event.action) {
              MotionEvent.ACTION_DOWN -> {
                  downX = event.x
                  downY = event.y
                  addTransitionListener(transitionListener)
                  super.onInterceptTouchEvent(event)
              }
              MotionEvent.ACTION_UP -> {
                  downX = 0f
                  downY = 0f
                  touchConsumed = false
                  removeTransitionListener(transitionListener)
                  super.onInterceptTouchEvent(event)
              }
              MotionEvent.ACTION_MOVE -> {
                  if (isHorizontalMove(event)) {
                      if (downX < event.x) {
                          touchConsumed = false

                          super.onInterceptTouchEvent(event)
                      } else {
                          touchConsumed = false

                          super.onInterceptTouchEvent(event)
                      }
                  } else {
                      // Vertical drag: feed MotionLayout a synthetic ACTION_DOWN so it starts tracking
                      if (downY < event.y) {
                          if (touchConsumed.not()) {
                              // Built from the current move position, not the start point;
                              // returning true intercepts the gesture, so later events reach this
                              // layout's onTouchEvent.
                              val eDown = MotionEvent.obtain(event).also {
                                  it.action = MotionEvent.ACTION_DOWN
                              }
                              touchConsumed = super.onTouchEvent(eDown)
                              true
                          } else super.onInterceptTouchEvent(event)
                      } else {
                          // Upward drags inject only while progress is 0; otherwise MotionLayout
                          // handles them normally.
                          if (touchConsumed || progress != 0f) super.onInterceptTouchEvent(event)
                          else {
                              val eDown = MotionEvent.obtain(event).also {
                                  it.action = MotionEvent.ACTION_DOWN
                              }
                              touchConsumed = super.onTouchEvent(eDown)
                              true
                          }
                      }
                  }
              }
              else -> super.onInterceptTouchEvent(event)
          }
      } else super.onInterceptTouchEvent(event)

  /**
   * One lazy instance, so the add and remove calls target the same listener object.
   */
  private val transitionListener by lazy { TransitionCompletionListener(this) }

  companion object {
      internal fun CustomMotionLayout.setTouchConsumed(consumed: Boolean) {
          this.touchConsumed = consumed
      }

      internal fun CustomMotionLayout.getTransitionListenerOf(): MotionLayout.TransitionListener {
          return this.transitionListener
      }
  }
}
