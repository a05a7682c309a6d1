/*
 * Receives a broadcast, rebuilds the word instructive options from JSON carried in the intent, and
 * gives them to a new WordNotificationScheduler to process.
 */
package net.welvivan.turkishdictionary.WordInstructive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import app.ui.wordinstructive.WordInstructiveOptions;
import app.ui.wordinstructive.WordNotificationScheduler;

/**
 * WordInstructiveBroadcastReceiver, reads the word instructive options from the intent and passes them on
 */

public class WordInstructiveBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WordNotificationScheduler scheduler = new WordNotificationScheduler(context);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // The options travel as JSON under the "optionsSaver" extra. If that key is missing,
            // the string is null and Gson returns null, which is then passed on.
            scheduler.processOptions(new Gson().fromJson(extras.getString("optionsSaver"), WordInstructiveOptions.class));
        }
    }

}
