/*
 * Renders one focus time block as card content: a full-width padded row holding a column with the
 * block's hour range and, when present, its description. The content is kept as a composable
 * lambda with a ColumnScope receiver and exposed in the (scope, composer, changed) form, so a
 * caller can run it on its own composer. Each instance draws only the block it was constructed
 * with.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.FocusTimeBlock

class TimeSlotCardContent(private val timeSlot: FocusTimeBlock) :
    Function3<ColumnScope, Composer, Int, Unit> {
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // Hours are printed as given with ":00" appended and no zero padding, so startHour
                // 9 and endHour 17 show "9:00 - 17:00"; minutes are never shown.
                Text(
                    text = "${timeSlot.startHour}:00 - ${timeSlot.endHour}:00",
                    style = MaterialTheme.typography.bodyMedium
                )
                // A null description adds no second line, but an empty string still adds an empty
                // Text.
                timeSlot.description?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

    // A composable lambda is compiled to a ComposableLambda, so it runs on the caller's composer through its JVM form
    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        (content as ComposableLambda).invoke(columnScope, composer, i)
    }
}
