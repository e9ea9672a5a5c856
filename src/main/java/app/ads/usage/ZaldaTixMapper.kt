/*
 * Converts the ad-bandwidth response into the domain model for one chosen time frame. toUsageModel
 * reads the totals from both sides through selectTotalBandwidth, then builds a per-category map
 * through buildUsageMap. That map turns raw category strings into AppCategory values with
 * toCategory and picks each row's figure with selectBandwidth. Any time frame other than daily,
 * weekly or monthly makes error throw IllegalStateException.
 */
package app.ads.usage

import app.ads.ZaldaTix
import app.ads.AppCategory
import app.ads.UsagePair
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.bytes

/**
 * The totals and the categories both use the same timeFrame, so user and global values always
 * refer to one period.
 */
fun GetZaldaTixResponseDto.toUsageModel(timeFrame: TimeFrame): ZaldaTix {
    val total = UsagePair(
        user = userZaldaTix.totalAdsBandwidth.selectTotalBandwidth(timeFrame),
        global = averageZaldaTix.totalAdsBandwidth.selectTotalBandwidth(timeFrame)
    )

    val perCategory = buildUsageMap(
        userList = userZaldaTix.adsBandwidth,
        globalList = averageZaldaTix.adsBandwidth,
        timeFrame = timeFrame
    )

    return ZaldaTix(
        totalZaldaTix = total,
        perCategoryUsages = perCategory
    )
}

private fun TotalAdsBandwidthDto.selectTotalBandwidth(timeFrame: TimeFrame): ByteSize =
    when (timeFrame) {
        TimeFrame.Daily -> dailyBandwidth.bytes
        TimeFrame.Weekly -> weeklyBandwidth.bytes
        TimeFrame.Monthly -> monthlyBandwidth.bytes
        else -> error("No data for time frame of $timeFrame")
    }

private fun AdsBandwidthByCategoryDto.selectBandwidth(timeFrame: TimeFrame): ByteSize =
    when (timeFrame) {
        TimeFrame.Daily -> dailyBandwidth.bytes
        TimeFrame.Weekly -> weeklyBandwidth.bytes
        TimeFrame.Monthly -> monthlyBandwidth.bytes
        else -> error("No data for time framc of $timeFrame")
    }

private fun buildUsageMap(
    userList: List<AdsBandwidthByCategoryDto>,
    globalList: List<AdsBandwidthByCategoryDto>,
    timeFrame: TimeFrame,
): Map<AppCategory, UsagePair> {
    // associateBy keeps the last row for each key, so two strings that both map to Unknown, such
    // as "GAMES" and "TRAVEL", leave only the later row and drop the earlier one.
    val userMap = userList
        .associateBy { it.category.toCategory() }

    val globalMap = globalList
        .associateBy { it.category.toCategory() }

    // Every category seen on either side; a side without data counts as zero
    return userMap.keys.union(globalMap.keys)
        .associateWith { category ->
            UsagePair(
                user = userMap[category]?.selectBandwidth(timeFrame) ?: ByteSize.ZERO,
                global = globalMap[category]?.selectBandwidth(timeFrame) ?: ByteSize.ZERO
            )
        }
}

/**
 * Matching is exact, so any unmatched string, including a lowercase form like "finance", falls to
 * Unknown.
 */
private fun String.toCategory(): AppCategory = when(this) {
    "LIFESTYLE" -> AppCategory.Lifestyle
    "TECHNOLOGY" -> AppCategory.Technology
    "ENTERTAINMENT" -> AppCategory.Entertainment
    "E_COMMERCE" -> AppCategory.ECommerce
    "FINANCE" -> AppCategory.Finance
    else -> AppCategory.Unknown
}
