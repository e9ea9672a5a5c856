/*
 * Holds the display settings of one widget and the billing cycle configs it uses, keyed by string.
 * Colours are stored as strings and parsed into cached ints on first read; the string setters
 * clear the cache so the next read parses again. getBillingCycleConfig fills a missing key on
 * demand with a copy of the "default" entry, building that entry with BillingCycleConfigBuilder if
 * needed. It stores the copy, so later reads and edits share one instance. The map field may be
 * null until an accessor replaces it with an empty ConcurrentHashMap.
 */
package com.dalvivik.android.datacounter.config;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.config.BillingCycleConfigBuilder;

import com.dalvivik.android.datacounter.legacy.model.NetworkType;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;

import androidx.core.graphics.ColorUtils;

import crash.CrashReporter;

import logging.Logger;

@Keep
public class WidgetConfig {

    private int widgetId;
    private boolean isDeleted;
    /**
     * Keys used here are "default", "mobile" and "wifi", but any key is accepted. This may be null
     * from the constructor or the setter.
     */
    private ConcurrentHashMap<String, BillingCycleConfig> billingCycleConfigMap;
    private boolean splitInAndOut;
    private int numOfDecimals;
    /**
     * Parsed with Color.parseColor, which accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour
     * name; unparsable text falls back to black.
     */
    @NonNull
    private String backgroundColor;
    /**
     * Cache of the parsed background colour; it is null until the first read and again after
     * setBackgroundColor.
     */
    private Integer backgroundColorInt;
    /**
     * Expected to be 0 to 255, since ColorUtils.setAlphaComponent throws IllegalArgumentException
     * outside that range.
     */
    private int backgroundAlpha;
    @NonNull
    private String textColor;
    private Integer textColorInt;
    @NonNull
    private Double textSizeDp;
    private boolean showInStatusBar;
    private boolean roamingEnabled;
    private boolean multiSimEnabled;
    private boolean syncTimeShown;
    private boolean enableNetworkTypeIcons;
    /**
     * Read only by the deprecated shouldDisplay methods.
     */
    @Deprecated
    @NonNull
    private NetworkType[] networkTypes;
    /**
     * Not a constructor parameter, so new configs start with it true.
     */
    private boolean useWidgetLookInStatusBar = true;

    /**
     * Leaves isDeleted false and both colour caches null. The map is stored as given, so entries
     * that getBillingCycleConfig adds later go into the caller's map.
     */
    public WidgetConfig(@NonNull int widgetId, ConcurrentHashMap<String, BillingCycleConfig> billingCycleConfigMap, boolean splitInAndOut, int numOfDecimals, int backgroundAlpha, @NonNull String backgroundColor, @NonNull String textColor, @NonNull Double textSizeDp, boolean showInStatusBar, boolean roamingEnabled, boolean multiSimEnabled, boolean enableNetworkTypeIcons, boolean syncTimeShown, @NonNull NetworkType[] networkTypes) {
        this.widgetId = widgetId;
        this.billingCycleConfigMap = billingCycleConfigMap;
        this.splitInAndOut = splitInAndOut;
        this.numOfDecimals = numOfDecimals;
        this.backgroundColor = backgroundColor;
        this.backgroundAlpha = backgroundAlpha;
        this.textColor = textColor;
        this.textSizeDp = textSizeDp;
        this.showInStatusBar = showInStatusBar;
        this.networkTypes = networkTypes;
        this.roamingEnabled = roamingEnabled;
        this.multiSimEnabled = multiSimEnabled;
        this.syncTimeShown = syncTimeShown;
        this.enableNetworkTypeIcons = enableNetworkTypeIcons;
    }

    /**
     * Returns the fallback when the string is null or Color.parseColor throws, logging the error
     * instead of rethrowing it. For example, "#80FF0000" parses to red with alpha 128.
     */
    private int getColorInt(String colorString, int fallBackColorInt) {
        if (colorString != null) {
            try {
                return Color.parseColor(colorString);
            } catch (Exception e) {
                Logger.error(e, "Got exception trying to parse colour [" + colorString + "]. Using fallback color [" + fallBackColorInt + "].");
            }
        }

        return fallBackColorInt;
    }

