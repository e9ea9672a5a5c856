/*
 * Builds a comma-separated text report of the device's network traffic over the last 48 hours,
 * read from the platform NetworkStatsManager. The public report method writes one header row, then
 * four sections in a fixed order, each filled by one private method that walks the same network
 * types: Wi-Fi, Ethernet, VPN, WiMAX and Bluetooth, then the mobile types once per subscriber ID
 * or once with no ID. Each query result goes either to appendStats, which reads a cursor of
 * buckets and adds a totals row, or to appendBucket, which writes a single bucket. Both write rows
 * through the formatting helpers, which turn raw byte counts and Bucket constants into readable
 * text. Caught query failures become quoted error rows through appendError, so the report goes on
 * with the next network type. The only state shared between calls is the caller's StringBuilder,
 * passed down to every method, and the single statsManager field.
 */
package app.netusage;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Locale;

import sim.SubscriptionTracker;

/**
 * Keeps no per-report state of its own: each report call only appends to the builder it is given,
 * so one instance can produce several reports one after another.
 */
public class NetworkUsageReport {
    /**
     * Obtained once in the constructor; every query in all four sections goes through this one
     * manager.
     */
    private final NetworkStatsManager statsManager;

    public NetworkUsageReport(Application application) {
        // The cast relies on NETWORK_STATS_SERVICE returning a NetworkStatsManager from the
        // application's system services.
        statsManager = (NetworkStatsManager) application.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    /**
     * Writes one CSV row in the same 13-column order as the header from report: an empty first
     * column, then start, end, UID, default-network status, state, tag, metered and roaming, then
     * received, sent and total bytes in readable form, and the raw total. Every field is followed
     * by a comma, so the row ends in a trailing comma before the newline. A null bucket becomes a
     * single ",Bucket was null.," row, so the section still shows that the query returned nothing.
     */
    private void appendBucket(@Nullable NetworkStats.Bucket bucket, @NonNull StringBuilder builder) {
        if (bucket != null) {
            builder.append(",");
            // Timestamps are epoch milliseconds; Date.toString renders them without commas, so
            // each stays in one column.
            builder.append(new Date(bucket.getStartTimeStamp()));
            builder.append(",");
            builder.append(new Date(bucket.getEndTimeStamp()));
            builder.append(",");
            builder.append(uidName(bucket.getUid()));
            builder.append(",");
            // getDefaultNetworkStatus exists only from Android P; older releases get N/A, so the
            // column count stays the same and the later fields keep their positions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.append(defaultNetworkName(bucket.getDefaultNetworkStatus()));
                builder.append(",");
            } else {
                builder.append("N/A");
                builder.append(",");
            }
            builder.append(stateName(bucket.getState()));
            builder.append(",");
            // getTag needs Android N; the N/A branch keeps the Tag column in place on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.append(tagName(bucket.getTag()));
                builder.append(",");
            } else {
                builder.append("N/A");
                builder.append(",");
            }
            // getMetered needs Android O; the N/A placeholder holds the Metered column on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.append(meteredName(bucket.getMetered()));
                builder.append(",");
            } else {
                builder.append("N/A");
                builder.append(",");
            }
            // getRoaming needs Android N, like the tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.append(roamingName(bucket.getRoaming()));
                builder.append(",");
            } else {
                builder.append("N/A");
                builder.append(",");
            }
            // The total is received plus sent, written twice: formatted here, and as a plain long
            // in the last column so it can be sorted or summed as a number.
            builder.append(formatBytes(bucket.getRxBytes()));
            builder.append(",");
            builder.append(formatBytes(bucket.getTxBytes()));
            builder.append(",");
            builder.append(formatBytes(bucket.getRxBytes() + bucket.getTxBytes()));
            builder.append(",");
            builder.append(bucket.getRxBytes() + bucket.getTxBytes());
            builder.append(",");
        } else {
            builder.append(",Bucket was null.");
            builder.append(",");
        }
        // Written in both branches, so each call ends exactly one line of output.
        builder.append("\n");
    }

    /**
     * Walks every bucket in a NetworkStats cursor, writing one row per filled bucket and summing
     * its received and sent bytes. Afterwards it writes either a Total row or a ",Got no buckets."
     * row. The single Bucket instance is refilled by getNextBucket on each pass, so appendBucket
     * has to finish with it before the loop moves on. The cursor is closed here, so callers must
     * not read it after this returns.
     */
    private void appendStats(@Nullable NetworkStats stats, @NonNull StringBuilder builder) {
        if (stats != null) {
            // One reusable bucket; each getNextBucket call overwrites its fields.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long rxTotal = 0;
            long txTotal = 0;
            boolean hasNext = false;
            // hasNextBucket drives the loop; each pass either writes a data row or a marker row.
            while (stats.hasNextBucket()) {
                // When getNextBucket reports that it did not fill the bucket, nothing is added to
                // the totals and a marker row is written instead.
                if (stats.getNextBucket(bucket)) {
                    appendBucket(bucket, builder);
                    rxTotal += bucket.getRxBytes();
                    txTotal += bucket.getTxBytes();
                } else {
                    builder.append(",Bucket not filled.");
                    builder.append("\n");
                }
                // Set for every bucket the cursor offered, filled or not, so a cursor whose
                // buckets were all unfilled still gets a Total row of "0 B" values.
                hasNext = true;
            }

            // Only a cursor that offered no buckets at all reaches this branch.
            if (!hasNext) {
                builder.append(",Got no buckets.");
                builder.append("\n");
            } else {
                // The eight commas after Total leave the End through Roaming columns empty, so the
                // sums land under Received, Sent, Total and Total long. Example: rows of 1536 and
                // 512 received bytes give rxTotal 2048, shown as 2.0 KB.
                builder.append(",Total,,,,,,,,");
                builder.append(formatBytes(rxTotal));
                builder.append(",");
                builder.append(formatBytes(txTotal));
                builder.append(",");
                builder.append(formatBytes(rxTotal + txTotal));
                builder.append(",");
                builder.append(rxTotal + txTotal);
                builder.append(",");
                builder.append("\n");
            }
            // Closes the cursor once all its buckets have been read.
            stats.close();
        } else {
            // A null cursor gets a marker row instead of data, and there is nothing to close.
            builder.append(",NetworkStats was null.");
            builder.append("\n");
        }
    }

    /**
     * Writes the exception as one quoted field in the second column, so commas in its message do
     * not split it across columns. Class.toString adds a "class " prefix, giving for example
     * "class android.os.RemoteException: message". A null message appears as the text null.
     */
    private void appendError(@NonNull StringBuilder builder, @NonNull Exception ex) {
        builder.append(",\"");
        builder.append(ex.getClass());
        builder.append(": ");
        builder.append(ex.getMessage());
        builder.append("\"\n");
    }

    /**
     * Returns the given value formatted for human consumption.
     */
    private String formatBytes(long bytes) {
        // Locale.US forces a dot as the decimal separator; in a locale with decimal commas, the
        // formatted number would add a comma inside a CSV field and shift every later column.
        StringBuilder bytesFormatted = new StringBuilder();
        // Picks the largest unit whose threshold the value reaches, dividing by a power of 1024
        // and using more decimals for larger units: 900 gives "900 B", 1536 gives "1.5 KB" and
        // 5,000,000 gives "4.77 MB". Any negative value also takes this first branch and prints as
        // raw bytes.
        if (bytes < 1024L) {
            bytesFormatted.append(String.valueOf(bytes));
            bytesFormatted.append(" B");
        } else if (bytes < 1024L * 1024L) {
            // 1 KB or more but < 1024 KB
            bytesFormatted.append(String.format(Locale.US,"%.1f", bytes / 1024.0));
            bytesFormatted.append(" KB");
        } else if (bytes < 1024L * 1024L * 1024L) {
            // 1 MB or more but < 1024 MB
            bytesFormatted.append(String.format(Locale.US,"%.2f", bytes / 1048576.0));
            bytesFormatted.append(" MB");
        } else if (bytes < 1024L * 1024L * 1024L * 1024L) {
            // 1 GB or more but < 1024 GB
            bytesFormatted.append(String.format(Locale.US,"%.3f", bytes / 1073741824.0));
            bytesFormatted.append(" GB");
        } else {
            // 1 TB or more
            bytesFormatted.append(String.format(Locale.US,"%.4f", bytes / 1099511627776.0));
            // Reached from 1 TB upward with no upper bound, so every long gets a unit:
            // Long.MAX_VALUE comes out as 8388608.0000 TB.
            bytesFormatted.append(" TB");
        }
        return bytesFormatted.toString();
    }

    /**
     * Maps the bucket's default-network constant to its name; any other value is written as
     * Unknown with the raw number, so values outside the three known constants still show up in
     * the report.
     */
    @SuppressLint("DefaultLocale")
    private String defaultNetworkName(int defaultNetworkStatus) {
        switch (defaultNetworkStatus) {
            case NetworkStats.Bucket.DEFAULT_NETWORK_ALL:
                return "DEFAULT_NETWORK_ALL";
            case NetworkStats.Bucket.DEFAULT_NETWORK_NO:
                return "DEFAULT_NETWORK_NO";
            case NetworkStats.Bucket.DEFAULT_NETWORK_YES:
                return "DEFAULT_NETWORK_YES";
            default:
                return "Unknown (" + defaultNetworkStatus + ")";
        }
    }

    /**
     * Same pattern for the metered flag: the three known constants by name, anything else as
     * Unknown with its number.
     */
    @SuppressLint("DefaultLocale")
    private String meteredName(int metered) {
        switch (metered) {
            case NetworkStats.Bucket.METERED_ALL:
                return "METERED_ALL";
            case NetworkStats.Bucket.METERED_NO:
                return "METERED_NO";
            case NetworkStats.Bucket.METERED_YES:
                return "METERED_YES";
            default:
                return "Unknown (" + metered + ")";
        }
    }

    /**
     * Same pattern for roaming: the three known constants by name, anything else as Unknown with
     * the number.
     */
    @SuppressLint("DefaultLocale")
    private String roamingName(int roaming) {
        switch (roaming) {
            case NetworkStats.Bucket.ROAMING_ALL:
                return "ROAMING_ALL";
            case NetworkStats.Bucket.ROAMING_NO:
                return "ROAMING_NO";
            case NetworkStats.Bucket.ROAMING_YES:
                return "ROAMING_YES";
            default:
                return "Unknown (" + roaming + ")";
        }
    }

    /**
     * Same pattern for the foreground and background state: the three known constants by name,
     * anything else as Unknown with the number.
     */
    @SuppressLint("DefaultLocale")
    private String stateName(int state) {
        switch (state) {
            case NetworkStats.Bucket.STATE_ALL:
                return "STATE_ALL";
            case NetworkStats.Bucket.STATE_DEFAULT:
                return "STATE_DEFAULT";
            case NetworkStats.Bucket.STATE_FOREGROUND:
                return "STATE_FOREGROUND";
            default:
                return "Unknown (" + state + ")";
        }
    }

    /**
     * Only TAG_NONE gets a name; every other tag is written as its plain decimal value.
     */
    @SuppressLint("DefaultLocale")
    private String tagName(int tag) {
        switch (tag) {
            case NetworkStats.Bucket.TAG_NONE:
                return "TAG_NONE";
            default:
                return "" + tag;
        }
    }

    /**
     * Resolves a UID to a label in three steps. The Bucket constants for aggregate and special
     * UIDs come first, then a fixed table of system UIDs, and otherwise the number itself,
     * prefixed with App when it lies in the range 10000 to 19999. Example: 10123 gives "App
     * (10123)", while 20000 and 1002 fall through to their bare numbers.
     */
    @SuppressLint("DefaultLocale")
    private String uidName(int uid) {
        switch (uid) {
            /* These are defined as constants */
            case NetworkStats.Bucket.UID_ALL:
                return "UID_ALL";
            case NetworkStats.Bucket.UID_REMOVED:
                return "UID_REMOVED";
            case NetworkStats.Bucket.UID_TETHERING:
                return "UID_TETHERING";

            /* Well-known system UIDs */
            case 0:
                return "Root";
            case 1000:
                return "SYSTEM_UID";
            case 1001:
                return "Telephony";
            case 1016:
                return "VPN system";
            case 1020:
                return "Multicast DNS Responder (service discovery)";
            case 1021:
                return "GPS daemon";
            case 1051:
                return "DNS resolution daemon (system: netd)";
            case 1052:
                return "DNS resolution daemon (tether: dnsmasq)";
            case 1061:
                return "Over-the-air (OTA) updates";
            case 9999:
                return "Nobody";

            // Both ends of the range are inclusive, so 10000 and 19999 are labelled App, while
            // 9999 has already matched Nobody above.
            default:
                /* Application UID range */
                if (uid >= 10000 && uid <= 19999)
                    return "App (" + uid + ")";
                else
                    return "" + uid;
        }
    }

    /**
     * Writes per-bucket detail rows from queryDetails under a label line for each network type.
     * Wi-Fi, Ethernet, VPN, WiMAX and Bluetooth are queried once with no subscriber ID. The mobile
     * types and VPN are then queried once per subscriber ID, each group headed by that
     * subscriber's display name, or once with a null ID when no IDs were given. Each query has its
     * own try, so a RemoteException on one type becomes an error row and the next type is still
     * queried.
     */
    private void appendDetails(StringBuilder builder, long startTime, long endTime, String[] subscriberIds, Context context) {
        builder.append("Wi-Fi:");
        builder.append("\n");
        try {
            // The non-mobile types are always queried with a null subscriber ID.
            appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_WIFI, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("Ethernet:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_ETHERNET, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("VPN:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("WiMAX:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_WIMAX, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("Bluetooth:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_BLUETOOTH, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        // A null array and an empty array both take the else branch, which runs the same six
        // queries with a null ID. A non-empty array repeats them for each ID, so duplicate IDs
        // produce duplicate groups.
        if (subscriberIds != null && subscriberIds.length > 0) {
            // Looked up only when there are IDs whose groups need a display-name heading.
            SubscriptionTracker subscriptionTracker = SubscriptionTracker.getInstance(context);
            for (String subId : subscriberIds) {
                // The display name, followed by a colon and a newline, separates one subscriber's
                // group from the next.
                builder.append(subscriptionTracker.getDisplayName(subId));
                builder.append(":\n");
                builder.append("Mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("DUN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_DUN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("High priority mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_HIPRI, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("Secure User Plane Location mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_SUPL, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("MMS mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_MMS, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                // VPN is queried again here with the subscriber ID, in addition to the VPN query
                // without an ID above.
                builder.append("VPN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_VPN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }
            }
        } else {
            // Same six types as the loop body, queried once with a null subscriber ID.
            builder.append("Mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("DUN:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_DUN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("High priority mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_HIPRI, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("Secure User Plane Location mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_SUPL, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("MMS mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_MOBILE_MMS, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("VPN:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetails(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }
        }
    }

    /**
     * Like appendDetails, but calls queryDetailsForUid twice per network type, once for UID_ALL
     * and once for UID_TETHERING. Each type's section therefore holds two row groups, each closed
     * by its own Total row or no-bucket row. Both queries share one try, so an
     * IllegalArgumentException from the first skips the second and only one error row is written
     * for that type.
     */
    private void appendDetailsForUid(StringBuilder builder, long startTime, long endTime, String[] subscriberIds, Context context) {
        builder.append("Wi-Fi:");
        builder.append("\n");
        // UID_ALL rows come first, then the tethering rows, both under the single Wi-Fi label.
        appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
        appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);

        builder.append("Ethernet:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_ETHERNET, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_ETHERNET, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
        } catch (IllegalArgumentException ex) {
            appendError(builder, ex);
        }

        builder.append("VPN:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
        } catch (IllegalArgumentException ex) {
            appendError(builder, ex);
        }

        builder.append("WiMAX:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIMAX, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIMAX, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
        } catch (IllegalArgumentException ex) {
            appendError(builder, ex);
        }

        builder.append("Bluetooth:");
        builder.append("\n");
        try {
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_BLUETOOTH, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
            appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_BLUETOOTH, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
        } catch (IllegalArgumentException ex) {
            appendError(builder, ex);
        }

        // Subscriber handling matches appendDetails: one group per ID, or a single group with a
        // null ID when the array is null or empty.
        if (subscriberIds != null && subscriberIds.length > 0) {
            SubscriptionTracker subscriptionTracker = SubscriptionTracker.getInstance(context);
            // Each ID gets the same six sections, each with both UID queries.
            for (String subId : subscriberIds) {
                builder.append(subscriptionTracker.getDisplayName(subId));
                builder.append(":\n");
                builder.append("Mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }

                builder.append("DUN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_DUN, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_DUN, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }

                builder.append("High priority mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_HIPRI, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_HIPRI, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }

                builder.append("Secure User Plane Location mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_SUPL, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_SUPL, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }

                builder.append("MMS mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_MMS, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_MMS, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }

                // VPN is repeated per subscriber here, on top of the VPN query without an ID
                // above.
                builder.append("VPN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, subId, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                    appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, subId, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
                } catch (IllegalArgumentException ex) {
                    appendError(builder, ex);
                }
            }
        } else {
            // No IDs were given, so the six mobile-side sections run once with a null subscriber
            // ID.
            builder.append("Mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }

            builder.append("DUN:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_DUN, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_DUN, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }

            builder.append("High priority mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_HIPRI, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_HIPRI, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }

            builder.append("Secure User Plane Location mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_SUPL, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_SUPL, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }

            builder.append("MMS mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_MMS, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE_MMS, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }

            builder.append("VPN:");
            builder.append("\n");
            try {
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, null, startTime, endTime, NetworkStats.Bucket.UID_ALL), builder);
                appendStats(statsManager.queryDetailsForUid(ConnectivityManager.TYPE_VPN, null, startTime, endTime, NetworkStats.Bucket.UID_TETHERING), builder);
            } catch (IllegalArgumentException ex) {
                appendError(builder, ex);
            }
        }
    }

    /**
     * Same layout and error handling as appendDetails, but the cursors come from querySummary,
     * whose buckets each cover the whole requested interval rather than time slices. Each cursor
     * still passes through appendStats, so every type gets a Total row or a no-bucket row.
     */
    private void appendSummary(StringBuilder builder, long startTime, long endTime, String[] subscriberIds, Context context) {
        builder.append("Wi-Fi:");
        builder.append("\n");
        try {
            appendStats(statsManager.querySummary(ConnectivityManager.TYPE_WIFI, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }


        builder.append("Ethernet:");
        builder.append("\n");
        try {
            appendStats(statsManager.querySummary(ConnectivityManager.TYPE_ETHERNET, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("VPN:");
        builder.append("\n");
        try {
            appendStats(statsManager.querySummary(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("WiMAX:");
        builder.append("\n");
        try {
            appendStats(statsManager.querySummary(ConnectivityManager.TYPE_WIMAX, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("Bluetooth:");
        builder.append("\n");
        try {
            appendStats(statsManager.querySummary(ConnectivityManager.TYPE_BLUETOOTH, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        // One group per subscriber ID, or the null-ID branch below when the array is null or
        // empty.
        if (subscriberIds != null && subscriberIds.length > 0) {
            SubscriptionTracker subscriptionTracker = SubscriptionTracker.getInstance(context);
            for (String subId : subscriberIds) {
                builder.append(subscriptionTracker.getDisplayName(subId));
                builder.append(":\n");
                builder.append("Mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("DUN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_DUN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("High priority mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_HIPRI, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("Secure User Plane Location mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_SUPL, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("MMS mobile:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_MMS, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("VPN:");
                builder.append("\n");
                try {
                    appendStats(statsManager.querySummary(ConnectivityManager.TYPE_VPN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }
            }
        } else {
            // Null subscriber ID for every mobile-side query when no IDs were given.
            builder.append("Mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("DUN:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_DUN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("High priority mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_HIPRI, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("Secure User Plane Location mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_SUPL, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("MMS mobile:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_MOBILE_MMS, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("VPN:");
            builder.append("\n");
            try {
                appendStats(statsManager.querySummary(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }
        }
    }

    /**
     * querySummaryForDevice returns one Bucket rather than a cursor, so each network type yields a
     * single row through appendBucket and no Total row. A null result becomes the "Bucket was
     * null." row. The network types, subscriber handling and per-query error handling follow the
     * same pattern as appendSummary.
     */
    private void appendSummaryForDevice(StringBuilder builder, long startTime, long endTime, String[] subscriberIds, Context context) {
        builder.append("Wi-Fi:");
        builder.append("\n");
        try {
            // A single device-wide bucket for Wi-Fi, written straight to one row.
            appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("Ethernet:");
        builder.append("\n");
        try {
            appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_ETHERNET, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("VPN:");
        builder.append("\n");
        try {
            appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("WiMAX:");
        builder.append("\n");
        try {
            appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIMAX, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        builder.append("Bluetooth:");
        builder.append("\n");
        try {
            appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_BLUETOOTH, null, startTime, endTime), builder);
        } catch (RemoteException ex) {
            appendError(builder, ex);
        }

        // Same branching on subscriber IDs as the other sections: one labelled group per ID,
        // otherwise one group with a null ID.
        if (subscriberIds != null && subscriberIds.length > 0) {
            SubscriptionTracker subscriptionTracker = SubscriptionTracker.getInstance(context);
            for (String subId : subscriberIds) {
                builder.append(subscriptionTracker.getDisplayName(subId));
                builder.append(":\n");
                builder.append("Mobile:");
                builder.append("\n");
                try {
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("DUN:");
                builder.append("\n");
                try {
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_DUN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }


                builder.append("High priority mobile:");
                builder.append("\n");
                try {
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_HIPRI, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("Secure User Plane Location mobile:");
                builder.append("\n");
                try {
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_SUPL, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("MMS mobile:");
                builder.append("\n");
                try {
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_MMS, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }

                builder.append("VPN:");
                builder.append("\n");
                try {
                    // Per-subscriber VPN bucket, in addition to the VPN bucket without an ID
                    // above.
                    appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_VPN, subId, startTime, endTime), builder);
                } catch (RemoteException ex) {
                    appendError(builder, ex);
                }
            }
        } else {
            // No IDs were given, so each mobile-side type gets one device-wide row with a null
            // subscriber ID.
            builder.append("Mobile:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("DUN:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_DUN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }


            builder.append("High priority mobile:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_HIPRI, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("Secure User Plane Location mobile:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_SUPL, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("MMS mobile:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE_MMS, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }

            builder.append("VPN:");
            builder.append("\n");
            try {
                appendBucket(statsManager.querySummaryForDevice(ConnectivityManager.TYPE_VPN, null, startTime, endTime), builder);
            } catch (RemoteException ex) {
                appendError(builder, ex);
            }
        }
    }

    /**
     * @param builder           The StringBuilder which will be filled with the report.
     * @param subscriberIds     Subscriber IDs to query the mobile networks for; if null or empty,
     *                          the mobile networks are queried without a subscriber ID.
     */
    public void report(@NonNull StringBuilder builder, @Nullable String[] subscriberIds, Context context) {
        // One timestamp serves as both the query end and the start of the elapsed-time
        // measurement, so every section queries the same window even though the queries run one
        // after another.
        long reportStartTimeMilli = System.currentTimeMillis();
        long endTimeMilli = reportStartTimeMilli;
        // The window reaches 48 hours back: 48 × 3,600 × 1,000 = 172,800,000 ms before now.
        long startTimeMilli = endTimeMilli - 48 * 3600L * 1000L;
        // The header columns match the field order in appendBucket. Its leading comma keeps the
        // first column free for the section and network-type labels, which are written without a
        // comma.
        builder.append(",Start,End,UID,Network status,State,Tag,Metered,Roaming,Received,Sent,Total,Total long");


        // The sections run in this fixed order, each opening with a blank line and a star banner.
        // The builder is only appended to, so any text the caller already put in it stays ahead of
        // the header.
        builder.append("\n************\n* Summary for device:\n************\n");
        appendSummaryForDevice(builder, startTimeMilli, endTimeMilli, subscriberIds, context);

        // Two row groups per network type follow, the UID_ALL group and then the UID_TETHERING
        // group.
        builder.append("\n************\n* Details for some UIDs:\n************\n");
        appendDetailsForUid(builder, startTimeMilli, endTimeMilli, subscriberIds, context);

        // Time-sliced detail rows for all UIDs, with a Total row per query.
        builder.append("\n************\n* Details:\n************\n");
        appendDetails(builder, startTimeMilli, endTimeMilli, subscriberIds, context);

        // Interval-wide summary rows, with a Total row per query.
        builder.append("\n************\n* Summary:\n************\n");
        appendSummary(builder, startTimeMilli, endTimeMilli, subscriberIds, context);

        // The elapsed time covers every query in the four sections. The report ends with "ms." and
        // no newline after it.
        long endTime = System.currentTimeMillis();
        builder.append("\n* Diagnostics took ");
        builder.append(endTime - reportStartTimeMilli);
        builder.append(" ms.");
    }
}
