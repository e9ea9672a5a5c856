/*
 * Tracks the device's SIM subscriber ids and the names shown for them. A lazily created singleton
 * keeps the application context and a map of known cards, keyed by subscriber id and seeded from
 * AppSettings. getSubscriberIds refreshes at most about once a minute. It reads active
 * subscriptions through SubscriptionManager and a reflected TelephonyManager.getSubscriberId(int),
 * stores a SimCard per id, suffixes clashing names, and saves the map when an unseen id appears.
 * When that path yields nothing, it falls back to the single-id TelephonyManager call.
 * getDisplayName and hasMultipleSims read the state that refresh leaves behind.
 */
package sim;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.support.SupportUtils;
import crash.CrashReporter;
import logging.Logger;
import settings.AppSettings;

public class SubscriptionTracker {

    private static SubscriptionTracker instance;
    private final Context context;
    /**
     * Keyed by subscriber id. Refresh replaces entries and assignDisplayNumbers rewrites names in
     * place, and this same map object is what saveKnownSimCards receives.
     */
    private final Map<String, SimCard> subscriptions;
    /**
     * Result of the last completed refresh, returned on cache hits; null after the SDK or
     * permission check fails or when no lookup produced ids.
     */
    private String[] cachedSubscriberIds;
    /**
     * Starts at 0, so the first getSubscriberIds call refreshes.
     */
    private long lastRefreshMillis;

    private SubscriptionTracker(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // single Activity or Service.
        this.context = context.getApplicationContext();
        final AppSettings settings =
                AppSettings.getInstance(this.context);
        subscriptions = settings.getKnownSimCards();
    }

    private boolean isDifferent(CharSequence s1, CharSequence s2) {
        if (s1 == null && s2 == null)
            return false;
        if (s1 == null)
            return true;
        if (s2 == null)
            return true;
        return !s1.equals(s2);
    }

    /**
     * Creates the tracker on the first call only; the context passed on later calls is ignored.
     */
    public static SubscriptionTracker getInstance(Context context) {
        if (instance == null) {
            Logger.debug("Instantiating subscription manager.");
            instance = new SubscriptionTracker(context);
        }
        return instance;
    }

