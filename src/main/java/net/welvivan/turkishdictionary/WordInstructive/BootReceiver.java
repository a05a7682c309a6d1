package net.welvivan.turkishdictionary.WordInstructive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AdHelper;

import app.ui.wordinstructive.WordInstructiveOptions;

/**
 * BootReceiver, re-applies the saved word instructive options on boot when they are enabled
 */

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Options may be missing, so the null check guards against nothing having been saved yet.
        final WordInstructiveOptions options = AdHelper.loadOptions(context);
        // Only enabled options are re-applied after boot; disabled ones leave nothing scheduled.
        if(options!=null && options.enabled) {
            AdHelper.applyOptions(context, options);
        }
    }
}
