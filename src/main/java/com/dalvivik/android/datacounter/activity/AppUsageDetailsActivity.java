/*
 * Shows the data usage of one app, identified by a uid passed in the launching Intent, and offers
 * buttons to open it, open its system settings page, or view it by a market link. onCreate sets up
 * the slide transitions and postpones the enter transition. It then observes AppUsageViewModel,
 * and each result passes through showUsageData. That method stores the usage in dataUsage, fills
 * the header and releases the postponed transition. The callback given to F0 reads dataUsage and
 * roamingSpecified to build the usage rows and one card per package. onClick then routes taps on
 * those cards by view id, using the package name stored in each view's tag.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.SharedElementCallback;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.exception.CrashlyticsException;
import com.dalvivik.android.datacounter.view.ElasticDragDismissFrameLayout;

import analytics.ActivityEvent;
import analytics.ActivityLogger;
import appinfo.AppInfoProvider;
import crash.CrashReporter;
import format.ByteFormatter;
import logging.Logger;
import model.AppDataUsage;
import model.AppUsageDetail;
import model.AppUsageInfo;
import preferences.Settings;
import util.IconLoader;
import util.PermissionChecker;
import viewmodel.AppUsageViewModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppUsageDetailsActivity extends BaseActivity implements View.OnClickListener {

   /**
    * Long date format from the device locale; used for the first and last usage dates on each
    * package card.
    */
   private DateFormat dateFormat;
   private ByteFormatter byteFormatter;
   /**
    * Latest value delivered by the view model through showUsageData; the row-building callback
    * reads it.
    */
   private AppDataUsage dataUsage;
   /**
    * True when the launching Intent asks for separate home and roaming rows instead of one
    * combined mobile row.
    */
   private boolean roamingSpecified;
   private AppInfoProvider appInfoProvider;
   ActivityLogger activityLogger;

   /**
    * Dispatches by view id; each clickable card view stores its package name in its tag during
    * binding, and that tag is handed on unchanged. Taps from views with other ids are ignored.
    */
   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.detailsDismissButton) {
         finishAfterTransition();
      } else if (id == R.id.openApp) {
         openApp(v.getTag());
      } else if (id == R.id.openSettings) {
         openAppSettings(v.getTag());
      } else if (id == R.id.installer) {
         openAppStore(v.getTag());
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Holds the window enter transition until the usage data is bound, so the screen does not
      // slide in empty; showUsageData releases it.
      postponeEnterTransition();

      dateFormat = android.text.format.DateFormat.getLongDateFormat(this);
      // Compact formatter using the byte units chosen in Settings; bindUsageRow uses it for the
      // total, received and sent amounts.
      byteFormatter = new ByteFormatter.Builder()
         .setCompact(true)
         .setByteUnits(Settings.getInstance(getApplicationContext()).getByteUnits())
         .build();

      appInfoProvider = AppInfoProvider.getInstance(getApplicationContext());

      // Closing slides the content down. The status and navigation bar backgrounds are excluded so
      // the system bars stay still while the content moves.
      Slide dismiss = new Slide(Gravity.BOTTOM);
      dismiss.excludeTarget(android.R.id.statusBarBackground, true);
      dismiss.excludeTarget(android.R.id.navigationBarBackground, true);

      getWindow().setReturnTransition(dismiss);

      // Opening slides the content in from the left, with the same system bar exclusions as the
      // return transition.
      Transition slide = new Slide(Gravity.LEFT);
      slide.excludeTarget(android.R.id.statusBarBackground, true);
      slide.excludeTarget(android.R.id.navigationBarBackground, true);

      getWindow().setEnterTransition(slide);

      setContentView(R.layout.activity_app_usage_details);

      findViewById(R.id.detailsDismissButton).setOnClickListener(this);

      findViewById(R.id.detailsHeader).setTransitionName("test");

      ((ElasticDragDismissFrameLayout) findViewById(R.id.dismissFrameLayout)).addListener(new ElasticDragDismissFrameLayout.DragListener(this));

      final AppUsageViewModel model = new ViewModelProvider(this).get(AppUsageViewModel.class);

      // -1 is passed on to the view model when the Intent carries no uid extra.
      final int uid = getIntent().getIntExtra("uid", -1);

      roamingSpecified = getIntent().getBooleanExtra("roamingSpecified", false);

      // The observer hands each value to showUsageData, including null; a null value closes the
      // activity there.
      model.getAppDataUsage(uid).observe(this, usage -> showUsageData(uid, (AppDataUsage) usage));

      F0(new SharedElementCallback() {
         @Override
         public void f(List sharedElementNames,
                       List sharedElements,
                       List sharedElementSnapshots) {
            // Builds the usage rows and package cards from dataUsage. The layouts are cleared
            // first, so running this again replaces the rows rather than adding to them.
            Logger.debug(" ");
            boolean attemptToRetrieveInstallerSource = false;
            LayoutInflater layoutInflater = LayoutInflater.from(AppUsageDetailsActivity.this);
            LinearLayout layout = findViewById(R.id.details_generalUsageInfoLayout);
            layout.removeAllViews();

            // Per-key rows are shown only when the permissions check passes and per-SIM usage is
            // on in Settings. Otherwise the app's summed totals become rows tinted with the accent
            // colour.
            if (PermissionChecker.hasPermissions(AppUsageDetailsActivity.this) && Settings.getInstance(AppUsageDetailsActivity.this).isPerSimUsageEnabled()) {
               Map<String, AppUsageDetail> packageUsageMap = dataUsage.getUsagePerSim();
               // When the provider allows labels, each per-key row gets its label as status text,
               // and so does the removed-usage row further down.
               attemptToRetrieveInstallerSource = appInfoProvider.shouldShowLabels();

               for (String packageName : packageUsageMap.keySet()) {
                  AppUsageDetail appUsageDetail = packageUsageMap.get(packageName);

                  if (appUsageDetail != null) {
                     // With roaming specified, one key can yield up to two rows, home then
                     // roaming. Without it, the key yields a single mobile row. A key without the
                     // matching usage adds nothing.
                     if (roamingSpecified) {
                        if (appUsageDetail.hasHomeUsage()) {
                           View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);

                           // The home drawable is only a fallback; the provider may return its own
                           // icon for the key. The row is tinted with the key's colour.
                           bindUsageRow(view,
                              null,
                              appInfoProvider.getIcon(packageName, getDrawable(R.drawable.kb_home)),
                              appUsageDetail.getHomeTotal(),
                              appUsageDetail.getHomeReceived(),
                              appUsageDetail.getHomeSent(),
                              attemptToRetrieveInstallerSource ? appInfoProvider.getLabel(packageName) : null,
                              appInfoProvider.getColor(packageName));
                           layout.addView(view);
                        }

                        if (appUsageDetail.hasRoamingUsage()) {
                           View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);

                           bindUsageRow(view,
                              null,
                              appInfoProvider.getIcon(packageName, getDrawable(R.drawable.kb_world)),
                              appUsageDetail.getRoamingTotal(),
                              appUsageDetail.getRoamingReceived(),
                              appUsageDetail.getRoamingSent(),
                              attemptToRetrieveInstallerSource ? appInfoProvider.getLabel(packageName) : null,
                              appInfoProvider.getColor(packageName));

                           layout.addView(view);
                        }
                     } else {
                        if (appUsageDetail.hasMobileUsage()) {
                           View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);

                           bindUsageRow(view,
                              null,
                              appInfoProvider.getIcon(packageName, getDrawable(R.drawable.kb_home)),
                              appUsageDetail.getMobileTotal(),
                              appUsageDetail.getMobileReceived(),
                              appUsageDetail.getMobileSent(),
                              attemptToRetrieveInstallerSource ? appInfoProvider.getLabel(packageName) : null,
                              appInfoProvider.getColor(packageName));

                           layout.addView(view);
                        }
                     }
                  }
               }
            } else {
               // Same home/roaming/mobile choice as above, but over the app's summed totals with
               // no status text.
               if (roamingSpecified) {
                  if (dataUsage.hasHomeUsage()) {
                     View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);
                     bindUsageRow(view,
                        null,
                        getDrawable(R.drawable.kb_home),
                        dataUsage.getHomeTotal(),
                        dataUsage.getHomeReceived(),
                        dataUsage.getHomeSent(),
                        null,
                        getColor(R.color.accent));
                     layout.addView(view);
                  }

                  if (dataUsage.hasRoamingUsage()) {
                     View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);
                     bindUsageRow(view,
                        null,
                        getDrawable(R.drawable.kb_world),
                        dataUsage.getRoamingTotal(),
                        dataUsage.getRoamingReceived(),
                        dataUsage.getRoamingSent(),
                        null,
                        getColor(R.color.accent));
                     layout.addView(view);
                  }
               } else {
                  if (dataUsage.hasMobileUsage()) {
                     View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);
                     bindUsageRow(view,
                        null,
                        getDrawable(R.drawable.kb_home),
                        dataUsage.getMobileTotal(),
                        dataUsage.getMobileReceived(),
                        dataUsage.getMobileSent(),
                        null,
                        getColor(R.color.accent));
                     layout.addView(view);
                  }
               }
            }

            // Usage attributed to removed apps gets its own row in either branch, and it always
            // comes after the other rows.
            if (dataUsage.hasRemovedUsage()) {
               View view = layoutInflater.inflate(R.layout.app_details_history_data, layout, false);

               bindUsageRow(view,
                  null,
                  getDrawable(R.drawable.kb_delete),
                  dataUsage.getRemovedTotal(),
                  dataUsage.getRemovedReceived(),
                  dataUsage.getRemovedSent(),
                  attemptToRetrieveInstallerSource ? getString(R.string.generalRemovedApplicationUsageTitle) : null,
                  getColor(R.color.accent));

               layout.addView(view);
            }

            // One card per package sharing this usage. With two or more packages the entry counts
            // as shared: each card then loads its own icon and names its app in the title. With
            // exactly one, the generic titles are used.
            if (dataUsage.app.packages != null) {
               boolean isShared = dataUsage.app.packages.length > 1;

               ViewGroup appLayout = findViewById(R.id.details_applicationListLayout);
               appLayout.removeAllViews();

               for (AppUsageInfo installedApp : dataUsage.app.packages) {
                  View view = layoutInflater.inflate(R.layout.usage_history_vertical_app, appLayout, false);
                  View openApplicationButton = view.findViewById(R.id.openApp);
                  // A null launch intent means the package has no launchable activity here; the
                  // card is then treated as uninstalled.
                  Intent launchIntent = getPackageManager().getLaunchIntentForPackage(installedApp.packageName);
                  TextView appTitleView = view.findViewById(R.id.appTitle);

                  if (isShared) {
                     IconLoader.loadPackageIcon(getPackageManager(),
                        (ImageView) view.findViewById(R.id.detailsApplicationIcon),
                        getDrawable(R.drawable.no_application),
                        installedApp.packageName,
                        new Handler());
                  }

                  if (launchIntent != null) {
                     if (isShared) {
                        appTitleView.setText(getString(R.string.usageDetailsSharedApplicationTitle, installedApp.appName));
                     } else {
                        appTitleView.setText(R.string.generalOpenApplicationTitle);
                     }

                     openApplicationButton.setOnClickListener(AppUsageDetailsActivity.this);
                     openApplicationButton.setTag(installedApp.packageName);
                  } else {
                     if (isShared) {
                        appTitleView.setText(getString(R.string.generalUninstalledSharedApplicationTitle, installedApp.appName));
                     } else {
                        appTitleView.setText(R.string.generalUninstalledApplicationTitle);
                     }

                     // Italic title marks the uninstalled package. The open button gets neither a
                     // listener nor a tag, so it does nothing when tapped.
                     appTitleView.setTypeface(appTitleView.getTypeface(), Typeface.ITALIC);
                     openApplicationButton.setClickable(false);
                     openApplicationButton.setFocusable(false);
                  }

                  // The settings button is wired even for uninstalled packages; openAppSettings
                  // shows a toast if the settings screen cannot be started.
                  View openSettingsButton = view.findViewById(R.id.openSettings);
                  openSettingsButton.setOnClickListener(AppUsageDetailsActivity.this);
                  openSettingsButton.setTag(installedApp.packageName);

                  // Instance text wins over user text. If otherInstances is 3, the instances
                  // string is used with both otherUsers and 3. If it is -1 and otherUsers is not
                  // null, only the users string is shown. Otherwise the line is hidden.
                  if (installedApp.otherInstances != -1) {
                     ((TextView) view.findViewById(R.id.usageDetailsMoreInstances)).setText(
                        getString(R.string.usageDetailsMoreInstancesTitle, installedApp.otherUsers, installedApp.otherInstances));
                  } else if (installedApp.otherUsers != null) {
                     ((TextView) view.findViewById(R.id.usageDetailsMoreInstances)).setText(
                        getString(R.string.usageDetailsMoreUsersTitle, installedApp.otherUsers));
                  } else {
                     view.findViewById(R.id.usageDetailsMoreInstances).setVisibility(View.GONE);
                  }

                  // Only a known installer makes the installer line clickable and styled like a
                  // button. It then opens the market page for the package, not for the installer.
                  // An empty or missing installer shows the unknown-installer text and stays
                  // inert.
                  if (!TextUtils.isEmpty(installedApp.installerPackageName)) {
                     TextView installerView = view.findViewById(R.id.installer);
                     installerView.setText(getString(R.string.applicationInstallerTitle, getInstallerLabel(installedApp.installerPackageName)));
                     installerView.setOnClickListener(AppUsageDetailsActivity.this);
                     installerView.setTextColor(getColor(R.color.button_style_material_dark_text_color));
                     installerView.setTag(installedApp.packageName);
                     installerView.setClickable(true);
                     installerView.setFocusable(true);
                  } else {
                     TextView installerView = view.findViewById(R.id.installer);
                     installerView.setText(getString(R.string.applicationInstallerTitle, getString(R.string.applicationInstallerUnknownTitle)));
                  }

                  ((TextView) view.findViewById(R.id.packageTitle)).setText(getString(R.string.usageDetailsPackageTitle, installedApp.packageName));

                  // Long.MIN_VALUE marks a date that is not known
                  if (installedApp.firstUsed != Long.MIN_VALUE) {
                     TextView appFirstUsedView = view.findViewById(R.id.appFirstUsed);
                     appFirstUsedView.setText(getString(R.string.firstUsageDateTitle,
                        dateFormat.format(new Date(installedApp.firstUsed))));
                  } else {
                     view.findViewById(R.id.appFirstUsed).setVisibility(View.GONE);
                  }

                  if (installedApp.lastUsed != Long.MIN_VALUE) {
                     TextView appLastUsedView = view.findViewById(R.id.appLastUsed);
                     appLastUsedView.setText(getString(R.string.lastUsageDetailsUsageDateTitle,
                        dateFormat.format(new Date(installedApp.lastUsed))));
                  } else {
                     view.findViewById(R.id.appLastUsed).setVisibility(View.GONE);
                  }

                  ((TextView) view.findViewById(R.id.systemStatus)).setText((installedApp.system) ?
                     R.string.usageDetailsApplicationIsSystem :
                     R.string.usageDetailsApplicationIsNotSystem);

                  ((TextView) view.findViewById(R.id.totalUsage)).setText(
                     getString(R.string.usageDetailsApplicationUsageCount, dataUsage.app.usageCount));

                  appLayout.addView(view);
               }
            }

            // Runs once both lists are filled and hands the whole content layout to
            // IconLoader.animateIn.
            IconLoader.animateIn(null, findViewById(R.id.detailsContentLayout), null, 1200);
         }
      });
   }

   /**
    * Receives each value from the view model. A null value is reported, logged, shown as a toast
    * and ends the activity. A non-null value is stored and bound to the header.
    */
   private void showUsageData(int uid, AppDataUsage appDataUsage) {
      if (appDataUsage == null) {
         Exception exception = new CrashlyticsException("Got null AppDataUsage for uid [" + uid + "]. Finishing activiy.");
         CrashReporter.report(exception);
         Logger.error("Got null AppDataUsage for uid [" + uid + "]. Finishing activiy.");
         Toast.makeText(AppUsageDetailsActivity.this, R.string.generalAppDetailsErrorTitle, Toast.LENGTH_LONG).show();
         finish();
      } else {
         dataUsage = appDataUsage;

         findViewById(R.id.detailsUninstalledNotice).setVisibility(appDataUsage.app.uninstalled ? View.VISIBLE : View.GONE);

         ((TextView) findViewById(R.id.detailsToolbarTitle)).setText(appDataUsage.app.getName());

         ((TextView) findViewById(R.id.appTotalUsage)).setText(getIntent().getStringExtra("usageBytes"));

         ((TextView) findViewById(R.id.appPercentageUsage)).setText(getIntent().getStringExtra("usagePercent"));
         ((ProgressBar) findViewById(R.id.appProgressUsage)).setProgress(getIntent().getIntExtra("downloadRatio", 0));

         IconLoader.loadAppIcon(getPackageManager(),
            (ImageView) findViewById(R.id.detailsApplicationIcon),
            getDrawable(R.drawable.no_application),
            appDataUsage.app,
            new Handler());
      }

      // Runs on both paths, so the postponed enter transition is released even when the activity
      // is closing after a null result.
      startPostponedEnterTransition();
   }

   /**
    * A toast is shown if the tag is not a String, if the package has no launch intent, or if
    * starting the activity throws. Failures from the start call are also logged and reported.
    */
   private void openApp(Object tag) {
      boolean successful = false;

      if (tag instanceof String) {
         String packageName = (String) tag;

         try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

            if (intent != null) {
               // NEW_TASK makes the launched app start in its own task rather than on top of this
               // one.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
               successful = true;
            }
         } catch (Exception e) {
            Logger.logException(e);
            Exception exception = new CrashlyticsException("Failed to open package [" + packageName + "].", e);
            CrashReporter.report(exception);
         }
      }

      if (!successful) {
         Toast.makeText(AppUsageDetailsActivity.this, R.string.generalAppOpenErrorTitle, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * The event is logged before the tag is checked, so failed attempts are counted too.
    */
   private void openAppSettings(Object tag) {
      activityLogger.log(ActivityEvent.open_app_settings);

      boolean successful = false;

      if (tag != null && tag instanceof String) {
         String packageName = (String) tag;

         try {
            Intent appDetailsIntent =
               new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The application details settings action identifies its target by a package URI, so
            // "com.example" becomes "package:com.example".
            appDetailsIntent.setData(Uri.parse("package:" + packageName));

            startActivity(appDetailsIntent);
            successful = true;
         } catch (Exception e) {
            Logger.logException(e);
            Exception exception = new CrashlyticsException("Failed to app settings for package [" + packageName + "].", e);
            CrashReporter.report(exception);
         }
      }

      if (!successful) {
         Toast.makeText(AppUsageDetailsActivity.this, R.string.generalAppSettingsErrorTitle, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Views the package through a market details URI. If no app can handle the Intent,
    * startActivity throws; the error is reported and a toast is shown.
    */
   private void openAppStore(Object tag) {
      boolean successful = false;

      if (tag instanceof String) {
         String packageName = (String) tag;

         try {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
            appStoreIntent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(appStoreIntent);
            successful = true;
         } catch (Exception e) {
            Logger.logException(e);
            Exception exception = new CrashlyticsException("Failed to open app store for package [" + packageName + "].", e);
            CrashReporter.report(exception);
         }
      }

      if (!successful) {
         Toast.makeText(AppUsageDetailsActivity.this, R.string.generalAppStoreErrorTitle, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Maps five known installer package names to readable labels, with two of them sharing one
    * label. An empty or null value gives the unknown text. Any other name falls through the switch
    * and is returned unchanged, so "org.example.store" is shown as is.
    */
   private String getInstallerLabel(String installer) {
      if (!TextUtils.isEmpty(installer)) {
         switch (installer) {
            case "com.google.android.packageinstaller":
            case "com.android.packageinstaller":
               return getString(R.string.applicationInstallerAndroidPackageManagerTitle);
            case "com.android.vending":
               return getString(R.string.applicationInstallerGooglePlayTitle);
            case "com.amazon.venezia":
               return getString(R.string.applicationInstallerAmazonStoreTitle);
            case "com.sec.android.app.samsungapps":
               return getString(R.string.applicationInstallerSamsungAppStoreTitle);
            case "com.huawei.appmarket":
               return getString(R.string.applicationInstallerHuaweiAppStoreTitle);
         }
      } else {
         return getString(R.string.applicationInstallerUnknownTitle);
      }

      return installer;
   }

   /**
    * Fills one inflated usage row. Each row takes the activity as its click listener. Callers pass
    * null as componentName, so the row's tag is null.
    */
   private void bindUsageRow(View v,
                             String componentName,
                             Drawable drawable,
                             long totalNetworkUsageBytes,
                             long receivedBytes,
                             long transmittedBytes,
                             CharSequence statusText,
                             int color) {
      v.setOnClickListener(AppUsageDetailsActivity.this);
      v.setTag(componentName);

      ImageView icon = v.findViewById(R.id.commonDrawable);
      // The tint is set before the drawable. It applies to whichever drawable is shown, including
      // icons returned by the provider.
      icon.setColorFilter(color);
      icon.setImageDrawable(drawable);

      ((TextView) v.findViewById(R.id.commonTotalAmount)).setText(byteFormatter.format(totalNetworkUsageBytes));
      ((TextView) v.findViewById(R.id.commonReceivedAmount)).setText(byteFormatter.format(receivedBytes));
      ((TextView) v.findViewById(R.id.commonSentAmount)).setText(byteFormatter.format(transmittedBytes));

      // Null status text leaves the status view with the visibility the layout gave it; only
      // non-null text makes it visible.
      if (statusText != null) {
         TextView statusView = v.findViewById(R.id.commonStatus);
         statusView.setText(statusText);
         statusView.setVisibility(View.VISIBLE);
      }
   }
}
