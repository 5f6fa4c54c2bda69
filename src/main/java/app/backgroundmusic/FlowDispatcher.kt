/*
 * Wraps one upstream as a Flow and picks, by the integer kind, the collector that gets each
 * upstream value along with the downstream collector and extra. The kind also decides which types
 * upstream and extra are cast to. Kinds with no branch, such as 2, 3 and 13, make collect return
 * without reading upstream. The file-level suppression is what allows the use of the coroutines
 * library's internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.backgroundmusic

import affirmations.SwitchingFlowCollector
import app.flow.MultiFlowCollector
import com.dalsatro.app.privacy.PrivacyHubViewModel
import com.dalsatro.app.viewmodel.AlarmViewModel
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import com.dalsatro.app.viewmodel.ReadingTimeViewModel
import com.dalsatro.app.viewmodel.ReminderViewModel
import com.dalsatro.app.viewmodel.VoiceMessagesViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow that collects [upstream] through the collector selected by [kind],
 * handing that collector [extra].
 */
class FlowDispatcher(
    val kind: Int,
    val upstream: Any?,
    val extra: Any?,
) : Flow<Any?> {
    /**
     * Runs in the caller's coroutine and suspends until the chosen upstream finishes, throws or is
     * aborted; a branch whose cast doesn't fit throws ClassCastException before collection starts.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (upstream as Flow<Any?>).collect(MultiFlowCollector(1, collector, extra))
            1 -> (upstream as Flow<Any?>).collect(MultiFlowCollector(3, collector, extra as Function1<*, *>))
            // Unlike the MultiFlowCollector branches, this collector takes extra before the
            // downstream collector.
            4 -> (upstream as Flow<Any?>).collect(SwitchingFlowCollector(20, extra, collector))
            // A SharedFlow's collect never returns normally, so this branch and the other
            // SharedFlow branches end only by cancellation or exception.
            5 -> (upstream as SharedFlow<Any?>).collect(MultiFlowCollector(4, collector, extra as AlarmViewModel))
            6 -> (upstream as SharedFlow<Any?>).collect(
                MultiFlowCollector(5, collector, extra as NotificationSchedulingViewModel)
            )
            7 -> (upstream as SharedFlow<Any?>).collect(MultiFlowCollector(6, collector, extra as ReadingTimeViewModel))
            // The playlist loads after the player's state is first read: a new playlist is a new view too.
            8 -> combine(upstream as SharedFlow<Any?>, (extra as ReminderViewModel)._uiState) { state, _ -> state }.collect(MultiFlowCollector(7, collector, extra))
            9 -> (upstream as SharedFlow<Any?>).collect(
                MultiFlowCollector(8, collector, extra as VoiceMessagesViewModel)
            )
            10 -> (upstream as SharedFlow<Any?>).collect(MultiFlowCollector(9, collector, extra as PrivacyHubViewModel))
            11 -> (upstream as Flow<Any?>).collect(MultiFlowCollector(10, collector, extra))
            12 -> (upstream as SharedFlow<Any?>).collect(MultiFlowCollector(11, collector, extra as Array<String>))
            14 -> {
                // The collector aborts the upstream itself once it is done; only its own abort ends quietly.
                val whileCollector = MultiFlowCollector(17, extra, collector)
                try {
                    (upstream as Flow<Any?>).collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Compared by identity, so an abort owned by another collector goes on up to
                    // that collector.
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                    // Re-raises cancellation that arrived meanwhile, so swallowing our own abort
                    // can't hide a cancelled coroutine.
                    coroutineContext.ensureActive()
                }
            }
        }
    }
}
