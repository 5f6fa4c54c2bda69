/*
 * Renders a panel for adjusting volume from the values passed into the constructor. It has a
 * header with the current gain, a slider between quieter and louder icons, a peak meter, an
 * optional clipping warning and a reduce button. The panel keeps no state of its own. Slider moves
 * go to onVolumeChange and button taps go to onReduce, and the caller must pass a new volumeDb for
 * the display to change. The clipping flag switches the accent colour to the warning colour and
 * shows the warning row.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeDown
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * volumeDb is both shown as text and used as the slider position, so it should lie within -6 to 6.
 * clipLevel may be null.
 */
class VolumeAdjustPanelContent(
    private val volumeDb: Float,
    private val onReduce: () -> Unit,
    private val clipLevel: Float?,
    private val onVolumeChange: (Float) -> Unit,
    private val clipping: Boolean
) {
            @Composable
             operator fun invoke() {
                // One colour is picked here so the header value, the slider thumb and the active
                // track all turn to warning together when clipping.
                val accent = if (clipping) AppColors.warning else AppColors.accent
                Column(
                    modifier = Modifier.padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = CatalogLoader.translate("Volume Adjust"), color = AppColors.textPrimary,
                            fontSize = 14.sp, fontWeight = FontWeight.SemiBold
                        )
                        // The format string itself goes through translation, so a translation must
                        // keep exactly one float specifier. Example: 1.5 gives "+1.5 dB" and -2
                        // gives "-2.0 dB". The decimal separator follows the default locale.
                        Text(
                            text = String.format(CatalogLoader.translate("%+.1f dB"), volumeDb),
                            color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            Icons.AutoMirrored.Filled.VolumeDown, contentDescription = CatalogLoader.translate("Quieter"),
                            modifier = Modifier.size(20.dp), tint = AppColors.iconTint
                        )
                        // Twenty-three steps split the 12 dB range into 24 intervals, giving 25
                        // stops 0.5 dB apart, for example -6.0, -5.5 and so on up to 6.0.
                        Slider(
                            value = volumeDb,
                            onValueChange = onVolumeChange,
                            modifier = Modifier
                                .weight(1f)
                                .semantics { contentDescription = CatalogLoader.translate("Volume Adjust") },
                            valueRange = -6f..6f,
                            steps = 23,
                            colors = SliderDefaults.colors(
                                thumbColor = accent,
                                activeTrackColor = accent,
                                inactiveTrackColor = AppColors.trackInactive
                            )
                        )
                        Icon(
                            Icons.AutoMirrored.Filled.VolumeUp, contentDescription = CatalogLoader.translate("Louder"),
                            modifier = Modifier.size(20.dp), tint = AppColors.iconTint
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // A null clipLevel is drawn as -12, so the meter still shows without a
                    // reading.
                    PeakMeter(clipLevel ?: -12.0f, modifier = Modifier.fillMaxWidth())
                    // The warning row and its spacer are added only when clipping is true, so the
                    // panel is taller in that state.
                    if (clipping) {
                        Spacer(Modifier.height(6.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Filled.Warning,
                                contentDescription = stringResource(R.string.clipping),
                                modifier = Modifier.size(14.dp), tint = AppColors.warning
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = CatalogLoader.translate("Clipping risk \u2014 reduce volume"),
                                color = AppColors.warning, fontSize = 11.sp
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    OutlinedButton(
                        onClick = onReduce, modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.accent)
                    ) {
                        // The icon has a null description because the "Reduce" text beside it
                        // already labels the button for accessibility.
                        Icon(
                            Icons.AutoMirrored.Filled.VolumeDown, contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(CatalogLoader.translate("Reduce"), fontSize = 12.sp)
                    }
                }
            }
        }
