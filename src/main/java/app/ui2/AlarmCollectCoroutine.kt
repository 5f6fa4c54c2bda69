/*
 * Collects the activity's alarm UI state in a suspend block, passing each emitted state to an
 * AlarmStateEmitter in list-refresh mode 0.
 */
package app.ui2

import com.dalsatro.app.AlarmActivity
import kotlinx.coroutines.CoroutineScope

internal class AlarmCollectCoroutine(
    private val activity: AlarmActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiState.collect(AlarmStateEmitter(activity, 0))
    }
}
