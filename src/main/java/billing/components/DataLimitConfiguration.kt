/*
 * Renders a card with a title and one row holding a single-line numeric text field and a unit
 * selector, which together set a data limit. The composable keeps no state of its own. The caller
 * passes in the current text and unit and gets each edit through onValueChange or
 * onDataUnitChange, so it must pass the new values back for the display to change. Inside the row
 * the field and selector split the free width 3:1 and line up by text baseline.
 */
package billing.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.bravodor.feature.datausage.domain.model.DataUnit
import com.dalvivik.android.datacounter.StringResources
import app.theme.AppTheme
import appcard.shadow.AppCard
import ui.components.apptextfield.renderAppTextField

@Composable
fun DataLimitConfiguration(
    dataPlanValue: String,
    dataUnit: DataUnit,
    showSupportingText: Boolean,
    onValueChange: (String) -> Unit,
    onDataUnitChange: (DataUnit) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            Text(
                text = stringResource(StringResources.dataLimitTitle),
                style = AppTheme.typography.labelMedium,
                color = AppTheme.colors.text.secondary,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The supporting string is looked up only when showSupportingText is true, and the
                // null case becomes an empty string through orEmpty, so the field always gets a
                // String.
                val supportingText = if (showSupportingText) {
                    stringResource(StringResources.dataLimitSupportingText)
                } else {
                    null
                }

                // The Number keyboard type only picks the soft keyboard layout, and each typed
                // string goes to onValueChange unchanged, so parsing and range checks are up to
                // the caller.
                renderAppTextField(
                    value = dataPlanValue,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(0.75f).alignByBaseline(),
                    placeholder = "0",
                    supportingText = supportingText.orEmpty(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                )
                // With weight 0.25 the selector gets a third of the field's width, and
                // alignByBaseline places its label on the same baseline as the field text.
                DataUnitSelector(
                    selectedUnit = dataUnit,
                    onUnitChange = onDataUnitChange,
                    modifier = Modifier.weight(0.25f).alignByBaseline(),
                )
            }
        }
    }
}
