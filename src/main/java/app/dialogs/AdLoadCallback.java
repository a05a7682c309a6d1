package app.dialogs;

/**
 * Keeps the listener that created it as owner.
 */
public class AdLoadCallback extends c.c.b.b.a.m {
   public final AdLoadListener owner;

   public AdLoadCallback(AdLoadListener owner) {
      this.owner = owner;
   }
}
