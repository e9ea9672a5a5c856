/*
 * Keeps composable lambdas for the onboarding top bar as object properties, each created once and
 * reused by reference. icon draws a padded back arrow with no content description. The private
 * preview lambdas combine into a Scaffold whose top bar is OnBoardingTopBar and whose content is a
 * column of sample text.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

object OnBoardingTopBarSingletons {
    val icon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier.padding(AppTheme.spacing.small)
        )
    }

    private val previewTopBar: @Composable () -> Unit = {
        OnBoardingTopBar("Test", true, true)
    }

    /**
     * Applying the Scaffold's padding keeps the text below the top bar.
     */
    private val previewContent: @Composable (PaddingValues) -> Unit = { contentPadding: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
        ) {
            Text("Hi there!")
        }
    }

    private val preview: @Composable () -> Unit = {
        Scaffold(topBar = previewTopBar, content = previewContent)
    }

}
