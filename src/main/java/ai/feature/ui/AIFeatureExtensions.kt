/*
 * Maps each AiFeature to its display label and icon drawable, so that UI code can show any feature
 * without repeating these tables.
 */
package ai.feature.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import aiusage2.AiFeature
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

@Composable
fun AiFeature.getDisplayName(): String = stringResource(
    when (this) {
        AiFeature.VoicePrompts -> StringResources.voicePromptsLabel
        AiFeature.TextPrompts -> StringResources.textPromptsLabel
        AiFeature.ImageGeneration -> StringResources.imageGenerationLabel
    },
)

/**
 * This is not composable, so it can be called outside composition. Callers such as AIUsageItem
 * pass its result to painterResource.
 */
fun AiFeature.getIconRes(): Int = when (this) {
    AiFeature.VoicePrompts -> DrawableIds.voicePromptsIcon
    AiFeature.TextPrompts -> DrawableIds.textPromptsIcon
    AiFeature.ImageGeneration -> DrawableIds.imageGenerationIcon
}
