package app.dialogs;

/**
 * Single shared instance; the class has no state.
 */
public final class EmptyHolder implements c.a.b.p.a_2 {
   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
