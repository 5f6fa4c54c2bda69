package app.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlin.math.pow

/** Readouts of the volume panel's peak level (dBFS): the level itself and its share of full scale. */
internal object Fmt {
    /** -3.25f gives "-3.3 dB". */
    fun dB(level: Float): String = String.format(Locale.US, "%.1f dB", level)

    /** The amplitude as a percentage of full scale: 0 dB gives "100%", -6 dB gives "50%". */
    fun pct(level: Float): String = String.format(Locale.US, "%.0f%%", 10.0.pow(level / 20.0) * 100.0)
}

/** A small label pill: filled with [color] while [active], otherwise outlined in it. */
@Composable
internal fun PillToggle(label: String, active: Boolean, color: Color) {
    val shape = RoundedCornerShape(50)
    Text(
        text = label,
        color = if (active) Color.White else color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .background(if (active) color else Color.Transparent, shape)
            .border(1.dp, color, shape)
            .padding(horizontal = 6.dp, vertical = 1.dp),
    )
}
