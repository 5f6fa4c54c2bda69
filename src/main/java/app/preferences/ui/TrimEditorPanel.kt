/*
 * Lays out the trim editor: a header with a title and close button, a waveform with draggable
 * start and end handles, a time readout, and a footer that shows either a spinner or Cancel and
 * Confirm buttons. Selection state is hoisted: positions arrive as fractions, and changes go back
 * through onStartChange and onEndChange, each wrapped to fire haptic feedback first. The trimming
 * flag picks which footer is shown, while the close button stays active in both cases.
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
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import com.dalsatro.app.R

/**
 * startFraction and endFraction are multiplied by the duration for display, so they are read as
 * shares of the whole recording; durationMs is in milliseconds.
 */
@Composable
internal fun TrimEditorPanel(
    samples: FloatArray,
    startFraction: Float,
    endFraction: Float,
    durationMs: Long,
    haptics: HapticFeedback,
    onStartChange: (Float) -> Unit,
    onEndChange: (Float) -> Unit,
    trimming: Boolean,
    onClose: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    val modifierValue = Modifier.padding(12.dp)
    val centerHorizontally = Alignment.CenterHorizontally
    Column(modifier = modifierValue, horizontalAlignment = centerHorizontally) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Filled.ContentCut,
                    contentDescription = stringResource(R.string.trim),
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.Accent
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = CatalogLoader.translate("Trim Recording"),
                    color = AppColors.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // onClose is wired directly and is not gated by trimming, unlike the footer buttons.
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(28.dp),
                content = TrimEditorButtonContent.closeIcon
            )
        }
        Spacer(Modifier.height(8.dp))
        // Wrap the drag callbacks so every handle move also gives haptic feedback
        val onStartDrag = remember(haptics, onStartChange) {
            { value: Float ->
                haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                // The haptic tick fires on every call before the value is forwarded, so each
                // reported handle move gets one tick.
                onStartChange(value)
            }
        }
        // Keyed like the start wrapper: a new lambda is built only when haptics or onEndChange
        // changes, so other recompositions hand TrimWaveform the same instance.
        val onEndDrag = remember(haptics, onEndChange) {
            { value: Float ->
                haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onEndChange(value)
            }
        }
        // Arguments are positional, so their order must match TrimWaveform's parameters. The
        // haptic wrappers are passed in place of the raw callbacks.
        TrimWaveform(
            samples,
            startFraction,
            endFraction,
            durationMs,
            onStartDrag,
            onEndDrag,
            Modifier.fillMaxWidth().height(100.dp)
        )
        Spacer(Modifier.height(4.dp))
        // Converting to Float keeps fractional seconds, so 1500 ms gives 1.5.
        val durationF = durationMs.toFloat()
        val seconds = durationF / 1000f
        // Start and end are each fraction times seconds, while the selected length is truncated to
        // whole milliseconds before dividing. For example, 10000 ms with 0.25 and 0.75 gives 2.5s
        // → 7.5s (5.0s selected). A translated template must keep three %.1f slots in this order.
        Text(
            text = String.format(
                CatalogLoader.translate("%.1fs \u2192 %.1fs (%.1fs selected)"),
                startFraction * seconds,
                seconds * endFraction,
                ((endFraction - startFraction) * durationF).toLong() / 1000f
            ),
            color = AppColors.TextSecondary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(10.dp))
        // While trimming is true the footer buttons are not composed at all, so onCancel and
        // onConfirm cannot fire until the caller clears the flag.
        if (trimming) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppColors.Accent,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = CatalogLoader.translate("Trimming\u2026"),
                color = AppColors.TextSecondary,
                fontSize = 12.sp
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Both buttons take weight 1f, so they split the row width left after the 8 dp gap
                // evenly.
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.Accent),
                    content = TrimEditorButtonContent.cancelLabel
                )
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.Accent,
                        contentColor = AppColors.OnAccent
                    ),
                    content = TrimEditorButtonContent.confirmLabel
                )
            }
        }
    }
}
