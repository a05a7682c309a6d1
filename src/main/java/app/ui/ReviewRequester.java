package app.ui;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.concurrent.Executor;

/**
 * Receives the review-info request result and, when it succeeded, launches the review flow for the
 * activity.
 */
public final class ReviewRequester implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager reviewManager;
    public final Activity activity;

    public ReviewRequester(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        ReviewManager manager = reviewManager;
        Activity activity = this.activity;
        try {
            // A failed request carries no ReviewInfo, so the flow is started only on success.
            if (request.isSuccessful()) {
                // launch the in-app review flow with the received ReviewInfo
                Task<Void> flow = manager.launchReviewFlow(activity, request.getResult());
                ReviewCompleteListener listener = ReviewCompleteListener.INSTANCE;
                Executor executor = TaskExecutors.MAIN_THREAD;
                // Registers the shared no-op completion listener on the flow task through the
                // main-thread executor.
                flow.addOnCompleteListener(executor, listener);
            }
        } catch (Exception ex) {
            // Any failure is swallowed so asking for a review can never crash the caller.
        }
    }
}
