/*
 * Draws the spelling-mistakes home-screen widget: up to three wrong and correct word pairs from
 * the dictionary database, coloured and made translucent according to the settings
 * SpellingMistakesConfigureActivity saves. updateWidget builds the whole RemoteViews for one
 * widget id and hands it to the manager, and onUpdate runs it for each id it is given. The refresh
 * button sends an ACTION_APPWIDGET_UPDATE broadcast back to this provider, which onReceive answers
 * by looking up every placed instance and redrawing them all. The settings button reopens the
 * configuration screen for the same widget id.
 */
package net.welvivan.turkishdictionary.Widgets.SpellingMistakesWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.widget.RemoteViews;

import androidx.core.graphics.ColorUtils;

import app.util.AdHelper;

import app.dictionary.TurkishDictionaryDb;
import app.model.Translation;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class SpellingMistakesWidget extends AppWidgetProvider {

    /**
     * Builds the layout from scratch on every call, so rows with no data show the layout's own
     * text rather than what an earlier update showed.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_spelling_mistakes);
        PendingIntent pendingIntent;
        Intent intent;


        // MainActivity - Logo
        intent = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.button_logo, PendingIntent.getActivity(context, 0, intent, 0));

        // SpellingMistakesConfigureActivity
        intent = new Intent(context, SpellingMistakesConfigureActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // FLAG_UPDATE_CURRENT is used so the settings intent carries this call's widget id. Its
        // request code is the widget id, so each widget keeps its own; the others share code 0.
        views.setOnClickPendingIntent(R.id.button_settings, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // BroadcastReceiver update
        intent = new Intent(context, SpellingMistakesWidget.class);
        // This intent carries no widget ids, so the branch in onReceive handles it rather than the
        // base class dispatch, redrawing every instance.
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        pendingIntent = PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.button_refresh, pendingIntent);

        // Load spelling mistakes
        TurkishDictionaryDb dictionaryModel = TurkishDictionaryDb.getInstance(context);
        // Asks for three pairs; each Translation's source is drawn as the wrong spelling and its
        // target as the correct one.
        ArrayList<Translation> spellingMistakes = dictionaryModel.getSpellingMistakes(3);

        // A row is filled only if the list reaches it. With two results, row 3 keeps its layout
        // text.
        if (spellingMistakes.size() > 0) {
            Translation spellingMistakeItem = spellingMistakes.get(0);
            views.setTextViewText(R.id.spelling_mistakes_wrong1, spellingMistakeItem.source);
            views.setTextViewText(R.id.spelling_mistakes_correct1, spellingMistakeItem.target);
        }

        if (spellingMistakes.size() > 1) {
            Translation spellingMistakeItem = spellingMistakes.get(1);
            views.setTextViewText(R.id.spelling_mistakes_wrong2, spellingMistakeItem.source);
            views.setTextViewText(R.id.spelling_mistakes_correct2, spellingMistakeItem.target);
        }

        if (spellingMistakes.size() > 2) {
            Translation spellingMistakeItem = spellingMistakes.get(2);
            views.setTextViewText(R.id.spelling_mistakes_wrong3, spellingMistakeItem.source);
            views.setTextViewText(R.id.spelling_mistakes_correct3, spellingMistakeItem.target);
        }

        //Set Colors
        TypedArray colorArray = context.getResources().obtainTypedArray(R.array.default_colors);
        // Stored values are indices into default_colors; getColor turns each into a colour and
        // falls back to its second argument when the entry is undefined.
        int bgColorId = AdHelper.getInt(context, "color_bg_spelling_mistakes", 23);
        int backGroundColor = colorArray.getColor(bgColorId, 23);
        int textCorrectColor = colorArray.getColor(AdHelper.getInt(context, "color_text_spelling_mistakes_correct", 0), 0);
        int textWrongColor = colorArray.getColor(AdHelper.getInt(context, "color_text_spelling_mistakes_wrong", 0), 0);
        // Recycled as soon as the three colours are read; the array is not touched after this.
        colorArray.recycle();

        // The wrong colour covers the wrong column's title, icon tint and three rows; the correct
        // colour does the same for the other column below.
        views.setTextColor(R.id.spelling_mistakes_wrong_title, textWrongColor);
        views.setInt(R.id.spelling_mistakes_wrong_icon, "setColorFilter", textWrongColor);
        views.setTextColor(R.id.spelling_mistakes_wrong1, textWrongColor);
        views.setTextColor(R.id.spelling_mistakes_wrong2, textWrongColor);
        views.setTextColor(R.id.spelling_mistakes_wrong3, textWrongColor);

        views.setTextColor(R.id.spelling_mistakes_correct_title, textCorrectColor);
        views.setInt(R.id.spelling_mistakes_correct_icon, "setColorFilter", textCorrectColor);
        views.setTextColor(R.id.spelling_mistakes_correct1, textCorrectColor);
        views.setTextColor(R.id.spelling_mistakes_correct2, textCorrectColor);
        views.setTextColor(R.id.spelling_mistakes_correct3, textCorrectColor);


        // widget transparency
        int transparencyPercent = AdHelper.getInt(context, "widget_transparency_spelling_mistakes", 0);
        // Maps 0 to 100 percent transparency onto alpha 255 to 0 with integer division. At 40
        // percent, 40*255 = 10200 and 10200/100 = 102, so alpha is 153; 0 leaves the background
        // opaque.
        int alpha = (255 - ((transparencyPercent * 255) / 100));
        // Only the container background gets this alpha; the text colours are set without it.
        views.setInt(R.id.widget_container, "setBackgroundColor", ColorUtils.setAlphaComponent(backGroundColor, alpha));


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard update broadcasts that carry widget ids; the check
        // below also covers the refresh button's intent, which carries none.
        super.onReceive(context, intent);
        final String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            final ComponentName cn = new ComponentName(context.getApplicationContext(), SpellingMistakesWidget.class);

            // Fetches every id this provider has placed, so one tap on any instance's refresh
            // redraws all of them; with none placed, nothing is drawn.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                this.onUpdate(context, appWidgetManager, appWidgetIds);
            }

        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
