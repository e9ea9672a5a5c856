/*
 * Renders a centred, clickable row with a feedback icon and label, placed 28 dp above whatever
 * follows it. A tap anywhere in the full-width row calls onFeedback, and colours and text style
 * come from MaterialTheme rather than AppTheme.
 */
package app.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

@Composable
fun FeedbackButton(onFeedback: () -> Unit) {
    // Clickable comes after padding, so the 28 dp bottom gap is outside the touch target.
    // fillMaxWidth makes the whole width tappable, while Arrangement.Center keeps the content in
    // the middle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 28.dp)
            .clickable(onClick = onFeedback),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 6 dp end padding forms the gap between the icon and the label.
        Icon(
            painter = painterResource(DrawableIds.ic_feedback),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(18.dp),
            tint = MaterialTheme.colors.onSurface,
        )
        Text(
            stringResource(StringResources.feedback),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )
    }
}
