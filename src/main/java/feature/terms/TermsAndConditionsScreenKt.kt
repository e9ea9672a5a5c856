/*
 * Shows the terms and conditions. An HTML file from the app assets is read once, turned into
 * styled text and shown in a scrolling platform TextView, under a top bar with a title and a back
 * button. The back callback passes unchanged from the screen down to the button.
 */
package feature.terms

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.button.BackButton
import designsystem.appbar.AppTopBar
import androidx.compose.foundation.layout.navigationBarsPadding
import com.dalvivik.android.datacounter.StringResources

@Composable
fun TermsAndConditionsScreen(
    onBackPress: () -> Unit
) {
    val context = LocalContext.current
    val assets = context.assets
    // remember with no keys reads the asset only once and keeps the text across recompositions; if
    // the file is missing, open throws on first composition.
    val termsAndConditions =
        remember {
            assets.open("terms_and_conditions.html")
                .bufferedReader()
                .use {
                    it.readText()
                }
        }

    // Not remembered, so the text is parsed again on each recomposition. The check is strictly
    // greater than N, so API 24 itself takes the deprecated branch.
    val html =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Html.fromHtml(termsAndConditions, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(termsAndConditions)
        }
    Scaffold(
        topBar = {
            TermsAndConditionsScreenScaffold(
                onBackPress = onBackPress
            )
        },
        content = {
            HtmlContent(html = html, paddingValues = it)
        }
    )
}

@Composable
private fun TermsAndConditionsScreenScaffold(
    onBackPress: () -> Unit
) {
    AppTopBar(
        title = stringResource(StringResources.terms_and_conditions),
        navigationIcon = {
            TermsAndConditionsScreenBackButton(
                onBackPress = onBackPress
            )
        }
    )
}

@Composable
private fun TermsAndConditionsScreenBackButton(onBackPress: () -> Unit) {
    BackButton(
        onClick = onBackPress
    )
}

@Composable
private fun HtmlContent(
    html: Spanned,
    paddingValues: PaddingValues
) {
    // The TextView does not scroll on its own here; the Column gives the vertical scrolling.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // Insets apply in order: first the Scaffold's content padding, then the navigation bar
        // inset, then a 16 dp margin.
        AndroidView(
            modifier =
                Modifier
                        .padding(paddingValues)
                    .navigationBarsPadding()
                    .padding(16.dp),
            // TextView that shows the HTML text
            factory = { context -> createHtmlTextView(html, context) }
        )
    }
}

private fun createHtmlTextView(
    html: Spanned,
    context: Context
): TextView {
    // A plain TextView shows the Spanned text with its HTML styling.
    return TextView(context).apply {
        text = html
    }
}
