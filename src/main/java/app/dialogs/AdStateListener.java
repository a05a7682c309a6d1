package app.dialogs;

/**
 * Singleton callback that marks initialization as finished by setting AdState.initState to 1.
 */
public final class AdStateListener implements c.c.b.b.a.z.c_2 {
    public static final AdStateListener INSTANCE = new AdStateListener();

    @Override
    public final void a(c.c.b.b.a.z.b_2 status) {
        AdState.initState = 1;
    }
}
