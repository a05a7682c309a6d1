package app.dialogs;

/**
 * Runnable that only calls AdHelper.hideProgress().
 */
public final class ReloadRunnable implements Runnable {
    @Override
    public void run() {
        app.util.AdHelper.hideProgress();
    }
}
