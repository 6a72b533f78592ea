/*
 * Clears the layout's touchConsumed flag when a transition completes and then unregisters the
 * layout's shared listener, so a later vertical drag can inject a fresh down event.
 */
package br.com.ellaria.ui.base

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import br.com.ellaria.ui.base.CustomMotionLayout.Companion.getTransitionListenerOf
import br.com.ellaria.ui.base.CustomMotionLayout.Companion.setTouchConsumed

class TransitionCompletionListener(private val layout: CustomMotionLayout) : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout?, i: Int) {
        super.onTransitionCompleted(motionLayout, i)
        layout.apply {
            setTouchConsumed(consumed = false)
            // Removes the lazy instance that the layout registered on touch-down.
            removeTransitionListener(getTransitionListenerOf())
        }
    }
}
