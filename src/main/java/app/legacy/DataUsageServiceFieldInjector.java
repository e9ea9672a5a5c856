/*
 * Static setters that write dependencies straight into a DataUsageService instance's fields, with
 * no null checks and no required order.
 */
package app.legacy;

import android.app.NotificationManager;

import com.dalvivik.android.datacounter.legacy.service.DataUsageService;

import datausage.plan.DataUsageStateProvider;

public abstract class DataUsageServiceFieldInjector {
  public static void setNotificationManager(DataUsageService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * The provider passed here is stored in the planScreenStateProvider field.
   */
  public static void setUsageRepository(DataUsageService instance,
      DataUsageStateProvider planScreenStateProvider) {
    instance.planScreenStateProvider = planScreenStateProvider;
  }
}
