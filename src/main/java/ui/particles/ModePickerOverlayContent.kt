package ui.particles

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Full-screen overlay listing the available modes along the bottom edge.
 */
class ModePickerOverlayContent(
    private val owner: ModePickerState,
    private val selectedMode: String,
    private val onModeSelected: (animation.FrameRenderer) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Backdrop fills the screen with no ripple, so a tap off the row hides the picker.
        Box(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { owner.isVisible = false }
            ),
            contentAlignment = Alignment.BottomCenter
        ) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.5f))
                    .padding(vertical = 12.dp)
            ) {
                // Read from the shared modes list, so every picker shows the same modes in the
                // same order.
                val modes = ui.particles.modes
                items(modes.size) { index ->
                    val mode = modes[index]
                    // Highlight matches by name, so a renamed mode loses it until selectedMode
                    // matches.
                    val isSelected = selectedMode == mode.name
                    // This handler does not change isVisible; closing after a pick is left to
                    // onModeSelected.
                    ManaTag(
                        text = mode.label,
                        emoji = mode.icon,
                        isActive = isSelected,
                        onClick = { onModeSelected(mode.createMode()) }
                    )
                }
            }
        }
    }
}
