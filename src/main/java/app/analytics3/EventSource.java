/*
 * Enumerates source labels whose name() is the lowercase spelling exactly as declared. getEntries
 * returns one EnumEntries list built once from values(), in declaration order.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventSource {
onboarding,
about,
mobile,
wifi,
download,
upload,
roamin,
ex_roaming,
in_app,
playstore,
monthly,
weekly,
daily,
annual,
semi_annual,
options_menu,
reduce_fees,
monitor_apps,
monitor_device_usage,
other;

private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

@NotNull
public static EnumEntries getEntries() {
return $ENTRIES;
}
}
