/*
 * All members are static, so callers use the helpers without creating an instance. The only state
 * they share is the progress field: showProgress sets it, hideProgress clears it, and speakWithTdk
 * raises it while its request runs. The word-instructive options flow from loadOptions to
 * applyOptions, which sets the next alarm with the intent from alarmIntent. The widget getters and
 * putters all go through widgetPrefs.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.dialogs.EmptyHolder;
import app.dialogs.LinkClickSpan;
import app.dialogs.NamedContext;
import app.dialogs.PermissionHelper;
import app.dialogs.ReloadRunnable;
import app.dialogs.RequestQueueHolder;
import app.dialogs.TextFormatter;
import app.dialogs.UrlSelectionListener;
import app.export.DismissDialogListener;
import app.export.ExamExportClickListener;
import app.export.ShareExamClickListener;
import app.model.QuizState;
import app.model.Word;
import app.ui.wordinstructive.WordInstructiveOptions;
import d.a.a.o.htmlspan.HorizontalRuleTagHandler;
import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.WordInstructive.WordInstructiveBroadcastReceiver;

/**
 * Uygulamanın ortak yardımcıları: ilerleme penceresi, kısa mesajlar, bağlantılı anlam metni,
 * ses kodu, TDK seslendirmesi, kelime öğretici alarmı, widget ayarları ve sınav dışa aktarma.
 */
public class AdHelper {
    /** Address of the official dictionary's service; a setting, so runs can point it elsewhere. */
    public static final String TDK_URL_KEY = "tdk_service_url";
    /**
     * Default base address; the request path is appended to it directly, so any address stored
     * under TDK_URL_KEY must also end with a slash.
     */
    public static final String TDK_URL = "https://sozluk.gov.tr/";

    /**
     * The one progress dialog all callers share; null when none is showing.
     */
    public static ProgressDialog progress;

    public static void showProgress(Context context, String text) {
        // Closes any dialog still open first, so a second call replaces the dialog instead of
        // leaving an earlier one on screen with no reference to it.
        hideProgress();
        progress = ProgressDialog.show(context, null, text, true);
    }

    public static void showProgress(Context context, int textId) {
        // A textId of 0 falls back to the lutfen_bekleyin string.
        showProgress(context, context.getString(textId == 0 ? R.string.lutfen_bekleyin : textId));
    }

