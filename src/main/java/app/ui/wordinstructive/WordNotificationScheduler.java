/*
 * Builds and posts the word-teaching notification. showNotification checks the options, then picks
 * one word, either at random through the stored filters or from the saved favourite lists. It
 * formats the word as HTML and posts it on a fixed channel under a fixed notification id.
 * processOptions is the alarm-time entry point: it shows the notification, then re-arms the next
 * alarm through AdHelper.applyOptions while the options remain enabled.
 */
package app.ui.wordinstructive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.dialogs.TextFormatter;
import app.model.Question;
import app.model.Word;

import app.util.AdHelper;

import common.text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/**
 * Kelime öğretici bildirimini oluşturup gösteren sınıf.
 */
public class WordNotificationScheduler {


    public Context context;

    public WordNotificationScheduler(Context context) {
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    public void showNotification(WordInstructiveOptions options) {
        // Null, disabled or zero-interval options post nothing. SaveOptionsClickListener sets
        // enabled to false and intervalCount to 0 together whenever the interval input is below 1.
        if (options == null || !options.enabled || options.intervalCount < 1)
            return;
        // bitiş saatinden sonra bildirim gönderme
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= options.endHour) {
            // Only the end hour is compared here. With endHour 20, a call at 20:15 returns and a
            // call at 19:59 continues. endHour 24 never stops it, because HOUR_OF_DAY runs from 0
            // to 23.
            return;
        }

        Context context = this.context;
        TurkishDictionaryDb db = TurkishDictionaryDb.getInstance(context);
        Word word = null;

        // kelimeyi tespit et
        if (options.useRandom) {
            // The random path applies the stored filter words and states and takes the first
            // result. An empty result leaves word null.
            ArrayList<Word> words = db.searchWords("random", 4, options.filterWords, options.selectedFilters, 0, 1);
            if (words.size() >= 1)
                word = words.get(0);
        } else if (options.listName != null) {
            // The favourite path reads listName, the comma-joined list ids built by
            // SaveOptionsClickListener, for example "3,7". The first word loaded from the returned
            // references is used.
            DictionaryDbHelper dbHelper = new DictionaryDbHelper(context);
            ArrayList<Question> refs = dbHelper.queryFavorites(options.listName, true, 1);
            if (refs.size() >= 1) {
                ArrayList<Word> words = db.loadWordsByRefs(refs);
                if (words.size() >= 1)
                    word = words.get(0);
            }
        }
        // No matching word, for example when the favourite lists are empty, means no notification
        // and no error.
        if (word == null) {
            return;
        }

        // bildirim içeriğini oluştur
        String content = StringUtils.startText("<big><strong>")
                .append(word.getText()).append("</strong></big><br>")
                .append(TextFormatter.getInstance().toHtml(word, true, false, true))
                .toString();

        // bildirimi göster
        Resources res = context.getResources();
        String title = res.getString(R.string.word_instructive);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "Kelime_Ogretici";
            // Reuses the channel if it already exists, otherwise creates one with default
            // importance. Its id must match the one given to the builder below.
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelID);
            if (channel == null) {
                channel = new NotificationChannel("Kelime_Ogretici", "Kelime Öğretici", NotificationManager.IMPORTANCE_DEFAULT);
            }
            channel.enableLights(options.light);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(options.vibration);
            channel.setVibrationPattern(new long[]{1000, 500, 1000});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(channel);
        }
        // On Android O and later, the same channel id routes this notification to that channel,
        // whose settings govern it. Older versions use the builder's own sound, vibration and
        // light settings.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Kelime_Ogretici");
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        if (!options.sound) {
            // When sound is off, the notification is marked silent.
            mBuilder.setNotificationSilent();
        }
        if (options.vibration) {
            mBuilder.setVibrate(new long[]{1000, 500, 1000});
        }
        if (options.light) {
            mBuilder.setLights(Color.BLUE, 1000, 300);
        }
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setTicker(title);
        mBuilder.setContentTitle(title);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // Parses the HTML built above into styled text, so the word appears big and bold in the
        // expanded view.
        style.bigText(Html.fromHtml(content));
        mBuilder.setStyle(style);
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);

        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. Tapping
        // opens MainActivity, and auto-cancel removes the notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        // The fixed id 1 makes each new word replace the previous notification instead of
        // stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }

    // Alarm geldiğinde bildirimi gösterir ve sıradaki alarmı kurar (alarm tek seferliktir)
    public void processOptions(WordInstructiveOptions options) {
        showNotification(options);
        // The alarm is re-armed even when showNotification returned early because of the end hour
        // or a missing word, as long as the options are enabled.
        if (options != null && options.enabled) {
            AdHelper.applyOptions(context, options);
        }
    }
}
