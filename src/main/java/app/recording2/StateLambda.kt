/*
 * Packs four small behaviours into one untyped function, chosen by mode and driven by the enabled
 * flag: copying an affirmation override, setting two accessibility descriptions, and drawing a
 * ring. The argument must have the type that its mode casts to, or the cast throws
 * ClassCastException.
 */
package app.recording2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.dalsatro.app.preferences.MyContentViewModel
import app.journey3.AffirmationWithOverride

class StateLambda(private val enabled: Boolean, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (mode) {
        // The weight follows the flag. For example, enabled=false gives a copy with enabled=false
        // and frequencyWeight=0f.
        0 -> (p as AffirmationWithOverride).copy(enabled = enabled, frequencyWeight = if (enabled) 1f else 0f)
        1 -> {
            (p as SemanticsPropertyReceiver).stateDescription = if (enabled) "Override enabled" else "Override disabled"
            Unit
        }
        2 -> {
            (p as SemanticsPropertyReceiver).contentDescription =
                if (enabled) "Remove favourite" else "Favourite to hear more often"
            Unit
        }
        else -> {
            val s = p as DrawScope
            if (enabled) {
                // The radius is half the smaller dimension so the ring fits the shorter side. When
                // the flag is off, nothing is drawn.
                s.drawCircle(
                    color = Color.White,
                    radius = s.size.minDimension / 2f,
                    style = Stroke(width = with(s) { 2.dp.toPx() })
                )
            }
            Unit
        }
    }
}
