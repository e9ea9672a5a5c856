/*
 * Builds the localized status line shown for an alert, picking reached or in-progress wording from
 * isReached and then the first matching case: Plan alerts, percent quotas, daily data amounts,
 * other data amounts, and finally the alert's own toDisplayString. GB and MB quotas are parsed
 * from the quota text into a ByteSize and formatted with format2. Text that does not parse falls
 * back to toDisplayString, so unparsable input still yields a label.
 */
package alerts.ui.components

import alerts2.AlertConfig
import alerts2.AlertNotificationType
import alerts2.AlertUIModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.gigabytes
import com.bravodor.feature.datausage.domain.model.isPositive
import com.bravodor.feature.datausage.domain.model.megabytes
import com.dalvivik.android.datacounter.StringResources

@Composable
fun AlertUIModel.displayText(dataPlanLimit: ByteSize? = null): String {
	// Both helpers check the Plan type before units, so a Plan alert never shows its quota.
	return if (isReached) {
		reachedText(this)
	} else {
		inProgressText(this, dataPlanLimit)
	}
}

@Composable
private fun inProgressText(
	item: AlertUIModel,
	dataPlanLimit: ByteSize?,
): String {
	return when {
		item.alertNotificationType == AlertNotificationType.Plan -> {
			stringResource(StringResources.alert_plan_in_progress)
		}

		item.quotaUnits == AlertConfig.AlertValueType.PERCENT -> {
			val percentValue = item.quota.toDoubleOrNull()
			// A limit that fails isPositive counts as missing, so the plain percent wording is
			// used.
			val limit = dataPlanLimit?.takeIf { it.isPositive }
			if (percentValue != null && limit != null) {
				// Example: a 10 GB limit with quota "25" gives 10 GB times 0.25, a threshold of
				// 2.5 GB.
				val thresholdBytes = limit.times(percentValue.toFloat() / 100f)
				stringResource(StringResources.alert_percent_in_progress_with_amount, item.quota, thresholdBytes.format2())
			} else {
				stringResource(StringResources.alert_percent_in_progress, item.quota)
			}
		}

		// This branch must stay above the general data-unit branch, which would also match daily
		// alerts.
		item.alertNotificationType == AlertNotificationType.Daily &&
				item.quotaUnits.isDataUnit() -> {
			val planLabel = item.dataPlanLabel()
			stringResource(StringResources.alert_daily_amount_in_progress, planLabel)
		}

		item.quotaUnits.isDataUnit() -> {
			val planLabel = item.dataPlanLabel()
			stringResource(StringResources.alert_amount_in_progress, planLabel)
		}

		else -> item.toDisplayString()
	}
}

@Composable
private fun reachedText(item: AlertUIModel): String {
	return when {
		item.alertNotificationType == AlertNotificationType.Plan -> {
			stringResource(StringResources.alert_plan_reached)
		}

		item.quotaUnits == AlertConfig.AlertValueType.PERCENT -> {
			stringResource(StringResources.alert_percent_reached, item.quota)
		}

		item.alertNotificationType == AlertNotificationType.Daily &&
				item.quotaUnits.isDataUnit() -> {
			stringResource(StringResources.alert_daily_amount_reached, item.dataPlanLabel())
		}

		item.quotaUnits.isDataUnit() -> {
			val planLabel = item.dataPlanLabel()
			stringResource(StringResources.alert_amount_reached, planLabel)
		}

		else -> item.toDisplayString()
	}
}

private fun AlertConfig.AlertValueType.isDataUnit(): Boolean =
	this == AlertConfig.AlertValueType.GB || this == AlertConfig.AlertValueType.MB

/**
 * Used by both helpers for the amount placeholder in the data-unit wordings.
 */
private fun AlertUIModel.dataPlanLabel(): String {
	return toDataPlanLimit()?.format2() ?: toDisplayString()
}

private fun AlertUIModel.toDataPlanLimit(): ByteSize? {
	// Quota text such as "" or "abc" returns null here, which sends dataPlanLabel to
	// toDisplayString.
	val value = quota.toDoubleOrNull() ?: return null
	return when (quotaUnits) {
		// Example: quota "1.5" with GB gives one gigabyte times 1.5.
		AlertConfig.AlertValueType.GB -> gigabytes(1).times(value.toFloat())
		AlertConfig.AlertValueType.MB -> megabytes(1).times(value.toFloat())
		else -> null
	}
}
