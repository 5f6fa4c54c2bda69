/*
 * Writes an affirmation's favourite flag as its active state in the user repository. On any
 * exception, including a failed repository cast, it reloads user affirmations instead of
 * rethrowing.
 */
package app.recording2

import app.affirmation.sync.AffirmationRepository
import com.dalsatro.app.preferences.MyContentViewModel

class SaveUserAffirmation(
    private val viewModel: MyContentViewModel,
    private val affirmationId: String,
    private val favourite: Boolean,
) {

    suspend fun save() {
        try {
            (viewModel.userAffirmationRepository as AffirmationRepository).setActiveState(affirmationId, favourite)
        } catch (e: Exception) {
            // reload to restore the stored state on failure
            viewModel.loadUserAffirmations()
        }
    }
}
