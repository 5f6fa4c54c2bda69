/*
 * Builds a slide-up strip of round mode buttons from the fixed `modes` list and reports the picked
 * mode's renderer to the caller. `ModePickerOverlay` reads and writes `ModePickerState.isVisible`.
 * Setting it true slides the row in and starts a four-second timer that hides it again. Clicking a
 * `ModePickerItem` builds that entry's renderer, passes it to `onModeSelected` and then hides the
 * strip. Highlighting compares each entry's name with `currentModeName`.
 */
package ui.particles

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * The model lambdas are not evaluated when this list is built. List order is the left-to-right
 * button order.
 */
val modes: List<ModeEntry> = listOf(
    ModeEntry("Constellation", "Constellation", "✦",  { ConstellationEntry.model }),
    ModeEntry("Murmuration",   "VBM Breathing", "🌬\uFE0F", { MurmurationEntry.model }),
    ModeEntry("Nebula",        "Nebula",        "☁",  { NebulaEntry.model }),
    ModeEntry("Ink Wash",      "Ink Wash",      "◎",  { InkWashEntry.model }),
    ModeEntry("Aurora",        "Aurora",        "≋",  { AuroraEntry.model }),
    ModeEntry("Heartbeat",     "Heartbeat",     "♡",  { HeartbeatEntry.model }),
    ModeEntry("Temporal River","River",          "≈",  { TemporalRiverEntry.model })
)

/**
 * A single round mode button: glyph in a circle with its label underneath.
 * The circle gets a light fill when [isSelected].
 */
@Composable
fun ModePickerItem(
    glyph: String,
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Clipping before `clickable` keeps the press ripple inside a circle. The padding comes after
    // it, so it still counts as part of the touch target.
    Column(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: the outer `drawBehind` stroke is painted first, and the
        // translucent fill from `background` is painted over it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .drawBehind {
                    // Unselected buttons get neither outline nor fill, so only the glyph shows.
                    if (isSelected) {
                        drawCircle(color = Color.White, style = Stroke(width = 1.dp.toPx()))
                    }
                }
                .background(
                    if (isSelected) Color.White.copy(alpha = 0.15f) else Color.Transparent,
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(glyph, color = Color.White, fontSize = 18.sp)
        }
        Text(
            label,
            modifier = Modifier.padding(top = 2.dp),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 9.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Slide-up strip showing all available particle modes.
 *
 * This composable is purely visual — the caller decides what [onModeSelected] does.
 *
 * @param state           [ModePickerState] controlling visibility.
 * @param currentModeName Name of the mode currently active (highlighted).
 * @param onModeSelected  Called with the selected mode's entry model.
 */
@Composable
fun ModePickerOverlay(
    state: ModePickerState,
    currentModeName: String,
    modifier: Modifier,
    onModeSelected: (animation.FrameRenderer) -> Unit
) {
    // Auto-dismiss after 4 seconds.
    if (state.isVisible) {
        // The effect is only in composition while visible. Hiding early cancels the pending delay,
        // and each reopening starts a fresh four-second wait.
        LaunchedEffect(state.isVisible) {
            delay(4_000)
            // This state write recomposes the overlay and triggers the exit slide.
            state.isVisible = false
        }
    }

    // The `{ it }` offset is the strip's full height, so it enters from just below its own bounds
    // and leaves the same way.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter   = slideInVertically { it },
        exit    = slideOutVertically { it }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // If `currentModeName` matches no entry's name, no button is highlighted. On click,
            // the callback runs before the strip hides.
            modes.forEach { entry ->
                ModePickerItem(
                    glyph      = entry.icon,
                    label      = entry.label,
                    isSelected = entry.name == currentModeName,
                    onClick    = {
                        onModeSelected(entry.createMode())
                        state.isVisible = false
                    }
                )
            }
        }
    }
}
