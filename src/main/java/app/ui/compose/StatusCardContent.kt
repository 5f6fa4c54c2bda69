/*
 * Renders a centred playback status card: a coloured label chosen from the PlaybackState, then
 * extras that depend on the state. These are a progress bar with two formatted duration labels
 * while playing or paused, a small spinner while assembling, and an optional message in the error
 * colour. All inputs are fixed at construction, so each change of state or progress needs a new
 * instance.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio4.PlaybackState
import app.theme.AppColors
import app.player.ui2.formatDuration

// Parameters: 5
// Signature: StatusCardContent(PlaybackState, float, String, long, long)
// Total fields: 5
// Fields: status, progress, message, leftValue, rightValue
internal class StatusCardContent(
    private val status: PlaybackState,
    private val progress: Float,
    private val message: String?,
    private val leftValue: Long,
    private val rightValue: Long
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Maps each state to its label and colour: IDLE and STOPPED share the idle colour,
            // ASSEMBLING and PAUSED the busy one, READY and PLAYING the active one. Because the
            // when is used as an expression, a new PlaybackState constant will not compile until
            // it is handled here.
            val (statusText, color) =
                when (status) {
                    PlaybackState.IDLE -> "Ready" to AppColors.statusIdle
                    PlaybackState.ASSEMBLING -> "Assembling..." to AppColors.statusBusy
                    PlaybackState.READY -> "Ready to Play" to AppColors.statusActive
                    PlaybackState.PLAYING -> "Playing" to AppColors.statusActive
                    PlaybackState.PAUSED -> "Paused" to AppColors.statusBusy
                    PlaybackState.STOPPED -> "Stopped" to AppColors.statusIdle
                    PlaybackState.ERROR -> "Error" to AppColors.statusError
                }

            Text(
                text = statusText,
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // Only PLAYING and PAUSED show a progress bar; progress is read as a fraction, where
            // 0f draws an empty bar and 1f a full one.
            if (status == PlaybackState.PLAYING || status == PlaybackState.PAUSED) {
                Spacer(Modifier.height(12.dp))
                LinearProgressIndicator(
                    progress = { progress },
                    modifier =
                        Modifier.fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp)),
                    color = AppColors.progressTrack,
                    trackColor = AppColors.progressColor,
                )
                Spacer(Modifier.height(8.dp))
                // SpaceBetween pins leftValue to the start edge and rightValue to the end edge,
                // and both go through formatDuration.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = formatDuration(leftValue),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = formatDuration(rightValue),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                    )
                }
            }

            // ASSEMBLING has no progress fraction to show, so an indeterminate 24dp spinner stands
            // in for the bar.
            if (status == PlaybackState.ASSEMBLING) {
                Spacer(Modifier.height(12.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = AppColors.progressTrack,
                    strokeWidth = 2.dp,
                )
            }

            // The message appears in any state whenever it is non-null, not only in ERROR; a null
            // message hides both the text and its spacer.
            if (message != null) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = message,
                    color = AppColors.statusError,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
