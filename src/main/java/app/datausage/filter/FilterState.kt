/*
 * Holds the immutable network, direction and roaming filter choices and exposes them both as enums
 * and as per-switch Boolean flags. The secondary constructor folds six independent switch states
 * into the three enums. Each toggle returns a changed copy instead of mutating, and isFiltered
 * reports whether any switch is effectively off. The two roaming checks depend on the platform
 * version through SupportUtils, so before Nougat both report the roaming filters as allowed.
 */
package app.datausage.filter

import app.support.SupportUtils

data class FilterState(
    val networkFilter: NetworkFilter = NetworkFilter.All,
    val directionFilter: DirectionFilter = DirectionFilter.All,
    val roamingFilter: RoamingFilter = RoamingFilter.All
) {

    enum class DirectionFilter {
        All,
        Download,
        Upload
    }

    enum class NetworkFilter {
        All,
        Mobile,
        Wifi
    }

    enum class RoamingFilter {
        All,
        Roaming,
        NotRoaming
    }

    /**
     * These flags are derived once from the enums, and an All choice turns on both flags of its
     * pair: NetworkFilter.All gives mobileActive and wifiActive both true.
     */
    val mobileActive: Boolean = networkFilter != NetworkFilter.Wifi
    val wifiActive: Boolean = networkFilter != NetworkFilter.Mobile
    val downloadActive: Boolean = directionFilter != DirectionFilter.Upload
    val uploadActive: Boolean = directionFilter != DirectionFilter.Download
    /**
     * This is true for both Roaming and NotRoaming, so it only tells that some roaming filter is
     * set, not which one.
     */
    val roamingActive: Boolean = roamingFilter != RoamingFilter.All

    /**
     * In each pair, both switches off falls back to All just like both on, so a state never
     * selects nothing. For example, mobile false and wifi false gives NetworkFilter.All.
     */
    constructor(
        mobileActive: Boolean,
        wifiActive: Boolean,
        downloadActive: Boolean,
        uploadActive: Boolean,
        roamingActive: Boolean,
        notRoamingActive: Boolean
    ) : this(
        if (mobileActive && wifiActive) {
            NetworkFilter.All
        } else if (mobileActive && !wifiActive) {
            NetworkFilter.Mobile
        } else if (!mobileActive && wifiActive) {
            NetworkFilter.Wifi
        } else {
            NetworkFilter.All
        },
        if (downloadActive && uploadActive) {
            DirectionFilter.All
        } else if (downloadActive && !uploadActive) {
            DirectionFilter.Download
        } else if (!downloadActive && uploadActive) {
            DirectionFilter.Upload
        } else {
            DirectionFilter.All
        },
        if (roamingActive && notRoamingActive) {
            RoamingFilter.All
        } else if (roamingActive && !notRoamingActive) {
            RoamingFilter.Roaming
        } else if (!roamingActive && notRoamingActive) {
            RoamingFilter.NotRoaming
        } else {
            RoamingFilter.All
        }
    )

    /**
     * Checks if at least one of filters is active
     */
    fun isFiltered(wifi: Boolean): Boolean = if (wifi) {
        // With wifi true, wifiActive is not checked. A Wifi-only choice (mobileActive false) still
        // counts as filtered, while a Mobile-only choice alone does not.
        !mobileActive ||
            !downloadActive ||
            !uploadActive ||
            !isRoamingAllowed() ||
            !isNotRoamingAllowed()
    } else {
        !mobileActive ||
            !wifiActive ||
            !downloadActive ||
            !uploadActive ||
            !isRoamingAllowed() ||
            !isNotRoamingAllowed()
    }

    fun isRoamingAllowed(): Boolean {
        // Before Nougat the roaming filter is ignored here, and both checks return true whatever
        // roamingFilter holds.
        if (!SupportUtils.isNougatOrNewer()) {
            return true
        }
        // This is allowed unless the filter is limited to NotRoaming.
        return roamingFilter != RoamingFilter.NotRoaming
    }

    fun isNotRoamingAllowed(): Boolean {
        if (!SupportUtils.isNougatOrNewer()) {
            return true
        }
        return roamingFilter != RoamingFilter.Roaming
    }

    /**
     * Toggling from the other single choice switches straight to this one rather than back to All,
     * for example Wifi becomes Mobile. Toggling this choice again returns to All.
     */
    fun toggleMobile() = copy(
        networkFilter = when (networkFilter) {
            NetworkFilter.All -> NetworkFilter.Mobile
            NetworkFilter.Mobile -> NetworkFilter.All
            NetworkFilter.Wifi -> NetworkFilter.Mobile
        }
    )

    fun toggleWifi() = copy(
        networkFilter = when (networkFilter) {
            NetworkFilter.All -> NetworkFilter.Wifi
            NetworkFilter.Mobile -> NetworkFilter.Wifi
            NetworkFilter.Wifi -> NetworkFilter.All
        }
    )

    fun toggleDownload() = copy(
        directionFilter = when (directionFilter) {
            DirectionFilter.All -> DirectionFilter.Download
            DirectionFilter.Download -> DirectionFilter.All
            DirectionFilter.Upload -> DirectionFilter.Download
        }
    )

    fun toggleUpload() = copy(
        directionFilter = when (directionFilter) {
            DirectionFilter.All -> DirectionFilter.Upload
            DirectionFilter.Download -> DirectionFilter.Upload
            DirectionFilter.Upload -> DirectionFilter.All
        }
    )

    /**
     * This follows the same toggle pattern: All and Roaming swap, and NotRoaming switches to
     * Roaming.
     */
    fun withRoaming() = copy(
        roamingFilter = when (roamingFilter) {
            RoamingFilter.All -> RoamingFilter.Roaming
            RoamingFilter.Roaming -> RoamingFilter.All
            RoamingFilter.NotRoaming -> RoamingFilter.Roaming
        }
    )

    fun withNotRoaming() = copy(
        roamingFilter = when (roamingFilter) {
            RoamingFilter.All -> RoamingFilter.NotRoaming
            RoamingFilter.Roaming -> RoamingFilter.NotRoaming
            RoamingFilter.NotRoaming -> RoamingFilter.All
        }
    )

    override fun toString(): String {
        // The roaming entries print the version-dependent allowed checks, not roamingFilter, so
        // before Nougat both always print true.
        return "FilterState{isMobileActive=$mobileActive, isWifiActive=$wifiActive, isDownloadActive=$downloadActive, isUploadActive=$uploadActive, isRoamingActive=${isRoamingAllowed()}, isNotRoamingActive=${isNotRoamingAllowed()}}"
    }
}
