/*
 * Deletes the named recording file through the repository and then reloads the user's alarm
 * sounds, so the list reflects whatever the delete left behind.
 */
package app.alarm.ui

import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel

class DeleteRecordingCoroutine(
    private val model: AlarmComposeViewModel,
    private val recordingName: String,
) {

    suspend operator fun invoke() {

        // A failed cast to UserRepositoryImpl is caught here too, leaving the file in place.
        try {

            (model.userRepository as UserRepositoryImpl).deleteRecordingFile(
                recordingId = recordingName
            )

        } catch (e: Exception) {
            // The sounds are reloaded whether or not the delete succeeded
        }

        model.loadUserAlarmSounds()

    }

}
