/*
 * Runs the focus activity's daily-reminder tap handling as a suspend block that a coroutine
 * launcher can start.
 */
package app.ui2

import com.dalsatro.app.FocusActivity
import kotlinx.coroutines.CoroutineScope

class DailyReminderTapCoroutine(
    private val activity: FocusActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.handleDailyReminderTap()
    }
}
