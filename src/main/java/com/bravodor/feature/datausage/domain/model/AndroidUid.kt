/*
 * Maps fixed numeric Android UIDs to readable names. hideUid is set on the negative pseudo-entries
 * for aggregate, removed apps and tethering, and findById turns a raw UID from usage data into an
 * entry.
 */
package com.bravodor.feature.datausage.domain.model

enum class AndroidUid(val id: Int, val displayName: String, val hideUid: Boolean = false) {
    Aggregate(-1, "Aggregate/unspecified", true),

    @Suppress("unused")
    Removed(-4, "Removed apps", true),
    Tethering(-5, "Tethering", true),

    Root(0, "Root"),
    Telephony(1001, "Telephony"),
    AndroidSystem(1000, "Android system"),
    VpnSystem(1016, "VPN system"),
    @Suppress("unused")
    MdnsResponder(1020, "Multicast DNS Responder (service discovery)"),
    @Suppress("unused")
    GpsDaemon(1021, "GPS daemon"),
    @Suppress("unused")
    DnsNetd(1051, "DNS resolution daemon (system: netd)"),
    @Suppress("unused")
    DnsDnsmasq(1052, "DNS resolution daemon (tether: dnsmasq)"),
    @Suppress("unused")
    OtaUpdates(1061, "Over-the-air (OTA) updates"),

    Nobody(9999, "Nobody");

    companion object {
        /**
         * Linear scan over entries. The ids are distinct, so their order does not matter, and any
         * unlisted UID, such as an ordinary app's, returns null.
         */
        fun findById(id: Int): AndroidUid? {
            return entries.find { it.id == id }
        }
    }
}
