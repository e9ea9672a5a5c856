/*
 * Holds fixed composable lambdas for the custom alert screen: list item contents, an add-circle
 * icon and a whole screen built from default alert models. Each is a val in an object, so every
 * caller gets the same lambda instance.
 */
package alerts.ui.custom

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bravodor.feature.datausage.domain.model.gigabytes
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import alerts2.AlertUIModel
import alerts2.CustomAlertConfigScreenState
import com.dalvivik.android.datacounter.feature.alerts.ui.components.DataCollectionHelper
import app.icons.IconPack
import com.dalvivik.android.datacounter.feature.app.icons.addCircleIcon
import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import com.dalvivik.android.datacounter.feature.app.setuplist.components.DataPlanSetupItem
import calendar.time.DayOfMonth

internal object CustomAlertConfigSingletons {
    /**
     * Despite its name, this renders the custom alerts description text in the theme's secondary
     * text color.
     */
    val itemIconLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.custom_alerts_description),
            color = AppTheme.colors.text.secondary
        )
    }
    /**
     * Renders nothing, like itemEmptyLambda.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = { }
    /**
     * Renders a data plan setup item for a fixed 12-gigabyte monthly plan starting on the first
     * day of the month, with null as the second billing-period argument.
     */
    val itemDividerLambda: @Composable LazyItemScope.() -> Unit = {
        DataPlanSetupItem(
            dataPlanConfig = DataPlanConfig(
                12.gigabytes,
                BillingPeriod.Monthly(
                    DayOfMonth.firstDay,
                    null
                )
            )
        )
    }
    val itemEmptyLambda: @Composable LazyItemScope.() -> Unit = { }
    /**
     * Renders DataCollectionHelper with its default arguments.
     */
    val itemCardLambda: @Composable LazyItemScope.() -> Unit = {
        DataCollectionHelper()
    }
    /**
     * With a null content description, accessibility services read no label for this icon.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = IconPack.addCircleIcon,
            contentDescription = null
        )
    }
    /**
     * Uses AlertUIModel.defaults with the add button hidden and the save button shown. Every
     * callback is a no-op, so input changes nothing.
     */
    val screenLambda: @Composable () -> Unit = {
        val uiModels = AlertUIModel.defaults
        val screenState = CustomAlertConfigScreenState(
            configs = uiModels,
            showAddButton = false,
            showSaveButton = true
        )
        CustomAlertConfigScreen(
            state = screenState,
            onCloseRequest = { },
            onAddAlert = { },
            onRemoveAlert = { _, _ -> },
            onUpdateAlertValue = { _, _, _ -> },
            onUpdateAlertConfig = { _, _, _ -> },
            onExit = { }
        )
    }
}
