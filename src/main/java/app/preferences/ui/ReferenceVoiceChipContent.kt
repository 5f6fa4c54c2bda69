/*
 * Fills a row with a 14 dp icon, a 4 dp gap and a label. The icon and its accessibility
 * description switch between stop and play according to the playing flag.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Button content of the reference voice chip: play/stop icon, label and the duration in seconds if known. */
class ReferenceVoiceChipContent(val playing: Boolean, val label: String, val durationMs: Long?) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // The description is "Stop " or "Play " followed by the label.
        Icon(
            imageVector = if (playing) Icons.Filled.Stop else Icons.Filled.PlayArrow,
            contentDescription = app.audio4.TextBuilders.concatPair(if (playing) "Stop " else "Play ", label),
            modifier = androidx.compose.ui.Modifier.size(14.dp)
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(4.dp))
        // When a duration is present, the label gains a one-decimal seconds suffix, so 2500 ms
        // becomes 2500 / 1000f = 2.5 and the text reads label + " (2.5s)". A null duration appends
        // an empty string and leaves the label unchanged. String.format uses the default locale,
        // so the decimal separator can be a comma.
        Text(
            text = app.audio4.TextBuilders.concat(label, durationMs?.let { d ->
                app.audio4.TextBuilders.concatTriple(" (", String.format("%.1f", d / 1000f), "s)")
            } ?: ""),
            fontSize = 12.sp
        )
    }
}
