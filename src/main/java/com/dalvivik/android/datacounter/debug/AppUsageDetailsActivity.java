/*
 * Shows the data usage of one app, picked by the uid that launch() puts into the intent, inside a
 * dismissable panel with slide transitions. onCreate builds the formatters and transitions, then
 * observes the view model's usage data for that uid. bindUsageRow fills a row with a package's
 * totals and stores the package name as the view's tag. onClick reads that tag back to open the
 * app, its system settings page or its store listing, and shows a toast when that fails.
 */
package com.dalvivik.android.datacounter.debug;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.di.AppComponent;
import com.dalvivik.android.datacounter.exception.CrashlyticsException;
import com.dalvivik.android.datacounter.model.AppUsage;
import com.dalvivik.android.datacounter.util.PackageInfoHelper;
import com.dalvivik.android.datacounter.view.ElasticDragDismissFrameLayout;
import com.dalvivik.android.datacounter.viewmodel.AppUsageViewModel;

import dataformat.size.core.DataSizeFormatter;
import logging.core.Logger;

import java.text.DateFormat;

public class AppUsageDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Full-length formatter. It uses the same data unit as sizeFormatter but is built without the
     * compact flag.
     */
    DataSizeFormatter dataFormatter;
    /**
     * Compact formatter used for the total, download and upload figures in each row bound by
     * bindUsageRow.
     */
    private DataSizeFormatter sizeFormatter;

    AppUsage appUsage;
    private AppUsageViewModel viewModel;

    /**
     * Locale-aware long date format, created in onCreate from the activity context.
     */
    DateFormat dateFormat;

    PackageInfoHelper packageInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pauses the enter transition so it does not run before the content is ready. It stays
        // paused until startPostponedEnterTransition is called.
        postponeEnterTransition();

        dateFormat = android.text.format.DateFormat.getLongDateFormat(this);

        // Both formatters take their data unit from AppComponent, so every figure on this screen
        // uses the same unit. The builder is recreated for the second formatter so the compact
        // flag does not carry over to the full one.
        DataSizeFormatter.Builder formatterBuilder = new DataSizeFormatter.Builder();
        formatterBuilder.setDataUnit(AppComponent.getInstance(getApplicationContext()).getDataUnit());
        this.dataFormatter = formatterBuilder.build();

        formatterBuilder = new DataSizeFormatter.Builder();
        formatterBuilder.setCompact(true);
        formatterBuilder.setDataUnit(AppComponent.getInstance(getApplicationContext()).getDataUnit());
        this.sizeFormatter = formatterBuilder.build();

        packageInfoHelper = PackageInfoHelper.getInstance(getApplicationContext());

        // keep the system bar backgrounds out of the transitions
        Slide returnSlide = new Slide(Gravity.BOTTOM);
        // Excluding the bar backgrounds keeps them from sliding with the content, which would make
        // the system bars flicker during the transition.
        returnSlide.excludeTarget(android.R.id.statusBarBackground, true);
        returnSlide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(returnSlide);

        Slide enterSlide = new Slide(Gravity.LEFT);
        enterSlide.excludeTarget(android.R.id.statusBarBackground, true);
        enterSlide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(enterSlide);

        setContentView(R.layout.activity_app_usage_details);

        // Clicks on the close icon go to onClick, which finishes with the return transition
        // instead of closing at once.
        findViewById(R.id.imageView_close).setOnClickListener(this);


        findViewById(R.id.layout_appDataUsage).setTransitionName("test");

        ElasticDragDismissFrameLayout elasticDragDismissFrameLayout =
                findViewById(R.id.layout_outside);
        // Lets a drag gesture on the outer frame dismiss the screen.
        elasticDragDismissFrameLayout.addListener(
                new ElasticDragDismissFrameLayout.DragDismissListener(this));

        viewModel = ViewModelProviders.of(this).get(AppUsageViewModel.class);
        // -1 is used when the extra is absent, for example when the activity was not started
        // through launch(). That value is still passed to the view model.
        int uid = getIntent().getIntExtra("uid", -1);
        // The observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.getAppUsage(uid).observe(this, new UsageObserver(this, uid));

        setEnterSharedElementCallback(new TransitionCallback(this));

    }

    /**
     * @param installerPackageName package name from app's package info
     * @return the user presentable name of the app or store that installed the app
     */
    private String getInstallerName(String installerPackageName) {
        // Covers both null and "" and maps them to the "none" label.
        if (TextUtils.isEmpty(installerPackageName)) {
            return getString(R.string.none);
        }

        // Known store and installer packages map to readable names. Both Android package installer
        // variants map to the same label, and any other package name is returned unchanged.
        switch (installerPackageName) {
            case "com.android.vending":
                return getString(R.string.play_store);
            case "com.amazon.venezia":
                return getString(R.string.amazon_app_store);
            case "com.sec.android.app.samsungapps":
                return getString(R.string.samsung_app_store);
            case "com.android.packageinstaller":
            case "com.google.android.packageinstaller":
                return getString(R.string.android_package_installer);
            default:
                return installerPackageName;
        }
    }

    @Override
    public void onClick(View view) {
        // Row views carry their package name in the tag set by bindUsageRow, so each open action
        // gets its target from the tag, not from a field. Ids with no case are ignored.
        switch (view.getId()) {
            case R.id.imageView_close:
                finishAfterTransition();
                break;
            case R.id.layout_openApp:
                openApp(view.getTag());
                break;
            case R.id.layout_openAppSettings:
                openAppSettings(view.getTag());
                break;
            case R.id.textView_appStore:
                openAppStore(view.getTag());
                break;
        }
    }

    /**
     * Binds one usage row and makes this activity its click listener. The row's id decides which
     * onClick case runs, and packageName, stored as the tag, is the target. The icon tint is
     * applied before the drawable is set.
     */
    final void bindUsageRow(
            View view,
            String packageName,
            Drawable icon,
            long total,
            long download,
            long upload,
            CharSequence name,
            int iconColor) {

        view.setOnClickListener(this);
        view.setTag(packageName);

        ImageView icon_imageView = view.findViewById(R.id.imageView_dataType);
        icon_imageView.setColorFilter(iconColor);
        icon_imageView.setImageDrawable(icon);

        TextView totalTextView = view.findViewById(R.id.textView_total);
        totalTextView.setText(sizeFormatter.format(total));

        TextView downloadTextView = view.findViewById(R.id.textView_download);
        downloadTextView.setText(sizeFormatter.format(download));

        TextView uploadTextView = view.findViewById(R.id.textView_upload);
        uploadTextView.setText(sizeFormatter.format(upload));


        // When name is null the name view keeps the visibility set in the layout.
        if (name != null) {
            TextView nameTextView = view.findViewById(R.id.textView_name);
            nameTextView.setText(name);
            nameTextView.setVisibility(View.VISIBLE);
        }
    }

    public static void launch(Activity activity, View sharedElement, AppUsage appUsage) {
        // A null activity is silently ignored. appUsage must not be null, since its appInfo.uid is
        // read to build the intent.
        if (activity == null) {
            return;
        }
        Intent launchIntent = new Intent(activity, AppUsageDetailsActivity.class);
        launchIntent.putExtra("uid", appUsage.appInfo.uid);
        // The shared element's own transition name is used as the shared-element name, so the
        // entering screen must use the same name for the morph to match.
        if (sharedElement != null) {
            Bundle options = ActivityOptions
                    .makeSceneTransitionAnimation(activity, sharedElement,
                                                  sharedElement.getTransitionName())
                    .toBundle();
            activity.startActivity(launchIntent, options);
        } else {
            activity.startActivity(launchIntent);
        }
    }

    private void openApp(Object packageNameObject) {
        // Only a String tag can be used. Any other tag, or a missing one, goes straight to the
        // failure toast.
        if (packageNameObject != null && packageNameObject instanceof String) {
            final String packageName = (String) packageNameObject;
            try {
                // Returns null for packages that have no launchable activity. That case falls
                // through to the toast without logging anything.
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    // start the app in its own task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Returning here skips the failure toast, so the toast shows only when nothing
                    // was started.
                    return;
                }
            } catch (Exception e) {
                Logger.error(e);
                Crashlytics.logException(
                        new CrashlyticsException("Failed to open package [" + packageName + "].",
                                                 e));
            }
        }

        Toast.makeText(this, R.string.failed_to_open_app, Toast.LENGTH_LONG).show();
    }


    private void openAppStore(Object packageNameObject) {
        if (packageNameObject != null && packageNameObject instanceof String) {
            final String packageName = (String) packageNameObject;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A market URI with the package id. If no app handles it, startActivity throws,
                // which is caught below.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
                return;
            } catch (Exception e) {
                Logger.error(e);
                Crashlytics.logException(new CrashlyticsException(
                        "Failed to open app store for package [" + packageName + "].", e));
            }
        }

        Toast.makeText(this, R.string.failed_to_open_app_settings, Toast.LENGTH_LONG).show();
    }

    private void openAppSettings(Object packageNameObject) {
        if (packageNameObject != null && packageNameObject instanceof String) {
            final String packageName = (String) packageNameObject;
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI scheme tells the system settings screen which app's details
                // page to open.
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
                return;
            } catch (Exception e) {
                Logger.error(e);
                Crashlytics.logException(new CrashlyticsException(
                        "Failed to app settings for package [" + packageName + "].", e));
            }
        }

        Toast.makeText(this, R.string.failed_to_open_app_settings, Toast.LENGTH_LONG).show();
    }
}
