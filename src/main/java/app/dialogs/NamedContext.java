package app.dialogs;

import android.content.Context;

/**
 * Holds a name together with a Context.
 */
public final class NamedContext implements c.a.b.p.b_2 {
   public final String name;
   public final Context context;

   public NamedContext(String name, Context context) {
      this.name = name;
      this.context = context;
   }
}
