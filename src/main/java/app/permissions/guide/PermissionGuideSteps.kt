package app.permissions.guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme

/**
 * The steps of a permission guide, one under the other, numbered in list order from 1.
 */
@Composable
fun PermissionGuideSteps(
    steps: List<AnnotatedString>,
    modifier: Modifier = Modifier,
) = MarkedList(steps, modifier, AppTheme.colors.text.primary) { index -> "${index + 1}." }
