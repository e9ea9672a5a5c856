/*
 * Turns device data usage and widget config into the ordered list of widget rows. buildLines fills
 * one shared mutable list, first with mobile rows and then with Wi-Fi rows. Mobile rows are either
 * one per subscriber in multi-SIM mode or one device total. Roaming usage gets its own row only on
 * Nougat or newer with roaming enabled in config. Disabled networks add nothing, and zero-usage
 * rows appear only where config asks for them, or as a fallback when no row was added at all.
 */
package widget

import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.SubscriberId
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.bravodor.feature.datausage.domain.model.bytes
import com.dalvivik.android.datacounter.config.WidgetConfig
import app.support.SupportUtils
import network.NetworkType.Mobile
import network.NetworkType.Roaming
import network.NetworkType.Wifi

class WidgetLinesBuilder() {

  /**
   * Returns false for a subscriber with no usage entry, or with no row added, so the caller can
   * decide on a placeholder row.
   */
  private fun addSubscriberLines(
    subscriberId: SubscriberId,
    dataUsage: DataUsage?,
    isRoamingEnabled: Boolean,
    result: MutableList<WidgetLine>,
  ): Boolean {
    val dataUsage: DataUsage = dataUsage ?: return false
    return if (isRoamingEnabled) {
      addMobileAndRoamingLines(
        dataUsage,
        subscriberId.takeIfDefined()?.raw,
        result,
      )
    } else {
      addMobileLine(
        dataUsage,
        subscriberId.takeIfDefined()?.raw,
        result,
      )
    }
  }

  private fun addMultiSimLines(
    widgetConfig: WidgetConfig,
    deviceDataUsage: TotalDataUsage,
    result: MutableList<WidgetLine>,
  ) {
    val mobileUsage = deviceDataUsage.mobileUsage
    // The roaming split is decided once and applies to every subscriber.
    val isRoamingEnabled = SupportUtils.isNougatOrNewer() && widgetConfig.isRoamingEnabled
    for (subscriberId in mobileUsage.keys) {
      val subscriberNetworkConfig =
        widgetConfig.getBillingCycleConfig(subscriberId.takeIfDefined()?.raw)
      // A disabled subscriber gets no row at all, not even a zero one.
      if (!subscriberNetworkConfig.isEnabled) {
        continue
      }
      val hasData = addSubscriberLines(
        subscriberId,
        mobileUsage[subscriberId],
        isRoamingEnabled,
        result,
      )
      // For example, a subscriber with zero bytes and roaming off makes addMobileLine return
      // false, so a zero Mobile row is added only if config shows networks with no usage.
      if (!hasData && subscriberNetworkConfig.isVisibleOnNoDataUsage) {
        result.add(
          WidgetLine(Mobile, bytes(0), bytes(0), subscriberId.takeIfDefined()?.raw),
        )
      }
    }
  }

  /**
   * Adds a row only when total bytes are positive. A zero total adds nothing and returns false.
   */
  private fun addMobileLine(
    dataUsage: DataUsage,
    subscriberId: String?,
    result: MutableList<WidgetLine>,
  ): Boolean {
    if (dataUsage.totalBytes > ByteSize.ZERO) {
      result.add(
        WidgetLine(
          Mobile,
          dataUsage.downloadBytes,
          dataUsage.uploadBytes,
          subscriberId,
        ),
      )
      return true
    }
    return false
  }

  /**
   * Can add up to two rows for one subscriber: non-roaming usage as Mobile and roaming usage as
   * Roaming. It returns true if either row was added.
   */
  private fun addMobileAndRoamingLines(
    dataUsage: DataUsage,
    subscriberId: String?,
    result: MutableList<WidgetLine>,
  ): Boolean {
    var hasData = false
    if (dataUsage.hasUnaccountedUsage()) {
      result.add(
        WidgetLine(
          Mobile,
          dataUsage.getDownloadWithoutRoaming(),
          dataUsage.getUploadWithoutRoaming(),
          subscriberId,
        ),
      )
      hasData = true
    }
    if (dataUsage.hasRoamingUsage()) {
      result.add(
        WidgetLine(
          Roaming,
          dataUsage.transferredOnRoaming.download,
          dataUsage.transferredOnRoaming.upload,
          subscriberId,
        ),
      )
      hasData = true
    }
    return hasData
  }

