/*
 * Builds the support feedback email chooser and supplies small device and licence checks used
 * elsewhere. buildFeedbackIntent calls most of the private helpers. Each helper turns one system
 * query into a short text line, and the lines go into a diagnostics block only for problem
 * reports. Most helpers return an error's text instead of throwing, and the whole block sits
 * inside one catch, so a report is still produced. Licence state comes from three sources: app
 * settings, an installed companion package, and a static flag that isProInstalled fills. The
 * remaining methods are API-level tests and a store launcher that tries the market scheme, then
 * the web page, then a toast.
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dalvivik.android.datacounter.StringResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;
import crash.CrashReporter;
import settings.AppSettings;

/**
 * Holds only static members, and being abstract it cannot be created with new.
 */
public abstract class SupportUtils {
    /**
     * isProInstalled sets this to true once the companion package passes its version check. A
     * false result is never stored, so later calls query again until one succeeds, and a true
     * value lasts for the life of the process.
     */
    private static boolean proCached = false;

    /**
     * Returns a chooser wrapping a send intent. When problem is set, the diagnostics block and the
     * log text go into the body; otherwise the body stays empty and only the subject prefix
     * differs. logBuffer and outputFiles may be null, and billingMessage is copied in as given.
     */
    public static Intent buildFeedbackIntent(Context context, boolean problem, StringBuilder logBuffer, String billingMessage, List<File> outputFiles) {
        StringBuilder messageBuilder = new StringBuilder();
        String version = null;
        boolean pro = false;

        // An exception while gathering stops the block at that point. It is logged and reported,
        // and the intent is still built from whatever text was appended before it.
        try {
            Toast.makeText(context, context.getString(StringResources.preparingFeedback), Toast.LENGTH_SHORT).show();
            version = appVersionName(context);
            AppSettings appSettings = AppSettings.getInstance(context);

            // -1 means no suffix. For example, version "2.3" with suffix 5 becomes "2.3.5" in the
            // subject.
            int customIndex = appSettings.getVersionSuffix();
            if (customIndex != -1) {
                version += "." + customIndex;
            }


            // Reads the settings flag; this value also sets the pro suffix of the subject.
            boolean hasPro = isProUnlocked(context);
            boolean hasLegacyPro = false;
            boolean hasUnlockedPro = false;

            // The two finer checks run only when settings report pro, so a companion package on
            // its own never changes proStatus.
            if (hasPro) {
                pro = true;
                hasLegacyPro = isProPackagePresent(context);
                hasUnlockedPro = appSettings.isProUnlocked();
            }

            if (problem) {
                Configuration config = context.getResources().getConfiguration();

                //Compose message
                messageBuilder.append("\n\n\n");
                messageBuilder.append("-----------\n");
                messageBuilder.append(context.getString(StringResources.deviceInfoTitle)).append(":\n\n");
                messageBuilder.append("Device: ").append(deviceModelName()).append("\n");
                messageBuilder.append("Android version: ").append(Build.VERSION.RELEASE).append(" (").append(apiLevelString()).append(")").append("\n");
                messageBuilder.append("Device time: ").append(deviceTimeString()).append("\n");
                messageBuilder.append("App locale: ").append(Locale.getDefault()).append("\n");

                messageBuilder.append("Has telephony: ").append(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ? "Yes" : "No").append("\n");

                // On builds where isBeforeAndroid9 is true, the SIM counts need the permission. On
                // later builds the whole SIM section is skipped.
                if (isReadPhoneStateRequired()) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                        if (subscriptionManager != null) {
                            int activeSimCardCount = subscriptionManager.getActiveSubscriptionInfoCount();
                            int maxSimCardCount = subscriptionManager.getActiveSubscriptionInfoCountMax();

                            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                            int phoneCount = -1;
                            if (telephonyManager != null) {
                                phoneCount = telephonyManager.getPhoneCount();
                            }

                            // This line is written only when there are hints of multiple SIMs. For
                            // example, 1 active of 2 slots with phoneCount 2 gives "Active SIM
                            // cards: 1/2 (2)". phoneCount stays -1 when there is no telephony
                            // manager.
                            if (activeSimCardCount > 1 || maxSimCardCount > 1 || phoneCount > 1) {
                                messageBuilder.append("Active SIM cards: ").append(activeSimCardCount).append("/").append(maxSimCardCount).append(" (").append(phoneCount).append(")").append("\n");
                            }
                        }
                    } else {
                        messageBuilder.append("Read phone state: Permission denied").append("\n");
                    }
                }

                // Stays -1 when the app-ops service is missing, and networkStatsPermissionName
                // prints that as "Unknown (-1)".
                int networkStatsPermissionStatus = -1;
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps != null) {
                    networkStatsPermissionStatus = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
                }

