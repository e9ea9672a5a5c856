/*
 * Enumerates parameter keys as lowercase constants, and getEntries returns a single EnumEntries
 * list built once from values(), so iteration follows declaration order.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventParam {
area_optin,
area_optout,
widget_id,
period_device,
period_app,
search_type,
app_name,
cta_type,
rating,
plan_type,
sku,
path,
period,
goal,
threshold;

private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

@NotNull
public static EnumEntries getEntries() {
return $ENTRIES;
}
}
