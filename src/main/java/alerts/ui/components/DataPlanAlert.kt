/*
 * Draws a card that turns the data plan alert on or off. A title and a switch share the top row,
 * and a caption under them includes the formatted plan limit. The card keeps no state of its own:
 * it shows the enabled value it is given and reports taps through onEnabledChanged, so the caller
 * must pass the new value back for the switch to move.
 */
package alerts.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.StringResources
import designsystem.appswitch.AppSwitch
import designsystem.components.annotatedStringResource
import app.theme.AppTheme
import appcard.shadow.AppCard
import androidx.compose.material3.Text

@Composable
fun DataPlanAlert(
	enabled: Boolean,
	onEnabledChanged: (Boolean) -> Unit,
	dataPlanLimit: ByteSize,
	modifier: Modifier = Modifier,
) = AppCard(modifier = modifier) {
	// Applies the padding that AppCard passes into its content lambda.
	Column(
		modifier = Modifier.padding(it),
		verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
		horizontalAlignment = Alignment.Start,
	) {
		// SpaceBetween keeps the title at the start and pushes the switch to the end edge.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
		) {
			Text(
				text = stringResource(StringResources.data_plan_alert_title),
				style = AppTheme.typography.body,
			)

			AppSwitch(
				checked = enabled,
				onCheckedChange = onEnabledChanged,
			)
		}

		// The limit is inserted as formatted text into the annotated description resource.
		Text(
			text = annotatedStringResource(StringResources.data_plan_alert_description, dataPlanLimit.format2()),
			color = AppTheme.colors.text.secondary,
			style = AppTheme.typography.caption,
		)
	}
}
