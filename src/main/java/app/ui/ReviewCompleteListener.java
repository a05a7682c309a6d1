package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion callback for the in-app review flow, shared as a single stateless instance.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {

    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    /**
     * The finished review flow needs no follow-up, so the result task is ignored.
     */
    @Override
    public final void onComplete(Task<Void> task) {
        // Nothing to do once the review flow has finished.
    }
}