    /**
     * Builds a new object from the default entry's values, so edits to the copy leave the default
     * unchanged. If no default exists yet, one is built and stored under "default" first. Quota is
     * on in the copy only when the caller allows it and the default has a positive quota enabled.
     */
    private BillingCycleConfig getCopyOfDefaultBillingCycleConfig(boolean quotaEnabled) {
        if (billingCycleConfigMap == null) {
            billingCycleConfigMap = new ConcurrentHashMap<>();
        }

        BillingCycleConfig defaultBillingCycleConfig = billingCycleConfigMap.get("default");

        if (defaultBillingCycleConfig == null) {
            defaultBillingCycleConfig = new BillingCycleConfigBuilder().build();

            billingCycleConfigMap.put("default", defaultBillingCycleConfig);
        }

        BillingCycleConfig billingCycleConfig = new BillingCycleConfig(defaultBillingCycleConfig.getBillingCycle(), defaultBillingCycleConfig.getTimestampOfAResetInMillis(), defaultBillingCycleConfig.getNumOfBillingCycles(), quotaEnabled && defaultBillingCycleConfig.isQuotaEnabled(), defaultBillingCycleConfig.getQuotaInBytes(), null, defaultBillingCycleConfig.isEnabled(), defaultBillingCycleConfig.isVisibleOnNoDataUsage());

        return billingCycleConfig;
    }

