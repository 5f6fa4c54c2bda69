/*
 * Draws a volume panel from a measured peak level. PeakMeter turns a dB level into a coloured bar,
 * and VolumeAdjustPanel surrounds it with a readout, a CLIP pill, a gain slider and an optional
 * normalize button. The panel keeps no state: the caller supplies volumeDb and clipLevel, receives
 * changes through the callbacks and recomposes. A null clipLevel shows only a spinner.
 */
@file:JvmName("VolumeAdjustComposableKt")

package app.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
internal fun PeakMeter(
    level: Float,
    modifier: Modifier,
) {
    // Maps -60..0 dB onto 0..1 of the width: -60 gives 0, -30 gives 0.5 and 0 gives 1. Values
    // outside that range are clamped, so +3 still fills the bar.
    val fraction = ((level + 60f) / 60f).coerceIn(0f, 1f)
    // Bounds are exclusive: -0.5 dB is high, exactly -1 dB falls to mid, and -6 dB or lower is
    // low.
    val color = when {
        level > -1f -> AppColors.high
        level > -6f -> AppColors.mid
        else -> AppColors.low
    }
    Box(
        modifier = modifier
            .height(6.dp)
            .background(AppColors.track, RoundedCornerShape(3.dp)),
    ) {
        // The inner bar is drawn over the track and spans fraction of its width, so the remaining
        // part shows the track colour.
        Box(
            Modifier
                .fillMaxWidth(fraction)
                .height(6.dp)
                .background(color, RoundedCornerShape(3.dp))
        )
    }
}

@Composable
internal fun VolumeAdjustPanel(
    volumeDb: Float,
    clipLevel: Float?,
    onGainChange: (Float) -> Unit,
    onAutoNormalize: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing level counts as -12 dB, which is below the -1 dB clip threshold, so nothing is
    // marked as clipping before a measurement arrives.
    val isClipping = (clipLevel ?: -12f) > -1f
    Surface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.surface,
        tonalElevation = 2.dp,
    ) {
        if (clipLevel == null) {
            Box(
                Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            }
        } else {
            Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp)) {
                Column(Modifier.weight(1f).padding(end = 12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "${Fmt.dB(clipLevel)}  (${Fmt.pct(clipLevel)})",
                            fontSize = 11.sp,
                            color = if (isClipping) AppColors.high else AppColors.muted,
                            fontFamily = FontFamily.Monospace,
                        )
                        Spacer(Modifier.width(8.dp))
                        PillToggle(CatalogLoader.text("CLIP"), isClipping, AppColors.high)
                    }
                    Spacer(Modifier.height(4.dp))
                    PeakMeter(clipLevel, Modifier.fillMaxWidth())
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The slider is bound directly to volumeDb, so it moves only when the caller
                    // passes back the value sent to onGainChange. Its range is -6 to +6 dB.
                    Slider(
                        value = volumeDb,
                        onValueChange = onGainChange,
                        modifier = Modifier.width(140.dp),
                        valueRange = -6f..6f,
                    )
                    // The normalize action appears only while the peak is above -1 dB. This is the
                    // same test that colours the readout and lights the CLIP pill.
                    if (isClipping) {
                        Spacer(Modifier.height(4.dp))
                        TextButton(onClick = onAutoNormalize, contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)) {
                            Text(
                                "→ ${Fmt.dB(clipLevel)} % 90%",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }
        }
    }
}
