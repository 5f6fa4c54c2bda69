/*
 * Turns one alarm row's swipe or switch events into typed requests carrying the holder's id and
 * sends them through callback; mode decides which kind of event the value is.
 */
package app.alarm.ui

import androidx.compose.material3.SwipeToDismissBoxValue
import alarm.ui.AlarmDeleteRequest
import alarm.ui.AlarmEnabledChange
import alarm.ui.AlarmUiModel

// Mode 0 handles a swipe-to-dismiss value, any other mode handles the enabled switch.
class SwipeOrToggleHandler(
    private val callback: (Any) -> Unit,
    private val holder: AlarmUiModel,
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        when (mode) {
            0 -> {
                value as SwipeToDismissBoxValue
                // Only an end-to-start swipe sends a delete request and returns true; any other
                // target returns false and sends nothing.
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    callback(AlarmDeleteRequest(holder.id))
                    return true
                } else {
                    return false
                }
            }
            else -> {
                // A value that is not a Boolean makes this cast throw.
                callback(AlarmEnabledChange(holder.id, value as Boolean))
            }
        }
        return Unit
    }

}
