package app.dialogs;

/**
 * Runnable that only calls a_2.D().
 */
public final class ReloadRunnable implements Runnable {
    @Override
    public void run() {
        c.c.b.c.a_2.D();
    }
}
