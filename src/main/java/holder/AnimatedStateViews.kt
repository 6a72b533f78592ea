/*
 * Looks up the empty, loading and Lottie animation views inside the given root once, at
 * construction, and keeps them as fields.
 */
package holder

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import stateview.R

internal class AnimatedStateViews(rootView: ViewGroup) {
    
    val emptyView = rootView.findViewById<View>(R.id.empty_view)
    val loadingView = rootView.findViewById<View>(R.id.loading_view)
    val animationView = rootView.findViewById<LottieAnimationView>(R.id.animation_view)
}
