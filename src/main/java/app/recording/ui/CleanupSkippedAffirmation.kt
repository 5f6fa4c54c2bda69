/*
 * Deletes a user affirmation once no recordings for it remain under the local user. The count and
 * the deletion go through the two repositories cast to concrete types. Any throwable, a failed
 * cast included, is logged as a warning and swallowed.
 */
package app.recording.ui

import android.util.Log
import app.affirmation.sync.AffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private class CleanupSkippedAffirmation(
    private val viewModel: SinewaveRecordingViewModel,
    private val affirmationId: String
) {
    suspend operator fun invoke() {
        try {
            val remaining = (viewModel.userRepository as UserRepositoryImpl)
                .countRecordingsForAffirmation(
                    "local",
                    affirmationId,
                )
            // A count of zero or below both trigger deletion.
            if (remaining <= 0) {
                (viewModel.userAffirmationRepository as AffirmationRepository)
                    .deleteByUserId(affirmationId)
            }
        } catch (t: Throwable) {
            Log.w(
                "SinewaveRecordingVM",
                "Could not clean up skipped You affirmation $affirmationId",
                t,
            )
        }
    }
}
