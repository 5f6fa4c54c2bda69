/*
 * Renders a fading, full-width buffering panel: a rounded, translucent box holding an animated
 * progress bar above a one-line label. The caller passes progress as a percentage. The bar divides
 * it by 100 and clamps it to 0..1. The label prints the raw integer value, so a number outside
 * 0..100 shows in the text as given. The hint flag only switches the label wording.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Full-width overlay with a progress bar and a percentage label, shown while buffering.
 *
 * When [showPausingHint] is true, the label suggests pausing playback.
 */
@Composable
fun BufferingProgressOverlay(
    visible: Boolean,
    avgProgressPct: Float,
    showPausingHint: Boolean,
    modifier: Modifier = Modifier,
) {
    // Fade-in takes 400 ms and fade-out 600 ms. While the panel is hidden, its content, including
    // the progress animation, leaves composition.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(400)),
        exit = fadeOut(tween(600)),
    ) {
        // Animate smoothly between the received progress values, clamped to 0..1.
        val animatedProgress by animateFloatAsState(
            targetValue = (avgProgressPct / 100f).coerceIn(0f, 1f),
            animationSpec = tween(300),
            label = "bufferProgress",
        )

        // The theme background at 80% alpha lets content behind show faintly through the panel.
        // The padding sits inside the rounded background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.background.copy(alpha = 0.8f), RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The lambda form reads animatedProgress when the bar draws. For example,
            // avgProgressPct 45 targets 0.45, 130 clamps to 1.0 and -5 clamps to 0.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = AppColors.accent,
                trackColor = AppColors.foreground.copy(alpha = 0.2f),
                strokeCap = StrokeCap.Round,
            )

            // An 8 dp gap separates the bar from the label.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "${avgProgressPct.toInt()}%  " +
                        if (showPausingHint) "Building your journey\u2026 (pausing helps!)" else "Optimising your journey\u2026",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.text.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall,
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center,
            )
        }
    }
}
