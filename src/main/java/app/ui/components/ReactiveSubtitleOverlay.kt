/*
 * Shows a spoken line and its translation as two stacked, centred subtitles that fade in and out
 * independently through AnimatedVisibility. The JourneyPhase sets the fade durations and the text
 * sizes. The last non-null line of each kind is held in remembered state, so text is still there
 * while a line fades out. Both lines are also merged into one accessibility node, and the voice
 * block has a small button that reports to onAction.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.journey3.JourneyPhase
import app.subscription.ui.ToggleIconContent
import app.theme.AppColors
import app.ui.model.SubtitleLine

/**
 * A null voiceSubtitle or translationSubtitle hides that block with its exit fade. Only level, the
 * two lines, onAction and modifier are read in the body.
 */
@Composable
fun ReactiveSubtitleOverlay(
    voiceSubtitle: SubtitleLine?,
    translationSubtitle: SubtitleLine?,
    interactive: Boolean,
    onAction: (Int) -> Unit,
    modifier: Modifier,
    level: JourneyPhase,
    enabled: Boolean
) {
    // Animation timing based on level
    val animationDuration = when (level) {
        // This value in milliseconds is the voice fade-in time, and the other three durations
        // below are derived from it.
        JourneyPhase.LOW -> 1500
        JourneyPhase.RISING -> 800
        // PEAK has the fastest fades and RESET the slowest.
        JourneyPhase.PEAK -> 300
        JourneyPhase.FALLING -> 1000
        JourneyPhase.RESET -> 2000
    }

    // Scale effect based on level
    val subtitleScale = when (level) {
        // Scale factor that multiplies the base text sizes further down.
        JourneyPhase.LOW -> 0.9f
        JourneyPhase.RISING -> 1.0f
        JourneyPhase.PEAK -> 1.1f
        JourneyPhase.FALLING -> 1.0f
        JourneyPhase.RESET -> 0.9f
    }

    // For example, PEAK gives 300 × 0.6 = 180 ms and LOW gives 900 ms.
    val fadeOutDuration = (animationDuration * 0.6f).toInt()
    // The translation fades in 40% slower than the voice line, for example 420 ms at PEAK against
    // 300 ms.
    val translationFadeInDuration = (animationDuration * 1.4f).toInt()
    // The translation fades out at the same 0.6 factor as the voice line, so both leave at the
    // same speed.
    val translationFadeOutDuration = (animationDuration * 0.6f).toInt()

    // Determine base text sizes based on level
    val voiceTextSize = (18 * subtitleScale).sp
    // At LOW the sizes are 16.2 sp for the voice and 12.6 sp for the translation. At PEAK they are
    // 19.8 sp and 15.4 sp.
    val translationTextSize = (14 * subtitleScale).sp

    // Keep the last shown lines so they can still be drawn while they fade out
    val lastVoiceSubtitle = remember { mutableStateOf(voiceSubtitle) }
    // Only non-null values overwrite the held line, and it is never cleared. If the first value is
    // null, the state stays null until a line arrives, and the block draws nothing.
    if (voiceSubtitle != null) lastVoiceSubtitle.value = voiceSubtitle
    val lastTranslationSubtitle = remember { mutableStateOf(translationSubtitle) }
    if (translationSubtitle != null) lastTranslationSubtitle.value = translationSubtitle

    // Create the container composable with appropriate alignment and padding
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .semantics(mergeDescendants = true) {
                // Combine both subtitles into a single accessibility node
                val accessibilityText = buildString {
                    // The description is built from the current parameters, not the held lines, so
                    // a line that is fading out is already gone from it.
                    voiceSubtitle?.let {
                        append("Voice: ${it.text}")
                    }
                    // The newline is appended whether or not a voice line exists, to keep the two
                    // parts on separate lines.
                    appendLine()
                    translationSubtitle?.let {
                        append(CatalogLoader.translate("Translation: ${it.text}"))
                    }
                }
                // With mergeDescendants set, the Text children inside are reported through this
                // one node.
                contentDescription = accessibilityText
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Voice subtitle
        AnimatedVisibility(
            visible = voiceSubtitle != null,
            enter = fadeIn(animationSpec = tween(animationDuration)),
            exit = fadeOut(animationSpec = tween(fadeOutDuration))
        ) {
            // The content lambda gets no smart cast from the visible flag, so the subtitle is
            // checked again here. Once it turns null, the last shown line is drawn while the
            // fade-out runs.
            lastVoiceSubtitle.value?.let { subtitle ->
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // User recording indicator
                    if (subtitle.isUserRecording) {
                        // The label appears only for lines flagged as user recordings, with a 4 dp
                        // gap before the quoted text.
                        Text(
                            text = CatalogLoader.translate("\uD83C\uDFA4 Your Voice"),
                            color = AppColors.accent,
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                    // Voice text
                    val voiceTextColor = if (subtitle.isUserRecording) AppColors.accent else AppColors.primaryText
                    // The line is wrapped in quotes and drawn bold only at PEAK. The accent colour
                    // marks user recordings.
                    Text(
                        text = "\"${subtitle.text}\"",
                        color = voiceTextColor,
                        fontSize = voiceTextSize,
                        fontWeight = if (level == JourneyPhase.PEAK) FontWeight.Bold else FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // Gap between the quoted voice line and the button below it.
                    Spacer(modifier = Modifier.height(6.dp))

                    // Toggle button
                    IconButton(
                        onClick = { onAction(6) },
                        modifier = Modifier.size(36.dp)
                    ) {
                        // Clicking this 36 dp button sends the fixed value 6 to onAction. The icon
                        // comes from ToggleIconContent with argument 3.
                        app.subscription.ui.ToggleIconContent(3)
                    }
                }
            }
        }

        // Translation text
        AnimatedVisibility(
            visible = translationSubtitle != null,
            enter = fadeIn(animationSpec = tween(translationFadeInDuration)),
            exit = fadeOut(animationSpec = tween(translationFadeOutDuration))
        ) {
            // Same re-check as for the voice line. With a null translation, the last shown one is
            // drawn during the exit fade.
            lastTranslationSubtitle.value?.let { subtitle ->
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // User recording indicator for translations
                    if (subtitle.isUserRecording) {
                        // Same label as on the voice line, but followed by a tighter 2 dp gap.
                        Text(
                            text = CatalogLoader.translate("\uD83C\uDFA4 Your Voice"),
                            color = AppColors.accent,
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                    }

                    // Translation text
                    val textColor = if (subtitle.isUserRecording) {
                        // At 70% alpha the translation reads as secondary to the voice line, in
                        // both colour cases.
                        AppColors.accent.copy(alpha = 0.7f)
                    } else {
                        AppColors.primaryText.copy(alpha = 0.7f)
                    }
                    // Unlike the voice line, the translation never turns bold at PEAK. Its size
                    // changes only through translationTextSize.
                    Text(
                        text = "\"${subtitle.text}\"",
                        color = textColor,
                        fontSize = translationTextSize,
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