    public static void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared even when the dialog was already closed, so later calls start from a known
        // state.
        progress = null;
    }

    // Kısa mesaj: etkinliğin içeriğinde Snackbar, içerik yoksa Toast
    public static void showMessage(Activity activity, String text) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            Snackbar.make(content, text, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showDialog(Context context, String title, String message, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // An iconId of 0 means no icon.
        if (iconId != 0) builder.setIcon(iconId);
        builder.show();
    }

    // Anlamları bağlantılarıyla gösterir; bağlantılar "kelime~sıra" adresini dinleyiciye verir
    public static void setTextWithLinks(TextView textView, Word word, UrlSelectionListener listener) {
        String html = TextFormatter.getInstance().toHtml(word, true, true, true);
        Spanned spanned = Html.fromHtml(html, null, new HorizontalRuleTagHandler());
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Each URLSpan is swapped for a LinkClickSpan over the same range with the same flags, so
        // a tap goes to the listener instead of opening the address.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkClickSpan(listener, span), start, end, flags);
        }
        textView.setText(text);
        // Without LinkMovementMethod the text view would not pass taps on to the click spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Türkçe harfleri sadeleştirip klasik Soundex kodunu üretir ("kol" -> K400)
    public static String soundex(String word) {
        String folded = word.toLowerCase(new Locale("tr", "TR"))
                .replace('ç', 'c').replace('ğ', 'g').replace('ı', 'i').replace('ö', 'o')
                .replace('ş', 's').replace('ü', 'u').replace('â', 'a').replace('î', 'i').replace('û', 'u')
                .toUpperCase(Locale.ENGLISH).replaceAll("[^A-Z]", "");
        // A word with no usable letters gets no code.
        if (folded.isEmpty()) return "";
        // Lookup table indexed by letter minus A; a 0 entry means the letter adds no digit.
        String codes = "01230120022455012623010202";
        StringBuilder sb = new StringBuilder().append(folded.charAt(0));
        // Starts from the first letter's own code, so a following letter with the same code is not
        // appended.
        char last = codes.charAt(folded.charAt(0) - 'A');
        // Stops at four characters, the kept letter plus three digits; shorter results are padded
        // with 0, so a one-letter word gives that letter plus 000.
        for (int i = 1; i < folded.length() && sb.length() < 4; i++) {
            char c = folded.charAt(i);
            char code = codes.charAt(c - 'A');
            if (code != '0' && code != last) sb.append(code);
            // H and W leave last unchanged, so equal codes on both sides of them count once; any
            // other letter updates last, even one adding no digit, so the same code after it is
            // appended again.
            if (c != 'H' && c != 'W') last = code;
        }
        while (sb.length() < 4) sb.append('0');
        return sb.toString();
    }

    // Kelimenin okunuşunu TDK'dan ister ve çalar; hata olursa açıklamasını döndürür
    public static String speakWithTdk(Context context, String word) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active connection, no request or dialog is started, and the returned text tells
        // the caller why.
        if (network == null || !network.isConnected()) {
            return "İnternet bağlantısı yok! Seslendirme için internete bağlanın.";
        }
        // The queue holder is created on first use and reused after that.
        if (RequestQueueHolder.instance == null) RequestQueueHolder.instance = new RequestQueueHolder(context);
        showProgress(context, "Hazırlanıyor...");
        // A GET to the search path with the word URL-encoded; NamedContext receives the response
        // along with the word and context, and EmptyHolder is passed as the error listener.
        RequestQueueHolder.instance.getRequestQueue().add(new StringRequest(tdkUrl(context) + "yazim?ara=" + Uri.encode(word),
                new NamedContext(word, context), EmptyHolder.INSTANCE));
        // Yanıt gelmezse ilerleme penceresi 10 saniye sonra kapanır
        new Handler().postDelayed(new ReloadRunnable(), 10000);
        // An empty string means the request was sent; only a failure returns text.
        return "";
    }

    public static String tdkUrl(Context context) {
        // Uses the value stored under TDK_URL_KEY in the default preferences, or TDK_URL when none
        // is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TDK_URL_KEY, TDK_URL);
    }

    public static WordInstructiveOptions loadOptions(Context context) {
        // Null when nothing has been saved yet.
        String json = context.getSharedPreferences("word_ins_options", Context.MODE_PRIVATE).getString("details", null);
        WordInstructiveOptions options = null;
        try {
            // Gson returns null for null input, and a record that fails to parse is ignored, so in
            // either case default options are returned.
            options = new Gson().fromJson(json, WordInstructiveOptions.class);
        } catch (Exception e) {
            // bozuk kayıt yerine yeni seçenekler
        }
        return options == null ? new WordInstructiveOptions() : options;
    }

    // Başlangıç ve bitiş saatleri arasına eşit aralıklı intervalCount bildirimden sıradakini kurar
    public static void applyOptions(Context context, WordInstructiveOptions options) {
        // The window is split into intervalCount equal steps, and max guards against division by
        // zero. Example: startHour 9, endHour 21 and intervalCount 4 give 43,200,000 ms divided by
        // 4, a 3-hour step, so the alarms fall at 9, 12, 15 and 18.
        long step = (options.endHour - options.startHour) * 3600000L / Math.max(1, options.intervalCount);
        // An end hour that is not after the start hour gives no positive step, and no alarm is
        // set.
        if (step <= 0) return;
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, options.startHour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        long end = next.getTimeInMillis() + (options.endHour - options.startHour) * 3600000L;
        // Steps forward from today's start time until it passes now: at 13:30 in the example, 9
        // and 12 are passed and 15:00 is chosen; before 9:00 the start time itself is used.
        long time = next.getTimeInMillis();
        while (time <= now.getTimeInMillis()) time += step;
        // A time at or past the window's end moves to tomorrow's start: at 19:00 the next step,
        // 21:00, equals the end, so the alarm is set for 9:00 the next day.
        if (time >= end) {
            next.add(Calendar.DAY_OF_MONTH, 1);
            time = next.getTimeInMillis();
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device for the alarm. alarmIntent returns the same pending intent
        // on every call, so setting it again replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context, options));
    }

    public static PendingIntent alarmIntent(Context context, WordInstructiveOptions options) {
        // The options travel as JSON under optionsSaver, so the receiver gets the settings as they
        // were when the alarm was set.
        Intent intent = new Intent(context, WordInstructiveBroadcastReceiver.class)
                .putExtra("optionsSaver", new Gson().toJson(options));
        // The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
        // refreshes its extras on each call.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static SharedPreferences widgetPrefs(Context context) {
        // Every widget getter and putter below reads and writes this one preferences file.
        return context.getSharedPreferences("widget", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return widgetPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read straight after it already sees the
        // new value.
        widgetPrefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return widgetPrefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        widgetPrefs(context).edit().putString(key, value).apply();
    }

    public static HashMap<Integer, ArrayList<String>> getWordItems(Context context) {
        String json = getString(context, "word_items", "");
        // Missing or empty data gives null rather than an empty map, so callers must check for
        // null.
        if ("".equals(json)) return null;
        // The TypeToken keeps the generic key and value types, which a plain class argument would
        // lose.
        return new Gson().fromJson(json, new TypeToken<HashMap<Integer, ArrayList<String>>>() {}.getType());
    }

    public static SparseBooleanArray getCategoryChecks(Context context) {
        String json = getString(context, "category", "");
        if ("".equals(json)) return null;
        // The checks are stored as a JSON boolean array; entry i becomes key i of the sparse
        // array.
        boolean[] checks = new Gson().fromJson(json, boolean[].class);
        SparseBooleanArray categoryChecks = new SparseBooleanArray();
        for (int i = 0; i < checks.length; i++) categoryChecks.put(i, checks[i]);
        return categoryChecks;
    }

    // Sınavı soru ve cevap anahtarıyla dışa aktarma penceresini açar
    public static void showExamExportDialog(Activity activity, QuizState exam) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // Applied once the dialog is showing, giving a dialog as wide as the screen and as tall as
        // its content.
        dialog.getWindow().setAttributes(lp);

        // The notes option is hidden for exams.
        dialog.findViewById(R.id.checkbox_include_notes).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.textview_list_name)).setText(exam.sections.size() + " soruluk sınav");
        RadioGroup rFileType = dialog.findViewById(R.id.radio_file_type);
        // Save and Share read the same file-type group, so both use whatever type is chosen in the
        // dialog.
        dialog.findViewById(R.id.button_save).setOnClickListener(new ExamExportClickListener(activity, dialog, rFileType, exam));
        dialog.findViewById(R.id.button_share).setOnClickListener(new ShareExamClickListener(activity, dialog, rFileType, exam));
        dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new DismissDialogListener(dialog));
        // Storage permission is requested only when it is missing, and the dialog stays open
        // either way.
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestStoragePermissions(activity);
        }
    }
}
