/*
 * Renders a card where the user picks a billing period type and, for weekly and monthly periods,
 * its start day. The current period comes in as billing and each edit goes out through
 * onPeriodChange; the card keeps no state of its own, so the caller must pass the new period back
 * before anything on screen changes. The layout runs top to bottom: a title, the type selector, an
 * info row with helper text for the current period, then a start-day picker that depends on the
 * period type.
 */
package billing.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import appcard.shadow.AppCard
import app.dataplan.helperText
import app.plan.BillingPeriod
import app.theme.AppTheme
import com.dalvivik.android.datacounter.StringResources
import kotlinx.datetime.LocalDate

private val previewDate = LocalDate(2026, 1, 15)

@Composable
fun BillingCycleConfiguration(
    billing: BillingPeriod,
    onPeriodChange: (BillingPeriod) -> Unit,
    today: LocalDate,
    modifier: Modifier = Modifier,
) {
    // AppCard hands its inner padding to this lambda, and the column applies it so the content
    // stays inside the card's inset.
    AppCard(modifier = modifier) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(StringResources.billing_cycle_title),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.titleMedium,
            )

            Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

            // today is passed through because choosing the daily segment builds a Daily period
            // anchored to this date.
            BillingPeriodSelector(
                selectedPeriod = billing,
                onPeriodChange = onPeriodChange,
                today = today,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null because the helper text beside the icon carries the
                // meaning, and the icon is sized to the medium spacing value.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.spacing.medium),
                    tint = AppTheme.colors.accent.content.default,
                )
                // helperText is an extension on BillingPeriod, so this line follows every change
                // to billing.
                Text(
                    text = billing.helperText(),
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.bodyMedium,
                )
            }

            // The transition runs whenever billing changes to an unequal value, including a new
            // start day within the same type. The lambda reads animatedPeriod rather than billing
            // so that outgoing content keeps its own period while it animates out. Daily and
            // Yearly show no picker, so a yearly start can't be edited in this card. Each picker
            // callback wraps the chosen day in a fresh period of the same type.
            AnimatedContent(
                targetState = billing,
            ) { animatedPeriod ->
                when (animatedPeriod) {
                    is BillingPeriod.Daily,
                    is BillingPeriod.Yearly,
                    -> Unit

                    is BillingPeriod.Monthly ->
                        DayOfMonthPicker(
                            modifier = Modifier.padding(top = AppTheme.spacing.medium),
                            day = animatedPeriod.start,
                            onDayOfMonthSelected = { day ->
                                onPeriodChange(BillingPeriod.Monthly(day))
                            },
                            label = stringResource(StringResources.billing_period_start),
                        )

                    is BillingPeriod.Weekly ->
                        DayOfWeekPicker(
                            modifier = Modifier.padding(top = AppTheme.spacing.medium),
                            dayOfWeek = animatedPeriod.start,
                            onDayOfWeekPicked = { day ->
                                onPeriodChange(
                                    BillingPeriod.Weekly(start = day),
                                )
                            },
                            label = stringResource(StringResources.billing_period_start),
                        )
                }
            }
        }
    }
}