    /**
     * Single-SIM fallback: asks TelephonyManager for the default subscriber id and returns null
     * when the service is missing or the call throws.
     */
    private String getSubscriberIdFromTelephony() {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager)
                    this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String subId = telephonyManager.getSubscriberId();
                Logger.debug("Got subscription id [%s] via telephony manager.", subId);
                return subId;
            }
            Logger.warn("TelephonyManager was null. Unable to get subscriber id. Returning null.");
        } catch (SecurityException e) {
            // A SecurityException is only logged, while any other exception is also sent to
            // CrashReporter.
            Logger.error(e, "Got SecurityException while trying to get subscriber id. Returning null.");
        } catch (Exception e) {
            Logger.error(e, "Got exception while trying to get subscriber id. Returning null.");
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Gives cards that share a name but have different subscriber ids distinct names by appending
     * a suffix to both. Every ordered pair is visited, so once a pair is renamed the reverse visit
     * sees different names and leaves it alone; a card paired with itself is skipped because its
     * ids match.
     */
    private void assignDisplayNumbers() {
        try {
            Logger.debug("simCards:%s", subscriptions);
            Collection<SimCard> simCards = subscriptions.values();
            for (SimCard c1 : simCards) {
                for (SimCard c2 : simCards) {
                    if (isDifferent(c1.subscriberId, c2.subscriberId)) {
                        if (!isDifferent(c1.displayName, c2.displayName)) {
                            Logger.debug("sims: %s, %s", c1, c2);
                            // Different slots give 1-based slot suffixes, but only on cards with a
                            // real slot. Carrier in slots 0 and 1 becomes Carrier #1 and Carrier
                            // #2, while slots -1 and 0 leave the first as Carrier and make the
                            // second Carrier #1.
                            if (c1.slotIndex != c2.slotIndex) {
                                if (c1.slotIndex >= 0)
                                    c1.displayName = c1.displayName + " #" + (c1.slotIndex + 1);
                                if (c2.slotIndex >= 0)
                                    c2.displayName = c2.displayName + " #" + (c2.slotIndex + 1);
                                continue;
                            }
                            // An equal slot index, such as two stored cards that both have slot
                            // -1, falls back to plain 1 and 2 suffixes in visit order.
                            c1.displayName = c1.displayName + " 1";
                            c2.displayName = c2.displayName + " 2";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Naming failures are reported and swallowed so a refresh still returns its ids.
            CrashReporter.report(e);
            Logger.logException(e);
        }

    }

    public CharSequence getDisplayName(String subscriberId) {
        if (subscriberId == null)
            return "N/A";
        final SimCard simCard = subscriptions.get(subscriberId);
        if (simCard != null)
            return simCard.displayName;

        // Unknown ids longer than four characters are cut to their last four, so 12345678 gives
        // 5678; shorter ids come back whole.
        if (subscriberId.length() > 4)
            return subscriberId.substring(subscriberId.length() - 4);

        return subscriberId;
    }

    /**
     * The result may be null, and entries may be null where a subscription yielded no id.
     */
    public String[] getSubscriberIds() {
        final long timeSinceLast = (System.currentTimeMillis() - lastRefreshMillis) / 1000L;
        // Elapsed time is truncated to whole seconds first, so 60,999 ms counts as 60 and hits the
        // cache, while 61,000 ms gives 61 and refreshes.
        if (timeSinceLast > 60L) {
            Logger.debug("Refreshing sub ids. %s ; %s", lastRefreshMillis,
                    ((System.currentTimeMillis() - lastRefreshMillis) / 1000L));
            String[] subscriberIds = null;
            boolean addedSim = false;
            try {
                final int sdkInt = Build.VERSION.SDK_INT;
                // On SDK levels above 28, and on 28 when PREVIEW_SDK_INT is 1, this records the
                // time and returns null without any lookup or fallback, so the check repeats only
                // after the cache interval.
                if (sdkInt > 28 || (sdkInt == 28 && Build.VERSION.PREVIEW_SDK_INT == 1)) {
                    Logger.info("Device doesn't support getting subscriber ids.");
                    cachedSubscriberIds = null;
                    lastRefreshMillis = System.currentTimeMillis();
                    return null;
                }
                else if (!SupportUtils.hasPhoneStatePermission(context)) {
                    Logger.info("Doesn't have read phone state permission granted.");
                    cachedSubscriberIds = null;
                    lastRefreshMillis = System.currentTimeMillis();
                    return null;
                }
                else {
                    final SubscriptionManager subscriptionManager =
                            SubscriptionManager.from(context);
                    final List<SubscriptionInfo> subs =
                            subscriptionManager.getActiveSubscriptionInfoList();
                    // A null subscription list leaves subscriberIds null, which sends control to
                    // the TelephonyManager fallback below.
                    if (subs != null) {
                        subscriberIds = new String[subs.size()];
                        final TelephonyManager telephonyManager = (TelephonyManager)
                                this.context.getSystemService(Context.TELEPHONY_SERVICE);
                        // If the reflective lookup or invocation throws, the generic catch nulls
                        // the result and the fallback runs.
                        final Class<?> telMgrClass = Class.forName("android.telephony.TelephonyManager");
                        final Method method = telMgrClass.getMethod("getSubscriberId", int.class);
                        final int len = subs.size();
                        // An empty list yields an empty array, not null, so no fallback runs, the
                        // empty array is cached and no renaming happens.
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                final SubscriptionInfo sub = subs.get(i);
                                final Object objectSubId = method.invoke(telephonyManager, sub.getSubscriptionId());
                                subscriberIds[i] = (String) objectSubId;
                                // Null ids stay as null slots in the returned array and never
                                // enter the map. A known id gets a fresh SimCard from the current
                                // subscription, replacing its stored name, but only an unseen id
                                // sets addedSim.
                                if (subscriberIds[i] != null) {
                                    if (!subscriptions.containsKey(subscriberIds[i]))
                                        addedSim = true;
                                    subscriptions.put(subscriberIds[i], new SimCard(subscriberIds[i], sub));
                                }
                                Logger.debug("Got subscription id [%s] and display name [%s] and carrier [%s] via reflection.", objectSubId, sub.getDisplayName(), sub.getCarrierName());
                            }
                            // Runs after every active card is in the map, so clashes are checked
                            // against stored cards too, and the suffixed names are what gets saved
                            // below.
                            assignDisplayNumbers();
                        }
                    }
                }
                // Settings are written only when a new id appeared; renames of known cards alone
                // trigger no save.
                if (addedSim) {
                    Logger.debug("Found new SIM card.");
                    final AppSettings settings =
                            AppSettings.getInstance(context);
                    settings.saveKnownSimCards(subscriptions);
                }
            } catch (SecurityException e) {
                subscriberIds = null;
                Logger.error(e, "Got SecurityException while trying to get subscriber ids." +
                        " Falling back to TelephonyManager.");
            } catch (Exception e) {
                // A SecurityException thrown inside the reflected call arrives wrapped in
                // InvocationTargetException, so it lands here and is also sent to CrashReporter.
                subscriberIds = null;
                Logger.error(e, "Got exception while trying to get subscriber ids." +
                        " Falling back to TelephonyManager.");
                CrashReporter.report(e);
            }

            // A fallback id is returned directly without touching the cache or lastRefreshMillis,
            // so the next call refreshes again.
            if (subscriberIds == null) {
                final String subId = getSubscriberIdFromTelephony();
                if (subId != null)
                    return new String[]{subId};
            }

            // Reached when the multi-SIM path produced an array, or when the fallback also found
            // nothing, in which case null is cached for the interval.
            cachedSubscriberIds = subscriberIds;
            lastRefreshMillis = System.currentTimeMillis();
        }
        else {
            Logger.debug("Cache hit.");
        }
        return cachedSubscriberIds;
    }

    /**
     * Calls getSubscriberIds only for its refresh side effect and then reads the cache, so an id
     * from the uncached fallback does not count. The length check counts array slots, null entries
     * included.
     */
    public boolean hasMultipleSims() {
        getSubscriberIds();
        return cachedSubscriberIds != null && cachedSubscriberIds.length > 1;
    }

    public static class SimCard {
        public final String subscriberId;
        public final int slotIndex;
        public CharSequence displayName;
        public CharSequence shortName;
        public boolean embedded;
        public int iconTint;

        /**
         * Tries the subscription's display name, then its carrier name, then a slot label;
         * shortName follows the chosen name except in the last case.
         */
        public SimCard(String subscriberId, SubscriptionInfo info) {
            this.subscriberId = subscriberId;
            this.shortName = this.displayName = info.getDisplayName();
            this.slotIndex = info.getSimSlotIndex();
            if (TextUtils.isEmpty(displayName)) {
                this.shortName = this.displayName = info.getCarrierName();
                if (TextUtils.isEmpty(displayName)) {
                    // The raw slot index is used here, so slot 0 gives SIM #0. shortName becomes
                    // the id's first four characters, or the whole id when it has four or fewer.
                    this.displayName = "SIM #" + slotIndex;
                    if (subscriberId.length() > 4)
                        this.shortName = subscriberId.substring(0, 4);
                    else
                        this.shortName = subscriberId;
                }
            }
            // isEmbedded exists only from API 28 (P), so embedded stays false on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                embedded = info.isEmbedded();
            }
            iconTint = info.getIconTint();
            Logger.debug("iconTint:%d", iconTint);
        }

        /**
         * Rebuilds a card from stored strings. slotIndex is -1 because no slot is known, which
         * decides how assignDisplayNumbers suffixes it.
         */
        public SimCard(String subscriberId, String name, String embedded, String tint) {
            this.subscriberId = subscriberId;
            this.shortName = this.displayName = name;
            this.slotIndex = -1;
            // parseBoolean yields true only for the text true in any letter case, and false for
            // null or anything else.
            this.embedded = Boolean.parseBoolean(embedded);
            try {
                // A missing or malformed tint, null included, becomes 0.
                this.iconTint = Integer.parseInt(tint);
            } catch (NumberFormatException e) {
                this.iconTint = 0;
            }
        }

        @Override
        public String toString() {
            return "SimCard{" +
                    "subscriberId='" + subscriberId + '\'' +
                    ", simSlotIndex=" + slotIndex +
                    ", name=" + displayName +
                    '}';
        }
    }
}
