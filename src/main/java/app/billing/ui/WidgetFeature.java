/*
 * Lists the billing features, each pairing a string resource id with whether it is free;
 * InternetStatusBar is the only one marked not free.
 */
package app.billing.ui;

import com.dalvivik.android.datacounter.StringResources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

enum WidgetFeature {
	HomeScreenWidget(StringResources.featureHomeScreenWidget, true),
	UsageTracking(StringResources.featureUsageTracking, true),
	InternetSpeed(StringResources.featureInternetSpeed, true),
	WidgetCustomization(StringResources.featureWidgetCustomization, true),
	InternetStatusBar(StringResources.featureInternetStatusBar, false);

	/**
	 * Built once from values(), so getEntries yields the constants in declaration order,
	 * HomeScreenWidget first.
	 */
	private static final EnumEntries<WidgetFeature> ENTRIES = EnumEntriesKt.enumEntries(values());

	private final int textId;
	private final boolean isFree;
	
	@NotNull
	public static EnumEntries<WidgetFeature> getEntries() {
		return ENTRIES;
	}
	
	WidgetFeature(int textId, boolean isFree) {
		this.textId = textId;
		this.isFree = isFree;
	}

	public final int getTextId() {
		return this.textId;
	}

	public final boolean isFree() {
		return this.isFree;
	}
}
