/*
 * Builds three permission-guide screens (accessibility service, access for tracking, connection
 * detection), each by handing a title, a description and slot lambdas to PermissionGuideScaffold.
 * The slot lambdas are private vals of this object, so each is created once when the object
 * initialises and the same instance is passed on every composition. Button slots stack full-width
 * appButton calls in the scaffold's column scope, each wired by function reference to a private
 * click handler. Step slots draw an outline-coloured divider and then a list of AnnotatedString
 * steps through PermissionGuideSteps.
 */
package app.permissions.guide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.button.ButtonStyle
import app.button.appButton
import app.icons.Help
import app.icons.IconPack
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope
import androidx.compose.material3.HorizontalDivider
import app.theme.AppTheme

/**
 * Holds only composable lambdas and their bodies; only emptyContent is visible outside the object.
 */
internal object PermissionGuideComposables {

    /**
     * Slot lambdas only call a member function, so their bodies run at composition time, not when
     * the object initialises; that is why allowSettingsContent may reach headerIcon, which is
     * declared further down.
     */
    private val accessibilityDescriptionContent: @Composable ScaffoldScope.() -> Unit = { accessibilityDescriptionSection() }
    private val helpIcon: @Composable () -> Unit = { helpIconSection() }
    private val turnOnAccessContent: @Composable () -> Unit = { turnOnAccessSection() }
    private val enableAccessibilityContent: @Composable () -> Unit = { enableAccessibilityServiceSection() }
    private val usageSteps: @Composable ScaffoldScope.() -> Unit = { connectionStepsSection() }
    private val allowSettingsContent: @Composable ScaffoldScope.() -> Unit = { allowSettingsDialog() }

    // Scaffold content that draws nothing.
    val emptyContent: @Composable ScaffoldScope.() -> Unit = {}
    private val detectConnectionContent: @Composable () -> Unit = { detectConnectionSection() }
    /**
     * connectionButtonsSection takes its column scope as an ordinary parameter rather than as a
     * receiver, so the lambda passes its own receiver in explicitly.
     */
    private val connectionButtons: @Composable ScaffoldScope.() -> Unit = { connectionButtonsSection(this) }
    private val accessibilityAllowContent: @Composable ScaffoldScope.() -> Unit = { accessibilityAllowSection(this) }
    private val headerIcon: @Composable () -> Unit = { headerIconSection() }

    /**
     * Button slot for the tracking-access screen; the three buttons appear top to bottom in call
     * order: primary, Soft, then Text style.
     */
    @Composable
    private fun ScaffoldScope.allowSettingsDialog() = with(this) {
        appButton(
            text = "Allow and Open Settings",
            onClick = ::onAllowSettingsClick,
            modifier = Modifier.fillMaxWidth()
        )
        appButton(
            text = "No, thanks",
            style = ButtonStyle.Soft,
            onClick = ::onNoThanksClick,
            modifier = Modifier.fillMaxWidth()
        )
        // Uses headerIcon, which draws the same IconPack.Help image as helpIcon in the connection
        // slot.
        appButton(
            text = "Help",
            onClick = ::onHelpClick,
            style = ButtonStyle.Text,
            icon = headerIcon,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun enableAccessibilityServiceSection() {
        // No-thanks and allow are the only buttons here; unlike the other two screens, this slot
        // has no Help button.
        PermissionGuideScaffold(
            title = "Enable Accessibility Service",
            description = "We need permission to detect when apps are consuming mobile data.",
            buttons = accessibilityAllowContent,
            steps = accessibilityDescriptionContent,
        )
    }

    @Composable
    private fun connectionButtonsSection(
        scope: ScaffoldScope
    ) = with(scope) {
        appButton(
            text = "Allow and Open Settings",
            onClick = ::onConnectionAllowClick,
            modifier = Modifier.fillMaxWidth()
        )
        appButton(
            text = "No, thanks",
            style = ButtonStyle.Soft,
            onClick = ::onConnectionNoThanksClick,
            modifier = Modifier.fillMaxWidth()
        )
        appButton(
            text = "Help",
            style = ButtonStyle.Text,
            onClick = ::onConnectionHelpClick,
            icon = helpIcon,
            modifier = Modifier.fillMaxWidth()
        )
    }

    private fun onHelpClick() {
    }

    private fun onNoThanksClick() {
    }

    private fun onAllowSettingsClick() {
    }

    @Composable
    private fun helpIconSection() {
        // A null contentDescription leaves the icon unannounced by accessibility services; the
        // "Help" text beside it carries the meaning.
        Icon(
            imageVector = IconPack.Help,
            contentDescription = null
        )
    }

    @Composable
    private fun accessibilityAllowSection(
        scope: ScaffoldScope
    ) = with(scope) {
        appButton(
            text = "Allow and Open Settings",
            onClick = ::onAccessibilityAllowClick,
            modifier = Modifier.fillMaxWidth()
        )
        appButton(
            text = "No, thanks",
            style = ButtonStyle.Soft,
            onClick = ::onAccessibilityNoThanksClick,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun headerIconSection() {
        Icon(
            imageVector = IconPack.Help,
            contentDescription = null
        )
    }

    @Composable
    private fun ScaffoldScope.connectionStepsSection() {
        // Divider comes first, so the steps are drawn beneath a line in the scaffold's column.
        HorizontalDivider(color = AppTheme.colors.outline)
        PermissionGuideSteps(
            steps = listOf(
                AnnotatedString("Open Android Settings"),
                AnnotatedString("Find \"Data Usage Manager\""),
                AnnotatedString("Turn on the service")
            )
        )
    }

    @Composable
    private fun turnOnAccessSection() {
        // Pairs the tracking-access buttons with the steps that open general Android Settings, not
        // the accessibility settings.
        PermissionGuideScaffold(
            title = "Turn on access to make tracking work right",
            description = "This app collects the list of installed applications to provide usage statistics.",
            buttons = allowSettingsContent,
            steps = usageSteps,
        )
    }

    @Composable
    private fun ScaffoldScope.accessibilityDescriptionSection() {
        HorizontalDivider(color = AppTheme.colors.outline)
        PermissionGuideSteps(
            steps = listOf(
                AnnotatedString("Open Android Accessibility Settings"),
                AnnotatedString("Find \"Data Usage Manager\""),
                AnnotatedString("Turn on the service")
            )
        )
        // Drawn after the steps, so this caption sits at the bottom of the steps slot in secondary
        // text colour.
        Text(
            text = "Data Processing: This accessibility service only monitors app launch events. All processing occurs locally.",
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.caption,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun detectConnectionSection() {
        // No steps argument is passed, so the steps area takes whatever default
        // PermissionGuideScaffold declares for that parameter.
        PermissionGuideScaffold(
            title = "Help us detect your connection",
            description = "We need this to detect your data connection type and track mobile data accurately.",
            buttons = connectionButtons,
        )
    }

    private fun onConnectionHelpClick() {
    }

    private fun onConnectionNoThanksClick() {
    }

    private fun onConnectionAllowClick() {
    }

    private fun onAccessibilityNoThanksClick() {
    }

    private fun onAccessibilityAllowClick() {
    }
}
