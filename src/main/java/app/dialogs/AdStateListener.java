package app.dialogs;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Singleton callback that marks initialization as finished by setting AdManager.initState to 1.
 */
public final class AdStateListener implements OnInitializationCompleteListener {
    public static final AdStateListener INSTANCE = new AdStateListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdManager.initState = 1;
    }
}
