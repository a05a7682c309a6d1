package app.dialogs;

/**
 * Wraps an AdManager.AdCallback so it can be passed on.
 */
public final class AdCallbackHolder {
   public final AdManager.AdCallback callback;

   public AdCallbackHolder(AdManager.AdCallback callback) {
      this.callback = callback;
   }
}
