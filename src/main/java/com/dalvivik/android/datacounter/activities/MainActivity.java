/*
 * Runs the app's main screen, where a navigation drawer swaps one fragment at a time into the
 * content frame and the toolbar's home button is handed to the drawer layout. A launch from a
 * widget carries extras: handleWidgetIntent copies the widget id into appWidgetId, and
 * restoreDrawerState then picks the screen, passing that id on to the statistics and settings
 * fragments. selectedDrawerItem records the item on screen, survives recreation through the saved
 * state, and makes reselecting an item only clear stacked screens. buttonClickHandler serves
 * buttons inside the hosted fragments, opening feedback, store, search and health-check screens.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dalvivik.android.datacounter.DataCounterApplication;
import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.DataCounterWidgetV2;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.fragments.AboutFragment;
import com.dalvivik.android.datacounter.fragments.AddWidgetFragment;
import com.dalvivik.android.datacounter.fragments.FeedbackFragment;
import com.dalvivik.android.datacounter.fragments.HealthCheckFragment;
import com.dalvivik.android.datacounter.fragments.HelpFragment;
import com.dalvivik.android.datacounter.fragments.ProThanksFragment;
import com.dalvivik.android.datacounter.fragments.ProVersionFragment;
import com.dalvivik.android.datacounter.fragments.SettingsFragment;
import com.dalvivik.android.datacounter.fragments.StatisticsFragment;
import logging.util.ErrorLogger;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read once in onCreate; it picks the pro menu icon and whether the pro item opens the thanks
     * screen or the purchase screen.
     */
    protected boolean isPro;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected Toolbar toolbar;
    /**
     * Menu id of the fragment now shown; -1 means none has been shown yet, so the first
     * showFragment call never takes the reselect shortcut.
     */
    protected int selectedDrawerItem = -1;
    /**
     * Id of the widget that launched the activity, or INVALID_APPWIDGET_ID; handed to
     * StatisticsFragment and SettingsFragment when they are built.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cache isPro status
        isPro = DataCounterWidget.isProAppInstalled(getApplicationContext());

        // Setup layout
        setContentView(R.layout.activity_main);

        // Setup NavigationView
        navigationView = (NavigationView) findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        // Make pro icon shine
        if (isPro) {
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_rating_important_golden);
            // Multiplying by white leaves every pixel's colour unchanged, so the golden drawable
            // keeps its own colours in the menu.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            navigationView.getMenu().findItem(R.id.item_pro_version).setIcon(icon);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar calls below act on the toolbar installed here, so this has to
        // come first.
        setSupportActionBar(toolbar);

        getSupportActionBar().a(true);
        getSupportActionBar().a(R.drawable.ic_menu_white_24dp);

        // Must run before restoreDrawerState, because the statistics or settings fragment built
        // there reads appWidgetId.
        handleWidgetIntent();
        restoreDrawerState(savedInstanceState);
        DataCounterApplication.initialize(this.getApplicationContext());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        ErrorLogger.log(" ");
        // Replacing the stored intent makes getIntent in handleWidgetIntent and restoreDrawerState
        // see the new extras instead of those the activity was created with.
        setIntent(intent);
        handleWidgetIntent();
        // Passing null ignores any saved item, so the screen is chosen again from the new intent:
        // statistics when it has extras, add widget otherwise.
        restoreDrawerState(null);
    }

    /**
     * Handles the intents from the widget
     */
    protected void handleWidgetIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // appWidgetId is only overwritten when the intent has extras, so a later intent
            // without extras keeps the previous widget id.
            appWidgetId = extras.getInt("app_widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
            boolean oldWidget = extras.getBoolean("app_widget_old", false);

            // Send update broadcast for new style widgets
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && !oldWidget) {
                DataCounterWidgetV2.updateWidgets(this.getApplicationContext(), new int[]{appWidgetId});
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreDrawerState reads this key back after the activity is recreated.
        outState.putInt("drawer_item", selectedDrawerItem);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Settings from the options menu is routed through the drawer handler so it gets the same
        // fragment switch as the drawer item.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.e(Gravity.START);
                return true;

            case R.id.item_settings:
                onNavigationItemSelected(item);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        drawerLayout.b(Gravity.START, true);
        // showFragment returns true on both of its paths, so the drawer shows the tapped item as
        // selected.
        return showFragment(item.getItemId(), false);
    }

    protected boolean showFragment(final int fragmentId, final boolean forceUpdate) {
        ErrorLogger.log(" ");
        // Reselecting the current drawer item only clears stacked screens such as the health check.
        if (selectedDrawerItem == fragmentId && !forceUpdate) {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack
            // entry, leaving the drawer fragment that sat below them.
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        // Stored before the switch, so onSaveInstanceState saves this item from now on.
        selectedDrawerItem = fragmentId;

        Fragment fragment = null;
        int title = -1;
        switch (fragmentId) {
            case R.id.item_about:
                fragment = new AboutFragment();
                title = R.string.about;
                break;

            case R.id.item_help:
                fragment = new HelpFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", getString(R.string.filename_help, "file:///android_asset/"));
                fragment.setArguments(bundle);
                title = R.string.help;
                break;

            case R.id.item_feedback:
                fragment = new FeedbackFragment();
                title = R.string.feedback;
                break;

            case R.id.item_statistics:
                // Only statistics and settings receive the widget id; the other screens are built
                // without it.
                fragment = StatisticsFragment.newInstance(appWidgetId);
                title = R.string.statistics;
                break;

            case R.id.item_add_widget:
                fragment = new AddWidgetFragment();
                title = R.string.add_widget;
                break;

            case R.id.item_pro_version:
                // With the pro app installed the same menu item shows a thanks screen instead of
                // the purchase screen, under the same title.
                if (isPro) {
                    fragment = new ProThanksFragment();
                } else {
                    fragment = new ProVersionFragment();
                }
                title = R.string.pro_version;
                break;

            case R.id.item_settings:
                fragment = SettingsFragment.newInstance(appWidgetId);
                title = R.string.settings;
                break;
        }

        // Clearing the back stack first keeps a pushed health check from staying under the new
        // fragment, where Back would return to it.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        setTitle(title);

        return true;
    }

    /**
     * Chooses the first screen. Example: a recreated activity shows its saved item; a launch from
     * SelectorActivity has extras and shows statistics; a plain launch shows add widget with the
     * drawer open. forceUpdate is true so the fragment is rebuilt even when the same item is
     * already selected, which lets a new widget id reach a fresh StatisticsFragment after
     * onNewIntent.
     */
    protected void restoreDrawerState(Bundle savedInstanceState) {
        boolean openDrawer = false;
        int drawerItemId = -1;

        // Restore the saved item, show statistics when started with extras, otherwise show add widget with the drawer open
        if (savedInstanceState != null) {
            drawerItemId = savedInstanceState.getInt("drawer_item");
        } else if (getIntent().getExtras() != null) {
            drawerItemId = R.id.item_statistics;
        } else {
            drawerItemId = R.id.item_add_widget;
            openDrawer = true;
        }

        if (openDrawer) drawerLayout.a(Gravity.START, true);
        // Checked by hand because this path does not go through the drawer's selection listener.
        navigationView.setCheckedItem(drawerItemId);
        showFragment(drawerItemId, true);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout == null || !drawerLayout.g(Gravity.START)) {
            super.onBackPressed();
        } else {
            drawerLayout.f(Gravity.START);
        }
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute calls; it
     * dispatches on the clicked view's id, and an id not listed does nothing.
     */
    public void buttonClickHandler(View view) {
        switch (view.getId()) {
            case R.id.button_give_feedback:
                startActivity(DataCounterWidget.createFeedbackIntent(getApplicationContext(), false));
                break;
            case R.id.button_google_play:
                try {
                    // The market: URI opens the store app; when no activity handles it, the web
                    // page is tried, and a toast follows if neither can open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.android.datacounter.pro")));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.android.datacounter.pro")));
                    } catch (ActivityNotFoundException anfe2) {
                        Toast.makeText(getApplicationContext(), R.string.unable_to_open_google_play_or_browser, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_health_check:
                Fragment healthCheckFragment = new HealthCheckFragment();
                // Unlike showFragment this adds a back stack entry, so Back returns to the
                // previous fragment, and reselecting the current drawer item pops it.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_frame, healthCheckFragment).commit();
                break;
            case R.id.button_more_help:
                try {
                    // Builds a web search for adding a widget on this device, with Build.MODEL
                    // supplying the model name; a toast appears if no browser can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=\"add+widget\"+\"" + Build.MODEL + "\"+\"home screen\"")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), R.string.unable_to_open_browser, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.button_report_bug:
                startActivity(DataCounterWidget.createFeedbackIntent(getApplicationContext(), true));
                break;
        }
    }
}
