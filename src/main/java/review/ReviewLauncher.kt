package review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.play.core.tasks.Task

object ReviewLauncher {
    private lateinit var manager: ReviewManager

    // Launcher that uses the manager and reviewInfo to have the flow completed.
    fun launchReview(
        activity: android.app.Activity,
        onReviewFlowComplete: (() -> Unit)? = null,
        onReviewFlowError: ((Exception) -> Unit)? = null,
    ) {
        // Only chains callbacks; this returns before the review request completes.
        requestReviewFlow(
            context = activity,
            onSuccess = { reviewInfo ->
                manager.launchReviewFlow(activity, reviewInfo)
                    .addOnFailureListener { task -> onReviewFlowError?.invoke(task) }
                    .addOnCompleteListener {
                        // Runs whether or not the flow succeeded, so after a failure both the
                        // error and completion callbacks fire.
                        onReviewFlowComplete?.invoke()
                    }
            },
            onError = { error ->
                onReviewFlowError?.invoke(error)
            }
        )
    }

    // Creates the instance of the manager and requests the reviewInfo through the request flow.
    private fun requestReviewFlow(
        context: Context,
        onSuccess: (infoReview: ReviewInfo) -> Unit,
        onError: (error: Exception) -> Unit
    ) {
        // Reassigned on every launch. launchReview reads this field in its success callback, so it
        // must be set here first or the lateinit read throws.
        manager = createReviewManager(context)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            handleRequestResult(
                onSuccess,
                onError,
                request
            )
        }
    }

    /**
     * Method used to handle the result of the ReviewManager.requestReviewFlow() call.
     * Each call may result in a success, or a failure.
     * Check Task.isSuccessful to determine whether the call is successful.
     * @param request Result of the call to ReviewManager.requestReviewFlow()
     */
    private fun handleRequestResult(
        onSuccess: (infoReview: ReviewInfo) -> Unit,
        onError: (error: Exception) -> Unit,
        request: Task<ReviewInfo>
    ) {
        // A failed task whose exception is null reaches neither callback.
        if (request.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = request.result
            onSuccess(reviewInfo)
        } else {
            // Something goes wrong while obtaining the ReviewInfo object
            request.exception?.let(onError)
        }
    }

    // Creates the instance of the manager.
    // Play's review service is a host: with the stand-in backend set, play core's FakeReviewManager stands in.
    private fun createReviewManager(context: Context): ReviewManager =
        if (System.getProperty("backend.url") != null) FakeReviewManager(context) else ReviewManagerFactory.create(context)
}
