/*
 * Shows a progress message naming the tapped entry, then posts a ShowWordRunnable for that entry
 * 100 ms later, so the message can appear before the load runs.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import app.model.Question;

import app.util.AdHelper;

/** Yukleniyor mesaji gosterip kelimeyi kisa bir gecikmeyle yukler. */
public final class DownloadClickListener implements View.OnClickListener {

   public final FavoriteListAdapter owner;
   public final Question entry;

   @Override public final void onClick(View v) {
      FavoriteListAdapter o = owner;
      Question e = entry;
      AdHelper.showProgress(o.context, e.text + " yükleniyor...");
      // new Handler() binds to the looper of the calling thread, which is the thread handling the
      // click, so the runnable runs there too.
      Handler handler = new Handler();
      handler.postDelayed(new ShowWordRunnable(o, e), 100);
   }

  public DownloadClickListener(FavoriteListAdapter context, Question entry) {
    owner = context;
    this.entry = entry;
  }
}