  private fun addSingleSimLines(
    widgetConfig: WidgetConfig,
    deviceDataUsage: TotalDataUsage,
    result: MutableList<WidgetLine>,
  ) {
    val cellularNetworkConfig = widgetConfig.getBillingCycleConfig(null)
    if (!cellularNetworkConfig.isEnabled) {
      return
    }
    // Unlike the multi-SIM path, the Mobile row here also appears without usage when config shows
    // empty networks. The Roaming row needs actual roaming usage.
    if (SupportUtils.isNougatOrNewer() && widgetConfig.isRoamingEnabled) {
      if (deviceDataUsage.totalUsage.hasUnaccountedUsage() ||
        cellularNetworkConfig.isVisibleOnNoDataUsage
      ) {
        result.add(
          WidgetLine(
            Mobile,
            deviceDataUsage.totalUsage.getDownloadWithoutRoaming(),
            deviceDataUsage.totalUsage.getUploadWithoutRoaming(),
            null,
          ),
        )
      }
      if (deviceDataUsage.totalUsage.hasRoamingUsage()) {
        result.add(
          WidgetLine(
            Roaming,
            deviceDataUsage.totalUsage.transferredOnRoaming.download,
            deviceDataUsage.totalUsage.transferredOnRoaming.upload,
            null,
          ),
        )
      }
    } else if (deviceDataUsage.totalUsage.totalBytes > ByteSize.ZERO ||
      cellularNetworkConfig.isVisibleOnNoDataUsage
    ) {
      result.add(
        WidgetLine(
          Mobile,
          deviceDataUsage.totalUsage.downloadBytes,
          deviceDataUsage.totalUsage.uploadBytes,
          null,
        ),
      )
    }
  }

  /**
   * Must run after the mobile helpers, because its fallback checks whether any earlier row was
   * added.
   */
  private fun addWifiLines(
    widgetConfig: WidgetConfig,
    deviceDataUsage: TotalDataUsage,
    result: MutableList<WidgetLine>,
  ) {
    val wifiNetworkConfig = widgetConfig.wifiBillingCycleConfig
    if (wifiNetworkConfig.isEnabled) {
      if (deviceDataUsage.wifiUsage.totalBytes > ByteSize.ZERO ||
        wifiNetworkConfig.isVisibleOnNoDataUsage
      ) {
        result.add(
          WidgetLine(
            Wifi,
            deviceDataUsage.wifiUsage.downloadBytes,
            deviceDataUsage.wifiUsage.uploadBytes,
            "wifi",
          ),
        )
      }
    }

    // If no row was added, a zero row is added for each enabled network. For example, mobile
    // enabled but hidden with no usage, and Wi-Fi disabled, gives one zero Mobile row.
    if (result.isEmpty()) {
      val cellularNetworkConfig = widgetConfig.getBillingCycleConfig(null)
      if (cellularNetworkConfig.isEnabled) {
        result.add(WidgetLine(Mobile, bytes(0), bytes(0), null))
      }
      if (wifiNetworkConfig.isEnabled) {
        result.add(WidgetLine(Wifi, bytes(0), bytes(0), "wifi"))
      }
    }
  }

  fun buildLines(widgetConfig: WidgetConfig, deviceDataUsage: TotalDataUsage): List<WidgetLine> {
    val lines = mutableListOf<WidgetLine>()
    if (widgetConfig.isMultiSimEnabled) {
      addMultiSimLines(widgetConfig, deviceDataUsage, lines)
    } else {
      addSingleSimLines(widgetConfig, deviceDataUsage, lines)
    }
    addWifiLines(widgetConfig, deviceDataUsage, lines)
    return lines
  }
}
