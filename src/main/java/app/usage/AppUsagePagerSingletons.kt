/*
 * Keeps two composable lambdas in one object so callers reuse the same instances. One draws
 * AppTopBar, and the other embeds AppUsagePagerFragment.
 */
package app.usage

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import designsystem.appbar.AppTopBar

object AppUsagePagerSingletons {

    val pagerContentLambda: @Composable () -> Unit = {
        AppTopBar()
    }

    /**
     * Applies the incoming PaddingValues to the fragment host. Arguments are empty and onUpdate
     * does nothing.
     */
    val routeContentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        AndroidFragment<AppUsagePagerFragment>(
            modifier = Modifier.padding(paddingValues),
            arguments = Bundle.EMPTY,
            onUpdate = {},
        )
    }
}
