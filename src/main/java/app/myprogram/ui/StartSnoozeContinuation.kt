/*
 * Records a new active snooze for the user that starts now and lasts the given duration, and
 * reports insert failures as an error message.
 */
package app.myprogram.ui

import com.dalsatro.app.data.db.SnoozePeriodEntity
import com.dalsatro.app.myprogram.MyProgramViewModel

class StartSnoozeContinuation(private val viewModel: MyProgramViewModel, private val durationMillis: Long, private val reason: String) {

    suspend fun invoke() {
        try {
            val startTime = System.currentTimeMillis()
            // This is a second clock read, so createdAt can land a few milliseconds after
            // startTime.
            val createdAt = System.currentTimeMillis()
            val snooze = SnoozePeriodEntity(
                0L,
                viewModel.userId,
                startTime,
                startTime + durationMillis,
                reason,
                true,
                createdAt
            )
            viewModel.repository.snoozeDao.insertSnooze(snooze)
        } catch (e: Exception) {
            viewModel._errorMessage.value = "Failed to start snooze: ${e.message}"
        }
    }
}
