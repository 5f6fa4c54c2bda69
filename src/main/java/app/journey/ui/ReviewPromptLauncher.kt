/*
 * Records on the fragment's review prompt manager that the review prompt was shown; the scope
 * argument is unused.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment
import kotlinx.coroutines.CoroutineScope

class ReviewPromptLauncher(
    private val fragment: SessionSummaryFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutine: CoroutineScope) {
        fragment.reviewPromptManager.recordShown()
    }
}
