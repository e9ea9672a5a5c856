/*
 * Composable lambdas are built once and kept in an object, so callers pass the same instance
 * rather than a new lambda on each composition. Each lambda only forwards to a private composable.
 * The init block assigns all three before any reader reaches them through the object.
 */
package ui.optin.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.onboarding2.OptInState

// Shared composable lambdas: the done-button icon and two sample bottom bars.
internal object ComposableSingletonsOptInBottomBar {
    @Composable
    private fun bottomBarIconContent() {
        Icon(
            Icons.Filled.Check,
            contentDescription = null,
        )
    }

    /**
     * This has no initializer. It is set in init, and OptInBottomBar passes it as the trailing
     * content of its done button.
     */
    val bottomBarIconLambda: @Composable () -> Unit

    @Composable
    private fun bottomBarContent() {
        OptInBottomBar(
            state = OptInState(),
            onAction = {},
        )
    }

    private val bottomBarLambda: @Composable () -> Unit

    @Composable
    private fun secondaryBottomBarContent() {
        OptInBottomBar(
            state = OptInState(
                answerGiven = true,
                optInGranted = true,
            ),
            onAction = {},
        )
    }

    private val secondaryBottomBarLambda: @Composable () -> Unit

    init {
        bottomBarIconLambda = {
            bottomBarIconContent()
        }

        bottomBarLambda = {
            bottomBarContent()
        }

        secondaryBottomBarLambda = {
            secondaryBottomBarContent()
        }
    }
}
