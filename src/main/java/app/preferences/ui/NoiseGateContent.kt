/*
 * Draws the noise-gate controls: a header with an icon and an on/off switch and, only while the
 * gate is on, a threshold slider with a readout. The caller holds all state. This code reads
 * checked, threshold and noiseFloor and reports user actions through onToggle and
 * onThresholdChange, so the switch and slider move only when the caller passes back updated
 * values.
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
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import app.theme.AppColors
import app.i18n.CatalogLoader
import com.dalsatro.app.R

@Composable
internal fun NoiseGateContent(
    checked: Boolean,
    threshold: Float,
    noiseFloor: Float?,
    onToggle: () -> Unit,
    onThresholdChange: (Float) -> Unit
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon tint follows the switch, accent when on and muted when off, so the
                // header shows the state on its own.
                Icon(imageVector = Icons.Filled.MicOff, contentDescription = stringResource(R.string.content_desc_noise_gate), modifier = Modifier.size(18.dp), tint = if (checked) AppColors.accent else AppColors.muted)
                Spacer(modifier = Modifier.width(6.dp))
                Text(CatalogLoader.translate("Noise Gate"), color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            // The switch's new value is dropped, and the switch keeps showing whatever checked the
            // caller passes on the next composition.
            Switch(checked = checked, onCheckedChange = { _ -> onToggle() }, modifier = Modifier.semantics { contentDescription = "Noise gate" }, colors = SwitchDefaults.colors(checkedThumbColor = AppColors.accent, checkedTrackColor = AppColors.accentTrack))
        }
        // When checked is false, the description, slider and readout are not composed at all, and
        // only the header row remains.
        if (checked) {
            Spacer(modifier = Modifier.height(8.dp))
            Text("Suppresses background noise below the threshold.", color = AppColors.textSecondary, fontSize = 12.sp)
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("-60", color = AppColors.muted, fontSize = 11.sp)
                // Seven steps split the range from -60 to -20 into nine stops 5 dB apart, so a
                // drag snaps to -60, -55 and so on up to -20. The weight makes the slider fill the
                // width between the two end labels.
                Slider(value = threshold, onValueChange = onThresholdChange, modifier = Modifier.weight(1f).semantics { contentDescription = "Noise gate threshold" }, valueRange = -60f..-20f, steps = 7, colors = SliderDefaults.colors(thumbColor = AppColors.accent, activeTrackColor = AppColors.accent, inactiveTrackColor = AppColors.trackInactive))
                Text("-20", color = AppColors.muted, fontSize = 11.sp)
            }
            // The template is translated before it is formatted, so a translation must keep one
            // %.0f. A threshold of -42.6 prints as -43.
            val thresholdLabel = CatalogLoader.translate("Threshold: %.0f dB").format(threshold)
            // With a floor reading the line becomes, for example, "Threshold: -45 dB (noise floor:
            // -52 dB)"; a null floor adds nothing.
            val noiseFloorLabel = if (noiseFloor != null) " (noise floor: %.0f dB)".format(noiseFloor) else ""
            Text(text = thresholdLabel + noiseFloorLabel, color = AppColors.textSecondary, fontSize = 11.sp, modifier = Modifier.fillMaxWidth())
        }
    }
}
