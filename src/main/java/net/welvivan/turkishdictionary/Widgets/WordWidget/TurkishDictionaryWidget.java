/*
 * Hosts the word home-screen widget: a list fed by WidgetService, plus buttons to open the app,
 * add a word to favourites, refresh and open settings. updateWidget binds the list to the service,
 * wires the click intents, applies the background colour and transparency saved by
 * TurkishDictionaryWidgetConfigureActivity, then asks the list to reload and pushes the views.
 * onUpdate, onAppWidgetOptionsChanged and the refresh broadcast handled in onReceive all redraw
 * through updateWidget.
 */
package net.welvivan.turkishdictionary.Widgets.WordWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.graphics.ColorUtils;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/**
 * Implementation of App Widget functionality.
 */
public class TurkishDictionaryWidget extends AppWidgetProvider {

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_word);

        // ListViewWidget
        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Writing the intent into its own data URI makes service intents for different widget ids
        // compare unequal, since intent matching ignores extras, so each widget gets its own
        // adapter binding.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.listViewWidget, svcIntent);

        PendingIntent pendingIntent;
        Intent intent;


        // MainActivity - Logo
        intent = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.button_logo, PendingIntent.getActivity(context, 0, intent, 0));

        // Fav button
        intent = new Intent(context, WidgetAddToFavActivity.class);
        // Opens WidgetAddToFavActivity, which takes the word to save from stored settings, not
        // from this intent.
        views.setOnClickPendingIntent(R.id.button_add_fav, PendingIntent.getActivity(context, 0, intent, 0));

        // BroadcastReceiver update
        intent = new Intent(context, TurkishDictionaryWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Request code 0 with FLAG_UPDATE_CURRENT gives all instances one shared refresh intent,
        // which onReceive answers by redrawing every instance.
        pendingIntent = PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.button_refresh, pendingIntent);

        // Settings: the widget id as request code keeps one pending intent per widget
        intent = new Intent(context, TurkishDictionaryWidgetConfigureActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.button_settings, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        //Set Colors
        TypedArray colorArray = context.getResources().obtainTypedArray(R.array.default_colors);
        // color_bg holds an index into default_colors, written by the configure screen; the stored
        // index, or the default when none was saved, picks the colour.
        int colorId = AdHelper.getInt(context, "color_bg", 23);
        int backGroundColor = colorArray.getColor(colorId, 23);
        colorArray.recycle();

        // widget transparency
        int transparencyPercent = AdHelper.getInt(context, "widget_transparency", 0);
        // The same 0 to 100 onto 255 to 0 mapping as the spelling widget: 100 percent gives alpha
        // 0, a fully see-through background.
        int alpha = (255 - ((transparencyPercent * 255) / 100));
        views.setInt(R.id.widget_container, "setBackgroundColor", ColorUtils.setAlphaComponent(backGroundColor, alpha));

        // Instruct the widget manager to update the widget
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listViewWidget);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Options changes such as resizing redraw the widget; a null bundle is ignored.
        if (newOptions == null) {
            return;
        }

        updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            final ComponentName cn = new ComponentName(context.getApplicationContext(), TurkishDictionaryWidget.class);

            // Every placed instance is redrawn; with none placed, nothing happens.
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
