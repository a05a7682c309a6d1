/*
 * Sets the app-wide night mode from the saved night_mode preference when the process starts: "0"
 * forces dark, "2" follows the system, and the default "1" or any other value forces light.
 */
package net.welvivan.turkishdictionary;

import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

public class MainApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String nightModeSetting = preferences.getString("night_mode", "1");
        int nightMode;

        if (nightModeSetting.equals("0")) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (nightModeSetting.equals("2")) {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        }


        // For either dark option, a WebView is created once before the mode is applied, and any
        // exception from it is ignored so startup goes on.
        if (nightMode != AppCompatDelegate.MODE_NIGHT_NO) {
            try {
                new WebView(getApplicationContext()); // init web view
            } catch (Exception e) {
            }
        }

        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
