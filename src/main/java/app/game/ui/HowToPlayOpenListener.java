/*
 * Shows the word game's rules in a plain alert dialog whose single OK button only closes it. The
 * listener keeps just the game activity, which serves as the dialog's context, and changes no game
 * state.
 */
package app.game.ui;

import android.app.AlertDialog;
import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class HowToPlayOpenListener implements View.OnClickListener {
    public final GameActivity activity;

    /**
     * Only the activity is needed, so the listener can be attached to any view of the game screen.
     */
    public HowToPlayOpenListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the rules of the word game.
     */
    @Override
    public final void onClick(View v) {
        // The rules text, with its point values and level-end thresholds, is written out here and
        // not read from the game, so it must be edited by hand if the scoring or level rules
        // change.
        new AlertDialog.Builder(activity)
                .setTitle("Nasıl Oynanır?")
                .setMessage("Her seviyede bazı kutularda sabit harfler vardır. Boş kutuları "
                        + "doldurarak bu harflere uyan, sözlükteki kelimeleri bulun.\n\n"
                        + "• Harfleri kutulara sürükleyin ya da harfe dokunarak ilk boş kutuya "
                        + "yerleştirin. Kutudaki bir harfe dokunursanız harf kaldırılır.\n"
                        + "• Kutular sözlükteki bir kelimeyi oluşturunca ekle düğmesiyle kelimeyi "
                        + "ekleyin. Temizle düğmesi yazdıklarınızı siler.\n"
                        + "• Bulunan kelimelerin kendi yazdığınız her harfi 10 puandır. Arada yanlış "
                        + "kelime yazmadan bulduğunuz her kelime 10 puan daha kazandırır.\n"
                        + "• Kelimelerin yarısını (en az 3, en çok 15) ya da hepsini bulunca seviye "
                        + "biter. Seviyeyi, kelime sayısı başına 10 saniye içinde bitirirseniz 50 puan "
                        + "zaman bonusu alırsınız.\n"
                        + "• İpucu, bulunmamış bir kelimenin anlamını gösterir; Harf al, bir kutuya "
                        + "doğru harfi yerleştirir. Hakkınız bitince video izleyerek yeni hak "
                        + "kazanabilirsiniz.\n"
                        + "• Bulunan bir kelimeye dokunarak anlamını görebilirsiniz.\n"
                        + "• Vazgeç ile oyunu bitirirsiniz; puanınız Skorlarım'a kaydedilir.")
                .setPositiveButton("Tamam", null)
                .show();
    }
}