    /**
     * Linear search that returns true on the first match; a null array or no match gives false.
     */
    @Deprecated
    private boolean shouldDisplayUsage(NetworkType type) {
        if (networkTypes != null) {
            for (NetworkType networkType : networkTypes) {
                if (networkType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        Logger.debug("alpha:%d", backgroundAlpha);
        this.backgroundAlpha = backgroundAlpha;
    }

    @NonNull
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Clearing the cache makes the next getBackgroundColorInt call parse the new string.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundColorInt = null;
    }

    /**
     * Parses once and caches the result; an unparsable string caches black until
     * setBackgroundColor is called again.
     */
    public int getBackgroundColorInt() {
        if (backgroundColorInt == null) {
            backgroundColorInt = getColorInt(getBackgroundColor(), Color.BLACK);
        }
        return backgroundColorInt;
    }

    /**
     * Overwrites the alpha of the cached colour, including any alpha in the string: "#FF0000" with
     * alpha 128 gives 0x80FF0000.
     */
    public int getBackgroundColorWithTransparency() {
        if (backgroundColorInt == null) {
            backgroundColorInt = getColorInt(getBackgroundColor(), Color.BLACK);
        }
        return ColorUtils.setAlphaComponent(backgroundColorInt, getBackgroundAlpha());
    }

    @NonNull
    public BillingCycleConfig getBillingCycleConfig(String billingCycleType) {
        if (TextUtils.isEmpty(billingCycleType)) {
            billingCycleType = "mobile";
        }

        if (billingCycleConfigMap == null) {
            billingCycleConfigMap = new ConcurrentHashMap<>();
        }

        BillingCycleConfig billingCycleConfig = billingCycleConfigMap.get(billingCycleType);

        if (billingCycleConfig == null) {
            billingCycleConfig = getCopyOfDefaultBillingCycleConfig(!"wifi".equals(billingCycleType));


            billingCycleConfigMap.put(billingCycleType, billingCycleConfig);
        }

        return billingCycleConfig;
    }


    /**
     * Returns the live map rather than a copy, so edits through it change this config.
     */
    public ConcurrentHashMap<String, BillingCycleConfig> getBillingCycleConfigMap() {
        if (billingCycleConfigMap == null) {
            billingCycleConfigMap = new ConcurrentHashMap<>();
        }
        return billingCycleConfigMap;
    }

    /**
     * Null is allowed; the accessors replace it with an empty map on next use.
     */
    public void setBillingCycleConfigMap(ConcurrentHashMap<String, BillingCycleConfig> billingCycleConfigMap) {
        this.billingCycleConfigMap = billingCycleConfigMap;
    }

    @Deprecated
    @NonNull
    public NetworkType[] getNetworkTypes() {
        return networkTypes;
    }

    @Deprecated
    @NonNull
    public void setNetworkTypes(NetworkType[] networkTypes) {
        this.networkTypes = networkTypes;
    }

    public int getNumOfDecimals() {
        return numOfDecimals;
    }

    public void setNumOfDecimals(int numOfDecimals) {
        this.numOfDecimals = numOfDecimals;
    }

    @NonNull
    public String getTextColor() {
        return textColor;
    }

    /**
     * Clearing the cache makes getTextColorInt parse the new string.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
        this.textColorInt = null;
    }

    /**
     * Parses once and caches the result, falling back to white.
     */
    public int getTextColorInt() {
        if (textColorInt == null) {
            textColorInt = getColorInt(getTextColor(), Color.WHITE);
        }
        return textColorInt;
    }

    @NonNull
    public Double getTextSizeDp() {
        return textSizeDp;
    }

    public void setTextSizeDp(Double textSizeDp) {
        this.textSizeDp = textSizeDp;
    }

    /**
     * Parses text such as "14.5". On NumberFormatException the previous size is kept, and the
     * error goes to CrashReporter and the log.
     */
    public void setTextSizeDp(String textSizeDpString) {
        Logger.info("textSizeDp:%s", textSizeDpString);

        try {
            this.textSizeDp = Double.valueOf(textSizeDpString);
        } catch (NumberFormatException e) {
            CrashReporter.recordException(e);
            Logger.logException(e);
        }
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    @NonNull
    public BillingCycleConfig getWifiBillingCycleConfig() {
        // A new wifi entry created here starts with quota disabled.
        return getBillingCycleConfig("wifi");
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * Zero or negative counts both disable decimals.
     */
    public boolean isDisplayDecimals() {
        return numOfDecimals > 0;
    }

    public boolean isEnableNetworkTypeIcons() {
        return enableNetworkTypeIcons;
    }

    public void setEnableNetworkTypeIcons(boolean enableNetworkTypeIcons) {
        this.enableNetworkTypeIcons = enableNetworkTypeIcons;
    }

    public boolean isMultiSimEnabled() {
        return multiSimEnabled;
    }

    public void setMultiSimEnabled(boolean multiSimEnabled) {
        this.multiSimEnabled = multiSimEnabled;
    }

    public boolean isRoamingEnabled() {
        return roamingEnabled;
    }

    public void setRoamingEnabled(boolean roamingEnabled) {
        this.roamingEnabled = roamingEnabled;
    }

    public boolean isShowInStatusBar() {
        return showInStatusBar;
    }

    public void setShowInStatusBar(boolean showInStatusBar) {
        this.showInStatusBar = showInStatusBar;
    }

    public boolean isSplitInAndOut() {
        return splitInAndOut;
    }

    public void setSplitInAndOut(boolean splitInAndOut) {
        this.splitInAndOut = splitInAndOut;
    }

    public boolean isSyncTimeShown() {
        return syncTimeShown;
    }

    public void setSyncTimeShown(boolean syncTimeShown) {
        this.syncTimeShown = syncTimeShown;
    }

    public boolean isUseWidgetLookInStatusBar() {
        return useWidgetLookInStatusBar;
    }

    public void setUseWidgetLookInStatusBar(boolean useWidgetLookInStatusBar) {
        this.useWidgetLookInStatusBar = useWidgetLookInStatusBar;
    }

    @Deprecated
    public boolean shouldDisplayMobileUsage() {
        return shouldDisplayUsage(NetworkType.Mobile);
    }

    @Deprecated
    public boolean shouldDisplayWifiUsage() {
        return shouldDisplayUsage(NetworkType.WiFi);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the colour caches as they stand, so they show null before the first parse.
        return "WidgetConfig{" +
                "widgetId=" + widgetId +
                ", isDeleted=" + isDeleted +
                ", billingCycleConfigMap=" + billingCycleConfigMap +
                ", splitInAndOut=" + splitInAndOut +
                ", numOfDecimals=" + numOfDecimals +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorInt=" + backgroundColorInt +
                ", backgroundAlpha=" + backgroundAlpha +
                ", textColor='" + textColor + '\'' +
                ", textColorInt=" + textColorInt +
                ", textSizeDp=" + textSizeDp +
                ", showInStatusBar=" + showInStatusBar +
                ", roamingEnabled=" + roamingEnabled +
                ", multiSimEnabled=" + multiSimEnabled +
                ", syncTimeShown=" + syncTimeShown +
                ", enableNetworkTypeIcons=" + enableNetworkTypeIcons +
                ", networkTypes=" + Arrays.toString(networkTypes) +
                '}';
    }
}
