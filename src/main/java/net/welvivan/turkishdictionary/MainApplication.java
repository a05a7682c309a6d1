package net.welvivan.turkishdictionary;

import android.content.SharedPreferences;
import android.webkit.WebView;

import b.b.c.l;
import b.s.b_2;
import b.t.j;

public class MainApplication extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();


        SharedPreferences preferences = j.a(this);
        // night_mode "0" forces night and "2" follows the system. Any other value, including the
        // default "1", forces day.
        String d = preferences.getString("night_mode", "1");
        int nightMode;

        if (d.equals("0")) {
            nightMode = l.MODE_NIGHT_YES;
        } else if (d.equals("2")) {
            nightMode = l.MODE_NIGHT_FOLLOW_SYSTEM;
        } else {
            nightMode = l.MODE_NIGHT_NO;
        }


        // This runs before the mode is applied, and any exception from creating the WebView is
        // ignored.
        if (nightMode != l.MODE_NIGHT_NO) {
            try {
                new WebView(getApplicationContext()); // init web view
            } catch (Exception e) {
            }
        }

        l.y(nightMode);
    }
}
