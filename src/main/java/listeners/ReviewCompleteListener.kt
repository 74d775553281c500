package listeners

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * The answer to an in-app review request; mode 4 is the rating dialog's: once Play hands over the
 * review info, its review flow opens over activity.
 */
class ReviewCompleteListener(
    private val mode: Int,
    private val reviewManager: ReviewManager,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        when (mode) {
            // A failed request shows nothing; the rating is kept either way.
            4 -> if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
            else -> throw IllegalArgumentException("no review behaviour $mode")
        }
    }
}
