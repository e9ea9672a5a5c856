/*
 * Defines a fixed set of analytics event identifiers as lowercase snake case constants, so name()
 * on any constant gives exactly its declared spelling. The constants are available through the
 * usual values() array and through a Kotlin EnumEntries list. Ordinals follow declaration order,
 * so inserting a constant in the middle shifts every later ordinal.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsEvent {
data_collection_optin,
data_collection_optout,
device_usage_screen_view,
widget_screen_view,
app_usage_screen_view,
app_usage_permissions_screen_view,
onboarding_go_2_settings_click,
help_screen_onboarding_click,
privacy_policy_onboarding_click,
options_screen_view,
widget_configure_screen_view,
use_search_chips,
view_app_details_click,
open_app_settings,
speed_test_started,
premium_cta,
use_search_bar,
options_pro_version_view,
options_internet_speed_live_meter_view,
internet_speed_test_view,
settings_screen_view,
feedback_screen_view,
privacy_policy_screen_view,
faq_screen_view,
about_screen_view,
rate,
widget_deleted,
first_widget_added,
last_widget_deleted,
accept_permissions,
app_open,
app_details_time_data,
global_app_usage_bg_prefetch_success,
global_app_usage_bg_prefetch_failure,
pricing_page_skip_click,
pricing_plan_screen_skip_clicked,
pricing_page_screen_view,
pricing_page_button_click,
pricing_plan_screen_view,
pricing_plan_selected,
premium_success_screen_view,
premium_success_button_click,
purchase_successful,
app_usage_screen_deep_link_view,
set_plan_screen_view,
set_plan_screen_skip_clicked,
set_plan_screen_next_button_click,
set_plan_screen_save_button_click,
set_data_limit_field,
set_data_limit_cycle,
set_data_plan_clicked,
edit_data_plan_clicked,
help_us_improve_click,
data_plan_screen_view,
goal_screen_skip_clicked,
user_goal_screen_view,
goal_screen_continue_clicked,
read_phone_state_permissions_screen_view,
data_collection_screen_view,
accessibility_screen_view,
add_alerts_button_click,
set_alerts_screen_skip_clicked,
set_alerts_screen_next_click,
battery_optimization_screen_skip_clicked,
battery_optimization_allow_click,
add_custom_alert,
remove_custom_alert,
save_daily_quota_button_click,
notification_custom_alert_option_click,
notification_daily_alert_option_click,
accessibility_intent,
service_disconnected,
service_trim_memory,
service_low_memory,
accessibility_skip,
set_data_warning;

/**
 * Built once during class initialisation from values(), after all constants exist. The list keeps
 * declaration order, and reusing it avoids the fresh array that each values() call returns.
 */
private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

/**
 * Returns the same shared list on every call rather than building a new one.
 */
@NotNull
public static EnumEntries getEntries() {
return $ENTRIES;
}
}
