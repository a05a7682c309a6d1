package app.ui;

import android.app.Activity;

import c.c.b.d.a.f.c_2;
import c.c.b.d.a.h.r;

import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

/**
 * Receives the review-info request result and, when it succeeded, launches the review flow for the
 * activity.
 */
public final class ReviewRequester implements c.c.b.d.a.h.a_2 {

    public final c_2 reviewManager;
    public final Activity activity;

    public ReviewRequester(c_2 reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void a(r request) {
        c_2 manager = reviewManager;
        Activity activity = this.activity;
        try {
            // A failed request carries no ReviewInfo, so the flow is started only on success.
            if (request.e()) {
                // launch the in-app review flow with the received ReviewInfo
                r flow = manager.a(activity, (ReviewInfo) request.d());
                ReviewCompleteListener listener = ReviewCompleteListener.INSTANCE;
                Executor executor = c.c.b.d.a.h.e_2.a;
                // Registers the shared no-op completion listener on the flow task through executor
                // e_2.a.
                flow.b.a(new c.c.b.d.a.h.g<>(executor, listener));
                flow.c();
            }
        } catch (Exception ex) {
            // Any failure is swallowed so asking for a review can never crash the caller; the
            // message is built but not used.
            String message = "Exception from openReview():" + ex;
        }
    }
}
