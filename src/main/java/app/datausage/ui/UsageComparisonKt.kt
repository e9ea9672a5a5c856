/*
 * Lays out a Compose comparison of previous versus current data usage in three sections separated
 * by dividers, and provides a text button that toggles an expanded state. GlobalUsageComparison
 * takes byte totals from two nullable TotalDataUsage values and passes each pair to
 * DataUsageComparison, with a TitleRow header as the trailing content. The first section keeps the
 * caller's layout, while the other two are indented by medium spacing and use
 * DataUsageViewSize.Small.
 */
package app.datausage.ui

import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import designsystem.text.emphasized
import app.theme.AppTheme
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.ResDrawable
import com.dalvivik.android.datacounter.ResString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Header made of an icon sized to the large spacing, a small spacer and emphasized label text. The
 * text also has small start padding, so the visible gap is twice the small spacing. Because it is
 * a RowScope extension, it can only be called from content that gives a RowScope receiver.
 */
@Composable
private fun RowScope.TitleRow(icon: Painter, text: String) {
    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(AppTheme.spacing.large))
    Spacer(Modifier.size(AppTheme.spacing.small))
    Text(text = text, modifier = Modifier.padding(start = AppTheme.spacing.small), style = AppTheme.typography.label.emphasized())
}

@Composable
fun GlobalUsageComparison(
    previousUsage: TotalDataUsage?,
    usage: TotalDataUsage?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
        // If either the usage object or its nested field is null, the value falls back to
        // ByteSize.ZERO, so a missing period still shows as zero and the section is never dropped.
        DataUsageComparison(previousUsage?.totalUsage?.totalBytes ?: ByteSize.ZERO, usage?.totalUsage?.totalBytes ?: ByteSize.ZERO) {
            TitleRow(painterResource(ResDrawable.total), stringResource(ResString.total))
        }

        Divider()

        DataUsageComparison(previousUsage?.wifiUsage?.totalBytes ?: ByteSize.ZERO, usage?.wifiUsage?.totalBytes ?: ByteSize.ZERO,
                                                      Modifier.padding(start = AppTheme.spacing.medium), DataUsageViewSize.Small) {
            TitleRow(painterResource(ResDrawable.wifi), stringResource(ResString.wifi))
        }

        Divider()

        DataUsageComparison(previousUsage?.dailyBreakdown ?: ByteSize.ZERO, usage?.dailyBreakdown ?: ByteSize.ZERO,
                                                           Modifier.padding(start = AppTheme.spacing.medium), DataUsageViewSize.Small) {
            TitleRow(painterResource(ResDrawable.dailyBreakdown), stringResource(ResString.dailyBreakdown))
        }
    }
}

/**
 * Holds no state of its own. A click reports the negated value through onValueChange, and the
 * caller must pass it back in as expanded. When expanded is true, the button shows the showFewer
 * label with an ExpandLess chevron; otherwise it shows showMore with ExpandMore.
 */
@Composable
fun ExpandCollapseButton(expanded: Boolean, onValueChange: (Boolean) -> Unit) {
    AppButton(text = if (expanded) stringResource(ResString.showFewer) else stringResource(ResString.showMore),
              onClick = { onValueChange(!expanded) }, style = ButtonStyle.Text, size = ButtonSize.XSmall,
              trailing = {
                  if (expanded)
                      Icon(Icons.Default.ExpandLess, contentDescription = null)
                  else
                      Icon(Icons.Default.ExpandMore, contentDescription = null)
              })
}
