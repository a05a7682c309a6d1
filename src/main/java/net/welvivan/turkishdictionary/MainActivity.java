/*
 * Main screen: a tab strip over a ViewPager of eight fragments, plus a floating quick menu that
 * jumps between tabs. attachBaseContext applies the saved font scale before any resources are
 * read. onCreate reads the bar position and quick-menu preferences and moves the tab bar and the
 * menu when the bar goes to the bottom. It adds the fragments in a fixed order that the tab
 * indexes depend on, and forwards shared plain text to the dictionary tab. A stored version code
 * then decides between a what's-new dialog and a periodic in-app review request. Back navigation
 * and the quick menu move between tabs through tabLayout and pagerAdapter.
 */
package net.welvivan.turkishdictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.dialogs.AdManager;
import app.dialogs.AppBarScrollConfigurator;
import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.FavoritesFragment;
import app.dictionary.search.GameFragment;
import app.dictionary.search.OppositeSynonymsFragment;
import app.dictionary.search.RulesFragment;
import app.dictionary.search.SearchResultsFragment;
import app.dictionary.search.SettingsFragment;
import app.dictionary.search.SynonymsFragment;
import app.listeners.TabPagerAdapter;
import app.ui.FabMode0Listener;
import app.ui.FabMode1Listener;
import app.ui.FabMode2Listener;
import app.ui.FabMode3Listener;
import app.ui.FabMode4Listener;
import app.ui.FabMode5Listener;
import app.ui.FabMode6Listener;
import app.ui.FabMode7Listener;
import app.ui.MainPageChangeListener;
import app.ui.ReviewRequester;
import app.ui.TabSelectedListener;
import app.ui.ToggleFabMenuListener;
import app.ui.VersionDialogClickListener;
import app.ui.VersionDialogDismissListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Index of the tab that back navigation returns to.
     */
    public static final int defaultTab = 0;
    /**
     * Only the first title is used; the other tabs get empty titles and are shown by icon alone.
     */
    public final String[] tabTitles = new String[]{"Sözlük", "A-Z", "Eş Anlamlı", "Zıt Anlamlı", "Oyun/Etkinlik", "İmla", "Favori", "Ayarlar"};
    /**
     * Null until onCreate has run, which is why onBackPressed checks both.
     */
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
        // The scale is stored as a string; the default "1" means 1.0, and a value such as "1.15"
        // makes text 15% larger.
        String size = preferences.getString("font_size", "1");

        try {
            Configuration configuration = new Configuration();
            // The override has to be applied here, before resources are first read. Any exception,
            // including a value that parseFloat rejects, is logged and the default scale stays.
            configuration.fontScale = Float.parseFloat(size);
            applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first returns to tab 0. On Favorites with a list open, it closes the list instead.
        // On tab 0, or before setup, the default back action runs.
        if (pagerAdapter != null && tabLayout != null && tabLayout.getSelectedTabPosition() != defaultTab) {
            // Index 6 is Favorites, following the order of the addFragment calls in onCreate.
            if (tabLayout.getSelectedTabPosition() == 6) {
                FavoritesFragment favoritesFragment = (FavoritesFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
                // leave an opened list first before switching back to the first tab
                if (favoritesFragment.currentWord != null) {
                    favoritesFragment.showSearchResults(null, "");
                    return;
                }
            }
            tabLayout.getTabAt(defaultTab).select();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to every view created during
        // startup.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only "2" puts the tab bar at the bottom; the default "1" and any other value keep the
        // top layout. The flag is stored in a static field and read again below for the quick
        // menu.
        AppBarScrollConfigurator.scrollEnabled = "2".equals(preferences.getString("menu_position", "1"));
        Boolean showQuickMenu = preferences.getBoolean("show_quick_menu", true);

        ViewPager viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        if (AppBarScrollConfigurator.scrollEnabled) {
            ((RelativeLayout.LayoutParams) tabLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.tabLayout);
        }

        // The order of these calls fixes the tab indexes: 0 is the dictionary, 6 is Favorites and
        // 7 is Settings.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DictionaryFragment(), tabTitles[0]);
        pagerAdapter.addFragment(new SearchResultsFragment(), "");
        pagerAdapter.addFragment(new SynonymsFragment(), "");
        pagerAdapter.addFragment(new OppositeSynonymsFragment(), "");
        pagerAdapter.addFragment(new GameFragment(), "");
        pagerAdapter.addFragment(new RulesFragment(), "");
        pagerAdapter.addFragment(new FavoritesFragment(), "");
        pagerAdapter.addFragment(new SettingsFragment(), "");

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager makes one tab per page, so tabs 0–7 exist only because eight
        // fragments were added; the icons are set after this call so the setup does not replace
        // them.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setIcon(R.drawable.tab_icon_dictionary);
        tab.setContentDescription("Sözlük");

        tab = tabLayout.getTabAt(1);
        tab.setIcon(R.drawable.tab_icon_list);
        tab.setContentDescription("Alfabetik Sözlük");

        tab = tabLayout.getTabAt(2);
        tab.setIcon(R.drawable.tab_icon_synonyms);
        tab.setContentDescription("eş anlamlı kelimeler sözlüğü");

        tab = tabLayout.getTabAt(3);
        tab.setIcon(R.drawable.tab_icon_opposite);
        tab.setContentDescription("zıt anlamlı kelimeler sözlüğü");

        tab = tabLayout.getTabAt(4);
        tab.setIcon(R.drawable.tab_icon_game);
        tab.setContentDescription("Oyun ve Etkinlik");

        tab = tabLayout.getTabAt(5);
        tab.setIcon(R.drawable.tab_icon_d_rules);
        tab.setContentDescription("İmla Kılavuzu");

        tab = tabLayout.getTabAt(6);
        tab.setIcon(R.drawable.tab_icon_fav);
        tab.setContentDescription("Favoriler");


        tab = tabLayout.getTabAt(7);
        tab.setIcon(R.drawable.tab_icon_settings);
        tab.setContentDescription("Ayarlar");


        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Get intent, action and MIME type
        Intent intent = getIntent();

        if (intent != null) {

            String action = intent.getAction();
            String type = intent.getType();

            // Only ACTION_SEND with type text/plain is handled; the text is trimmed and handed to
            // the dictionary tab after that tab is selected.
            if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
                String query = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (query != null) {
                    tabLayout.getTabAt(0).select();

                    DictionaryFragment dictionaryFragment = (DictionaryFragment) pagerAdapter.getItem(0);
                    dictionaryFragment.applyQuery(query.trim());
                }


            }
        }


        ExtendedFloatingActionButton floatingActionButton = findViewById(R.id.fab_menu);
        ViewGroup menuContent = findViewById(R.id.fab_menu_content);

        // With the quick menu turned off, both the button and its panel are hidden and no menu
        // listeners are wired.
        if (showQuickMenu == false) {
            floatingActionButton.setVisibility(View.GONE);
            menuContent.setVisibility(View.GONE);

        } else {
            // When the tab bar sits at the bottom, the quick menu moves to the top.
            if (AppBarScrollConfigurator.scrollEnabled) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatingActionButton.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


                layoutParams = (RelativeLayout.LayoutParams) menuContent.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


                // Top and bottom padding are swapped so the spacing that faced the bottom edge now
                // faces the top; top 8 and bottom 24 become top 24 and bottom 8.
                menuContent.setPadding(menuContent.getPaddingLeft(), menuContent.getPaddingBottom(), menuContent.getPaddingRight(), menuContent.getPaddingTop());

            }
            // The button toggles the panel, and each menu item gets its own listener together with
            // the button.
            floatingActionButton.setOnClickListener(new ToggleFabMenuListener(this, menuContent, floatingActionButton));
            findViewById(R.id.menu_opposite).setOnClickListener(new FabMode3Listener(this, floatingActionButton));
            findViewById(R.id.menu_fav).setOnClickListener(new FabMode6Listener(this, floatingActionButton));
            findViewById(R.id.menu_settings).setOnClickListener(new FabMode7Listener(this, floatingActionButton));
            findViewById(R.id.menu_rules).setOnClickListener(new FabMode5Listener(this, floatingActionButton));
            findViewById(R.id.menu_game).setOnClickListener(new FabMode4Listener(this, floatingActionButton));
            findViewById(R.id.menu_synonyms).setOnClickListener(new FabMode2Listener(this, floatingActionButton));
            findViewById(R.id.menu_az).setOnClickListener(new FabMode1Listener(this, floatingActionButton));
            findViewById(R.id.menu_dictionary).setOnClickListener(new FabMode0Listener(this, floatingActionButton));
        }
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences s = getSharedPreferences("versions", 0);
        // -1 means no version was ever stored.
        int old = s.getInt("version_code", -1);
        // If the stored code equals 80, the review path runs; if none is stored, a dialog with the
        // dismiss listener appears; if it is lower, a dialog with the click listener appears. A
        // stored code above 80 matches no branch, so nothing is shown.
        final int currentVersionCode = 80;
        if (currentVersionCode == old) {
            long time = s.getLong("tm", 0);
            long now = System.currentTimeMillis();

            // The first launch on this version only starts the clock; since now - time is then 0,
            // no review is requested on that run.
            if (time <= 0) {
                s.edit().putLong("tm", now).apply();
                time = now;
            }
            // 272800000 ms is about 75.8 hours, roughly 3.2 days.
            long reviewInterval = 272800000L;
            if (now - time > reviewInterval) {
                // The timestamp is reset before the request, so the next attempt waits a full
                // interval whether or not the flow succeeds.
                s.edit().putLong("tm", now).apply();

                // request the in-app review flow
                ReviewManager reviewManager = ReviewManagerFactory.create(this);
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequester(reviewManager, this));


            }

        } else if (old == -1) {
            // The dialog cannot be cancelled, so only its OK button closes it.
            new AlertDialog.Builder(this)
                    .setTitle("2.30 Sürümündeki Yenilikler")
                    .setMessage(
                            "- Kitaplardan alıntılar bölümüne paylaş işlevi eklendi.\n\n" +
                                    "- Çeşitli iyileştirme ve düzeltmeler yapıldı."
                    )
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new VersionDialogDismissListener(s))
                    .setIcon(R.drawable.logo)
                    .show();
        } else if (currentVersionCode > old) {
            new AlertDialog.Builder(this)
                    .setTitle("2.30 Sürümündeki Yenilikler")
                    .setMessage(
                            "- Kitaplardan alıntılar bölümüne paylaş işlevi eklendi.\n\n" +
                                    "- Çeşitli iyileştirme ve düzeltmeler yapıldı."
                    )
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new VersionDialogClickListener(s))
                    .setIcon(R.drawable.logo)
                    .show();
        }

        // Runs on every create, whichever version branch was taken.
        AdManager.initialize(this);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The button's bottom margin becomes its top margin plus the given margin, and the panel's
     * bottom padding becomes the margin plus nine times that top margin. With a top margin of 16
     * and a margin of 100, the bottom margin is 116 and the padding is 244.
     */
    public void adjustFabMargin(int margin) {
        ExtendedFloatingActionButton fab = findViewById(R.id.fab_menu);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fab.getLayoutParams();
        params.bottomMargin = (params.topMargin) + margin;
        // The params are set back onto the view so the changed margin is applied.
        fab.setLayoutParams(params);

        ViewGroup menuContent = findViewById(R.id.fab_menu_content);
        menuContent.setPadding(menuContent.getPaddingLeft(), menuContent.getPaddingTop(), menuContent.getPaddingRight(), margin + (params.topMargin * 9));
    }

    /**
     * Quick-menu entry: selects tab n and closes the menu the same way ToggleFabMenuListener does.
     */
    public void selectTab(int n, ExtendedFloatingActionButton fab) {
        // getTabAt returns null for an n outside 0–7, so only valid tab indexes work here.
        tabLayout.getTabAt(n).select();
        findViewById(R.id.fab_menu_content).setVisibility(View.GONE);
        fab.setIconResource(R.drawable.di_icon_up);
        fab.setText(getResources().getString(R.string.menu));
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
    }
}
