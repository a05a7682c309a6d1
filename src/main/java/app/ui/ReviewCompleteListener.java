package app.ui;

import c.c.b.d.a.h.r;

/**
 * Completion callback for the in-app review flow, shared as a single stateless instance.
 */
public final class ReviewCompleteListener implements c.c.b.d.a.h.a_2 {

    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    /**
     * The finished review flow needs no follow-up, so the result task is ignored.
     */
    @Override
    public final void a(r task) {
        // Nothing to do once the review flow has finished.
    }
}
