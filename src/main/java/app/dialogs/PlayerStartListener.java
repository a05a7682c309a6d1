/*
 * When the player is prepared, hides the progress indicator and starts the stored player, not the
 * one passed in.
 */
package app.dialogs;

import android.media.MediaPlayer;

public final class PlayerStartListener implements MediaPlayer.OnPreparedListener {
   public final MediaPlayer player;

   public PlayerStartListener(MediaPlayer player) {
      this.player = player;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      MediaPlayer mp = this.player;
      app.util.AdHelper.hideProgress();
      mp.start();
   }
}
