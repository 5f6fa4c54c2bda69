/*
 * Decides whether another alarm recording may be added: it counts the repository's "local"
 * recordings and passes either a ShowError or RecordingLimitPassed to model._events.a.
 */
package app.alarm.ui

import alarm.ui.RecordingLimitPassed
import alarm.ui.ShowError
import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel

class CheckRecordingLimitCoroutine(
    private val model: AlarmComposeViewModel,
) {

    suspend operator fun invoke() {

        // Any failure, including a repository that is not UserRepositoryImpl, counts as zero
        // recordings, so the limit then passes.
        val count = try {
            val userRepository = model.userRepository as UserRepositoryImpl
            userRepository.getAlarmRecordings("local").size
        } catch (e: Exception) {
            0
        }
        
        // A count of 3 blocks the add, while 2 passes.
        if (count >= 3) {

            model._events.a(
                ShowError(
                    message = "You have 3 alarm recordings. " +
                            "Delete one to add another."
                )
            )
        } else {

            model._events.a( RecordingLimitPassed)
        }
    }
}
