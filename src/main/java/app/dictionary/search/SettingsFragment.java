package app.dictionary.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import net.welvivan.turkishdictionary.R;

public class SettingsFragment extends b.t.f {
    public SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    public Context context;

    public SettingsFragment() {
    }

    /**
     * Unregisters the preference listener. This pairs with a0, which registers it. Both need prefs
     * already set by e0.
     */
    public void W() {
        this.D = true;
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
    }

    public void a0() {
        this.D = true;
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }

    public void e0(View view, Bundle bundle) {
        super.e0(view, bundle);
        if (this.context == null) {
            this.context = j();
        }

        Context context = this.context;
        // prefs stays null when no context is found.
        if (context != null) {
            this.prefs = b.t.j.a(context);
        }
    }

    /**
     * Inflates R.xml.settings into the manager's screen, then attaches click listeners by key.
     */
    public void z0(Bundle bundle, String str) {
        b.t.j preferenceManager = this.V;
        if (preferenceManager == null) {
            // V must be set before this runs.
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.j();
            // e is true only while the hierarchy is inflated and attached. It is reset below.
            preferenceManager.e = true;
            b.t.i inflater = new b.t.i(context, preferenceManager);

            XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
            Preference root;

            // The parser is closed even if inflation throws.
            try {
                root = inflater.c(parser, null);
            } finally {
                parser.close();
            }

            PreferenceScreen screen = (PreferenceScreen) root;
            ((Preference) screen).r(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;

            if (editor != null) {
                editor.apply();
            }

            preferenceManager.e = false;
            boolean needToSet;

            // With a key, the screen shown is the nested PreferenceScreen under that key. A
            // missing key, or a key that is not a screen, throws.
            if (str != null) {
                Object el = screen.N(str);
                needToSet = el instanceof PreferenceScreen;
                root = null;

                if (needToSet) {
                    root = (Preference) el;
                }

                if (root == null) {
                    throw new IllegalArgumentException(c.a.a.a.a_2.f("Preference object with key ", str, " is not a PreferenceScreen"));
                }

                screen = (PreferenceScreen) root;
            } else {
                screen = (PreferenceScreen) root;
            }

            needToSet = false;
            b.t.j manager = this.V;
            PreferenceGroup tempPreferenceScreen = manager.g;

            // Only a different screen replaces manager.g, and the old one has w() called first.
            if (screen == tempPreferenceScreen) {
                screen = (PreferenceScreen) tempPreferenceScreen;
            } else {
                if (tempPreferenceScreen != null) {
                    tempPreferenceScreen.w();
                }

                manager.g = screen;
                needToSet = true;
            }

            if (needToSet && screen != null) {
                this.X = true;
                // Posts at most one message 1: none is posted while one is pending, and none when
                // Y is false.
                if (this.Y && !this.a0.hasMessages(1)) {
                    this.a0.obtainMessage(1).sendToTarget();
                }
            }

            if (this.context == null) {
                this.context = this.j();
            }

            // Each listener is attached only when its key exists in the XML. A missing key is
            // skipped silently.
            this.prefsListener = new NightModeListener(this);
            final Preference buyButton = this.b("buy_button");
            if (buyButton != null) {
                buyButton.f = new BuyButtonListener(this);
            }

            final Preference clearSearchHistoryButton = this.b("clear_search_history_button");
            if (clearSearchHistoryButton != null) {
                clearSearchHistoryButton.f = new ClearHistoryClickListener(this);
            }

            Preference sendFeedback = this.b("send_feedback");
            if (sendFeedback != null) {
                sendFeedback.f = new FeedbackPreferenceListener(this);
            }

            Preference supporters = this.b("supporters");
            if (supporters != null) {
                supporters.f = new SupportersClickListener(this);
            }

            Preference backupButton = this.b("backup_button");
            if (backupButton != null) {
                backupButton.f = new BackupClickListener(this);
            }

            Preference restoreButton = this.b("restore_button");
            if (restoreButton != null) {
                restoreButton.f = new RestoreClickListener(this);
            }

        }
    }
}