                messageBuilder.append("Network stats manager: Permission ").append(networkStatsPermissionName(networkStatsPermissionStatus)).append("\n");
                messageBuilder.append("Is background restricted: ").append(backgroundRestrictionStatus(context)).append("\n");
                messageBuilder.append("Is battery optimized: ").append(batteryOptimizationStatus(context)).append("\n");
                messageBuilder.append("Notification channels: ").append(notificationChannelStatus(context)).append("\n");
                messageBuilder.append("Widget ids: ").append(widgetIdList(context)).append("\n");
                // Shows which multiple the size setting uses, 1024 or 1000 bytes per KB.
                messageBuilder.append("KB size: 1 KB = ").append(appSettings.shouldUseIecSizes() ? "1024" : "1000").append(" Bytes").append("\n");
                messageBuilder.append("Font scale: ").append(config.fontScale).append("\n");
                messageBuilder.append("Smallest width: ").append(config.smallestScreenWidthDp).append("dp\n");
                messageBuilder.append("Installation: ").append(appSettings.getInstallationInfo()).append("\n");
                messageBuilder.append("Home screen launcher: ").append(launcherName(context)).append("\n");
                messageBuilder.append("App location: ").append(context.getApplicationInfo().sourceDir).append("\n");
                messageBuilder.append("Billing info: ").append(billingMessage).append("\n");

                final String proStatus;
                // The checks run in this order, so the companion package wins over the settings
                // unlock, which wins over the plain pro flag. Each yes case carries its own suffix
                // character.
                if (hasLegacyPro) {
                    proStatus = "Yes \u2728";
                } else if (hasUnlockedPro) {
                    proStatus = "Yes \uD83C\uDF1F";
                } else if (hasPro) {
                    proStatus = "Yes \uD83E\uDD29";
                } else {
                    proStatus = "No";
                }

                messageBuilder.append("Pro: ").append(proStatus).append("\n");

                messageBuilder.append("-----------\n ");

                // Logged before the log buffer is added, so the debug log does not receive its own
                // earlier lines again.
                Logger.debug("%s", messageBuilder);

