/*
 * Runs AudioOrchestratorCollector each time the player activity reaches STARTED; repeatOnLifecycle
 * cancels that collection when the activity falls below STARTED, and suspends until the activity
 * is destroyed.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.LongFormPlayerActivity
import kotlinx.coroutines.CoroutineScope

class LongFormPlayerStarter(private val activity: LongFormPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, AudioOrchestratorCollector(activity))
    }
}
