/*
 * Draws one expandable education topic as a header row of icon, title and a state glyph, with an
 * animated body below it. Whether the topic is open comes from the caller's MutableState. Nothing
 * here writes that state, so whatever code flips it drives both the glyph and the animation. While
 * open, the body is drawn by EduSectionContent with the same bullets, dynamic bullets and caption.
 */
package app.education.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun EduSection(
    icon: String,
    title: String,
    expanded: MutableState<Boolean>,
    bullets: List<String>,
    dynamicBullets: List<String>,
    caption: String?,
) {
    Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = icon, fontSize = 22.sp)
            Spacer(modifier = Modifier.width(AppDimens.paddingMedium))
            // The weight(1f) modifier gives the title all the width left after the icon and glyph,
            // which pushes the glyph to the end of the row.
            Text(
                text = title,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            // Shows ▾ while expanded and ⓘ while collapsed, reading the same state as the body's
            // visibility so the two always agree.
            Text(
                text = if (expanded.value) "▾" else "ⓘ",
                color = AppColors.accent,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // Enter grows the body vertically while fading it in, and exit shrinks and fades it. The
        // body leaves composition once the exit animation ends.
        AnimatedVisibility(
            visible = expanded.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            EduSectionContent(
                caption = caption,
                bullets = bullets,
                dynamicBullets = dynamicBullets,
            )
        }
    }
}
