/*
 * Draws a tweak overlay: a header with a close button, three level sliders, a transparency switch
 * and, in reveal mode, a collapsible advanced section. The panel keeps no level values of its own.
 * It reads each one from the DynamicPlayerUiState it was given and reports every user change as a
 * PlayerAction through onChange, so the shown values move only when the caller supplies a new
 * state. The one value it writes directly is the advanced section's open flag, which lives in the
 * caller-supplied MutableState.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.util4.AppHelpers
import app.ui.model.DynamicPlayerUiState

/**
 * All three constructor values are fixed vals, so the sliders and switch reflect a changed state
 * only when a new instance is built with that state.
 */
internal class TweakOverlayPanel(val state: DynamicPlayerUiState, val onChange: (PlayerAction) -> Unit, val advancedExpanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = AppHelpers.quickTweakLabel,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.accent,
                )
                // The close button sends HideTweakOverlay, and its content comes from
                // TweakHeaderButtonContent.
                TextButton(onClick = { onChange(HideTweakOverlay) }, content = TweakHeaderButtonContent)
            }

            Text(
                text = AppHelpers.backgroundLayersLabel,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
            )
            Spacer(Modifier.height(12.dp))

            // Each slider row gets the current level and wraps any new value in a level action.
            // The label is the level times 100, truncated by toInt, so 0.456 becomes 45.6 and is
            // shown as "45%".
            TweakSliderRow(
                AppHelpers.voiceClarityLabel,
                state.voiceLevel,
                { onChange(SetVoiceLevel(it)) },
                0f..1f,
                valueText = "${(state.voiceLevel * 100).toInt()}%",
            )
            // Same pattern as the voice row, but it sends SetSecondLayerLevel.
            TweakSliderRow(
                AppHelpers.secondLayerLabel,
                state.secondLayerLevel,
                { onChange(SetSecondLayerLevel(it)) },
                0f..1f,
                valueText = "${(state.secondLayerLevel * 100).toInt()}%",
            )
            // Same pattern again, sending SetThirdLayerLevel.
            TweakSliderRow(
                AppHelpers.thirdLayerLabel,
                state.thirdLayerLevel,
                { onChange(SetThirdLayerLevel(it)) },
                0f..1f,
                valueText = "${(state.thirdLayerLevel * 100).toInt()}%",
            )
            Spacer(Modifier.height(8.dp))

            Spacer(Modifier.height(8.dp))

            // Reveal transparency toggle with ON/OFF indicator
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .testTag("reveal_transparency_toggle"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label column all the spare width, which keeps the ON/OFF
                // text and the switch at the right edge.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = AppHelpers.revealTransparencyLabel,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = AppColors.textPrimary,
                    )
                    Text(
                        text = "Hear the whisper layer at full volume",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary,
                    )
                }
                // The flag is read once here, and both the indicator's text and its color depend
                // on it.
                val enabled = state.revealTransparencyEnabled
                Text(
                    text = if (enabled) "ON" else "OFF",
                    modifier = Modifier.padding(end = 8.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = if (enabled) AppColors.accent else AppColors.textSecondary,
                )
                // The checked value comes only from state. A tap sends SetRevealTransparency, and
                // the switch moves only after the caller passes in an updated state.
                Switch(
                    checked = state.revealTransparencyEnabled,
                    onCheckedChange = { onChange(SetRevealTransparency(it)) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.accent,
                        checkedTrackColor = AppColors.accentTrack,
                    ),
                )
            }

            // Collapsible advanced controls, shown only in reveal mode
            if (state.revealModeActive) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // This writes to the caller-owned flag. Because the flag is read
                            // through .value during composition, Compose recomposes the arrow text
                            // and the AnimatedVisibility below when it flips.
                            advancedExpanded.value = !advancedExpanded.value
                        }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The arrow points up while the section is expanded and down while it is
                    // collapsed.
                    Text(
                        text = if (advancedExpanded.value) "\u25b2 Advanced Controls" else "\u25bc Advanced Controls",
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = AppColors.textSecondary,
                    )
                }

                // The advanced controls animate in and out with the flag, and they get the same
                // state and onChange as the rest of the panel.
                AnimatedVisibility(visible = advancedExpanded.value) {
                    AdvancedTweakControls(state, onChange)
                }
            }
        }
    }
}