                if (logBuffer != null) {
                    messageBuilder.append(logBuffer);
                }
            }

        } catch (Exception e) {
            Logger.error(e);
            CrashReporter.report(e);
        }



        // Used as the selector: its mailto data narrows the chooser to email apps, while the outer
        // SEND_MULTIPLE intent carries the subject, body and attachments.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        // The subject is a prefix chosen by problem, the app name, the version, and " pro" when
        // settings reported pro.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                (problem ? "Problem with" : "Feedback on")
                        + " Data Usage Manager "
                        + version
                        + (pro ? " pro" : ""));
        intent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString());
        intent.setSelector(emailIntent);

        // Each file goes through the app's FileProvider, whose authority is the package name plus
        // ".fileprovider". Null entries are skipped.
        if (outputFiles != null && outputFiles.size() > 0) {
            try {
                ArrayList<Uri> attachmentUriList = new ArrayList<>();
                for (File file : outputFiles) {
                    if (file != null) {
                        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                        attachmentUriList.add(fileUri);
                    }
                }
                // Reached only when every file produced a URI. getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths, and
                // in that case no attachment is added at all.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUriList);
            } catch (IllegalArgumentException e) {
                Toast.makeText(context, "Failed to attach output file: " + e, Toast.LENGTH_LONG).show();
                Logger.error(e);
                CrashReporter.report(e);
            }
        }

        return Intent.createChooser(intent, "Give feedback");
    }

    /**
     * On API 28 and above, reports whether background work is restricted for the app; below that
     * it returns "N/A". Any exception becomes its toString plus a marker, so the report line is
     * still filled.
     */
    private static String backgroundRestrictionStatus(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                if (activityManager != null) {
                    if (activityManager.isBackgroundRestricted()) {
                        return "Yes \uD83D\uDE41";
                    } else {
                        return "No";
                    }
                } else {
                    return "Manager null \uD83D\uDE28";
                }
            } else {
                return "N/A";
            }
        } catch (Exception e) {
            return e + " \uD83D\uDE22";
        }
    }

    /**
     * The answer is inverted relative to the API: being on the ignore list means not optimized, so
     * isIgnoringBatteryOptimizations returning true gives "No".
     */
    private static String batteryOptimizationStatus(Context context) {
        try {
            PowerManager powerManager = context.getSystemService(PowerManager.class);
            if (powerManager != null) {
                if (powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    return "No";
                } else {
                    return "Yes \uD83D\uDE41";
                }
            } else {
                return "Manager null \uD83D\uDE28";
            }
        } catch (Exception e) {
            return e + " \uD83D\uDE22";
        }
    }

    /**
     * Builds a brand-plus-model label; for example, brand "acme" and model "X1" give "Acme X1".
     * Either part may be empty, and when only one is present it is used alone.
     */
    private static String deviceModelName() {
        StringBuilder builder = new StringBuilder();

        String manufacturer = Build.BRAND;
        if (!TextUtils.isEmpty(manufacturer)) {
            // This one brand value is upper-cased in full; every other brand only gets its first
            // letter capitalised.
            if ("lge".equals(manufacturer)) {
                builder.append(manufacturer.toUpperCase(Locale.US));
            } else {
                builder.append(manufacturer.substring(0, 1).toUpperCase(Locale.US));
                builder.append(manufacturer.substring(1));
            }
        }

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            if (builder.length() > 0) {
                // Compares against the raw brand, so brand "acme" with model "acme X1" drops the
                // prefix and yields "acme X1" instead of repeating the brand. The match is
                // case-sensitive.
                if (model.startsWith(manufacturer)) {
                    builder.setLength(0);
                } else {
                    builder.append(" ");
                }
            }
            builder.append(model);
        }

        return builder.toString();
    }

    /**
     * The values follow the AppOpsManager modes: MODE_ALLOWED 0, MODE_IGNORED 1, MODE_ERRORED 2,
     * MODE_DEFAULT 3. Anything else, including the -1 from a missing service, prints as unknown
     * with its number.
     */
    private static String networkStatsPermissionName(int networkStatsPermissionStatus) {
        switch (networkStatsPermissionStatus) {
            case 0:
                return "granted";
            case 1:
                return "ignored";
            case 2:
                return "errored";
            case 3:
                return "default";
            default:
                return "Unknown (" + networkStatsPermissionStatus + ")";
        }
    }

    /**
     * From API 26, checks the app-level switch first and, if notifications are on, lists the ids
     * of channels set to IMPORTANCE_NONE. Earlier builds only have the app-level switch. Any
     * exception becomes the returned text.
     */
    private static String notificationChannelStatus(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                if (!notificationManagerCompat.areNotificationsEnabled()) {
                    return "Disabled \uD83D\uDE41";
                } else {
                    StringBuilder builder = new StringBuilder();
                    NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context.getApplicationContext());
                    List<NotificationChannel> channels = notificationCompat.getNotificationChannels();

                    // For example, channels "a" at none, "b" at default and "c" at none give "a, c
                    // blocked" plus a marker. The widget refresh channel is left out of the list
                    // even when it is blocked.
                    if (!channels.isEmpty()) {
                        for (NotificationChannel notificationChannel : channels) {
                            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE
                                    && !"Widget refresh v3".equals(notificationChannel.getId())) {
                                if (builder.length() > 0) {
                                    builder.append(", ");
                                }
                                builder.append(notificationChannel.getId());
                            }
                        }
                    }

                    // No blocked channel matched, including the case of an empty channel list.
                    if (builder.length() == 0) {
                        return "All enabled";
                    } else {
                        builder.append(" blocked \uD83D\uDE41");
                        return builder.toString();
                    }
                }

            } else {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return "Enabled";
                }
                return "Disabled \uD83D\uDE41";
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Resolves the default home activity and maps a fixed set of package names to display names.
     * Any other package is returned as its package name. Any exception, including one from the
     * fallback list, is logged, reported and returned as text.
     */
    private static String launcherName(Context context) {
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME);

            ResolveInfo defaultLauncher =
                    context.getPackageManager().resolveActivity(
                            homeIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                    );

            // With no resolved default, the report lists every home activity instead.
            if (defaultLauncher == null) {
                return homeLauncherList(context);
            }

            switch (defaultLauncher.activityInfo.packageName) {
                case "com.google.android.apps.nexuslauncher":
                    return "Pixel Launcher";

                case "ginlemon.flowerfree":
                    return "Smart Launcher";

                case "com.teslacoilsw.launcher":
                    return "Nova Launcher";

                case "com.mi.android.globallauncher":
                    return "POCO Launcher";

                case "com.miui.home":
                    return "MIUI System Launcher";

                case "com.huawei.android.launcher":
                    return "Huawei Home";

                case "com.transsion.XOSLauncher":
                    return "XOS Launcher";

                case "net.oneplus.launcher":
                    return "OnePlus Launcher";

                case "com.microsoft.launcher":
                    return "Microsoft Launcher";

                case "com.sec.android.app.launcher":
                    return "Samsung One UI Home";

            }

            return defaultLauncher.activityInfo.packageName;
        } catch (Exception e) {
            Logger.error(e);
            CrashReporter.report(e);
            return e.toString();
        }
    }

    /**
     * Returns the comma-joined package names of all activities that answer the home intent, with
     * "*" after the one matching the resolved default. Returns an empty string when none are
     * found.
     */
    private static String homeLauncherList(Context context) {
        StringBuilder builder = new StringBuilder();

        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);

        ResolveInfo defaultLauncher =
                context.getPackageManager().resolveActivity(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                );

        List<ResolveInfo> launchers =
                context.getPackageManager()
                        .queryIntentActivities(
                                new Intent(Intent.ACTION_MAIN)
                                        .addCategory(Intent.CATEGORY_HOME),
                                PackageManager.MATCH_DEFAULT_ONLY
                        );

        for (ResolveInfo launcher : launchers) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(launcher.activityInfo.packageName);

            if (defaultLauncher != null
                    && defaultLauncher.activityInfo.packageName
                    .equals(launcher.activityInfo.packageName)) {
                builder.append("*");
            }
        }

        return builder.toString();
    }

    /**
     * Prefers ISO 8601 with a colon offset such as "+02:00". If the XXX letter is rejected it
     * falls back to the "+0200" form, and failing that to Date's own text.
     */
    private static String deviceTimeString() {
        try {
            return formatNow("yyyy-MM-dd'T'HH:mm:ssXXX");
        } catch (IllegalArgumentException e) {
            // Fall back to a pattern without the XXX zone designator
            try {
                return formatNow("yyyy-MM-dd'T'HH:mm:ssZ");
            } catch (IllegalArgumentException ignored) {
                return new Date().toString();
            }
        }
    }

    /**
     * Creates a new formatter on each call, so no SimpleDateFormat instance is shared across
     * threads. Locale.US keeps digits and names the same whatever the device language. An invalid
     * pattern throws IllegalArgumentException to the caller.
     */
    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /**
     * For example, "API level 33", or "API level 33/1" on a preview build where PREVIEW_SDK_INT is
     * non-zero.
     */
    private static String apiLevelString() {
        StringBuilder builder = new StringBuilder();
        builder.append("API level ").append(Build.VERSION.SDK_INT);
        if (Build.VERSION.PREVIEW_SDK_INT != 0) {
            builder.append("/").append(Build.VERSION.PREVIEW_SDK_INT);
        }
        return builder.toString();
    }

    /**
     * Returns "X" when the context or package manager is null or the package lookup fails. Other
     * exceptions pass to the caller.
     */
    public static String appVersionName(Context context) {
        String version = "X";
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                // The version is only read when the framework's Activity class has a package
                if (pm != null && Activity.class.getPackage() != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    version = packageInfo.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return version;
    }

    /**
     * Lists the ids of widgets placed for the one provider class named below, for example "3, 7".
     * Returns "None" when the manager gives null or no ids.
     */
    private static String widgetIdList(Context context) {
        StringBuilder builder = new StringBuilder();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        String description;
        if (appWidgetManager == null) {
            description = "No widget manager";
        } else {
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, "com.dalvivik.android.datacounter.widget.framework.providers.BasicDataCounterWidget"));
            if (ids == null || ids.length == 0) {
                description = "None";
            } else {
                for (int id : ids) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(id);
                }

                description = builder.toString();
            }
        }

        return description;
    }

    /**
     * True for any level under 28 and for a final API 28 build. False for 29 and above, and for a
     * preview build that still reports 28. For example, SDK 28 with preview 0 gives true, and with
     * preview 1 gives false.
     */
    public static boolean isBeforeAndroid9() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                && Build.VERSION.PREVIEW_SDK_INT == 0);
    }

    public static boolean isAndroid7OrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isNougatOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 24 is the numeric value of VERSION_CODES.N, so this gives the same answer as the two checks
     * above.
     */
    public static boolean hasNougatApi() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * Checks the separate pro package and needs versionCode 4 or higher. A cached true returns at
     * once, even for a null context. A missing package returns false quietly; other failures are
     * logged and reported.
     */
    public static boolean isProInstalled(Context context) {
        if (proCached) {
            return true;
        }

        if (context == null) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.example.datacounter.pro", PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                proCached = (packageInfo.versionCode >= 4);
                return proCached;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception e) {
            Logger.warn(e, "Got exception while trying to get application info. Returning false.");
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * Reads only the flag kept in AppSettings, without looking at installed packages.
     */
    public static boolean isProUnlocked(Context context) {
        return AppSettings.getInstance(context).isPro();
    }

    public static boolean hasPhoneStatePermission(Context context) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReadPhoneStateRequired() {
        return isBeforeAndroid9();
    }

    /**
     * True when SIM info needs no permission on this build, or when READ_PHONE_STATE is granted. A
     * null context counts as not granted.
     */
    public static boolean canAccessSimInfo(Context context) {
        return !isReadPhoneStateRequired()
                || hasPhoneStatePermission(context);
    }

    /**
     * True when the pro package is installed, whatever its version, unlike isProInstalled, and
     * nothing is cached. A missing package returns false. Other exceptions, including the one from
     * a null context, are logged and reported and also give false.
     */
    public static boolean isProPackagePresent(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.example.datacounter.pro", ApplicationInfo.FLAG_SYSTEM);
            if (applicationInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception e) {
            Logger.warn(e, "Got exception while trying to get application info. Returning false.", new Object[1]);
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * Opens the store page of either the pro or the base package. It tries the market scheme
     * first, then the web page when no app handles that, then shows a toast when neither opens. A
     * null activity is only logged.
     */
    public static void openPlayStore(Activity activity, boolean isPro) {
        if (activity == null) {
            Logger.info("Activity was null. Not opening Play Store.");
            return;
        }

        String packageName;
        if (isPro) {
            packageName = "com.example.datacounter.pro";
        } else {
            packageName = "com.example.datacounter";
        }

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(activity, StringResources.playStoreUnavailable, Toast.LENGTH_LONG).show();
            }
        }
    }
}
