// AbortFlowException is internal to kotlinx.coroutines but is needed to stop upstream collection.
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import com.dalsatro.app.privacy.PrivacyHubViewModel
import com.dalsatro.app.viewmodel.ReminderViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow collector whose behaviour is selected by [kind]; [target] and
 * [argument] hold the objects that behaviour works on.
 */
class MultiFlowCollector(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : FlowCollector<Any?> {

    /**
     * Puts the downstream collector into target and keeps argument as given, the layout that kinds
     * 3, 7, 9, 11 and 16 read, where target is what they emit to.
     */
    constructor(kind: Int, argument: Any?, downstream: FlowCollector<*>) : this(kind, downstream, argument)

    /**
     * Builds a kind 20 collector: target is the downstream collector and argument is the action
     * run on each value.
     */
    constructor(downstream: FlowCollector<*>, action: suspend (Any?) -> Any?) : this(20, downstream, action)

    /**
     * Builds a kind 18 collector: target holds the predicate and argument holds the ref that
     * receives the first matching value.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(18, predicate, result)

    /** Sends [SharingCommand.START] once, on the first positive subscription count. */
    suspend fun onSubscriptionCount(count: Int) {
        // A count of zero or below does nothing, so START is only sent while at least one
        // subscriber exists.
        if (count > 0) {
            val started = argument as Ref.BooleanRef
            // The flag lives in a shared BooleanRef, so later positive counts, even after the
            // count drops back to zero, never send START again.
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Kinds 3, 7, 9, 11, 12, 14 and 16 to 21 have their own branches; any other kind emits nothing.
     */
    override suspend fun emit(value: Any?) {
        // Each branch casts target and argument to the types it expects, so a collector built with
        // the wrong objects for its kind fails with a ClassCastException on the first value.
        when (kind) {
            3 -> {
                // Kind 3 transforms each value with the function in argument before passing it on.
                val mapped = (argument as (Any?) -> Any?).invoke(value)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            7 -> {
                // The reminder playlist's view of the app state's player: the playing track's
                // place in the list (-1 when it is not in it), the play flag, position and error.
                val playback = (value as app.state.AppState).playback
                val viewModel = argument as ReminderViewModel
                // Copies the current UI state, so fields that are not set here keep their previous
                // values.
                val current = viewModel._uiState.value
                val uiState = current.copy(
                    isPlaying = playback.status == app.state.KindSingletons.PLAYING,
                    currentTrackIndex = current.tracks.indexOfFirst { it.id == playback.currentTrack?.id },
                    currentPositionMs = playback.currentPosition.toInt(),
                    durationMs = playback.duration.toInt(),
                    error = playback.error
                )
                (target as FlowCollector<Any?>).emit(uiState)
            }
            9 -> {
                // Kind 9 treats each value as a string and emits the payload the view model builds
                // from it.
                val payload = (argument as PrivacyHubViewModel).buildSamplePayload(value as String)
                (target as FlowCollector<Any?>).emit(payload)
            }
            11 -> {
                // For example, with observed tables ["Users", "Orders"] and invalidated {"users"},
                // the emitted set is {"Users"}, which keeps the observed spelling.
                val invalidated = value as Set<String>
                // Only the observed tables that were invalidated are emitted; nothing when none match.
                val matched = buildSet {
                    for (table in argument as Array<String>) {
                        for (name in invalidated) {
                            if (table.equals(name, ignoreCase = true)) {
                                add(table)
                            }
                        }
                    }
                }.takeIf { it.isNotEmpty() }
                if (matched != null) {
                    (target as FlowCollector<Any?>).emit(matched)
                }
            }
            12 -> {
                val state = value as ConstraintsState
                // Kind 12 emits nothing; it hands each constraints state to the listener along
                // with the work spec.
                val workSpec = argument as WorkSpec
                (target as OnConstraintsStateChangedListener).onConstraintsStateChanged(workSpec, state)
            }
            14 -> {
                // Finds the most recently used entry among the "<name>_last_used" timestamps.
                for ((key, entry) in (value as Preferences).asMap()) {
                    if (key.name.endsWith("_last_used") && entry is Long) {
                        val latest = target as Ref.LongRef
                        // The comparison is strict, so on a tie the entry found first keeps its
                        // name.
                        if (entry > latest.element) {
                            latest.element = entry
                            (argument as Ref.ObjectRef<String?>).element = key.name.removeSuffix("_last_used")
                        }
                    }
                }
            }
            16 -> {
                // Records an exception thrown downstream before rethrowing it.
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (argument as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing lets the failure still reach the caller after it has been stored.
                    throw e
                }
            }
            17 -> {
                // Kind 17 forwards values while the predicate holds; the first value that fails is
                // not emitted, and collection stops.
                if ((argument as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            18 -> {
                // Kind 18 keeps only the first matching value and stops collection; if nothing
                // matches, the ref is left unchanged.
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (argument as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            19 -> {
                // Kind 19 runs the same match-store-abort steps as kind 18.
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (argument as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            20 -> {
                val downstream = target as FlowCollector<Any?>
                (argument as suspend (Any?) -> Any?).invoke(value)
                downstream.emit(value)
            }
            // Kind 21 takes each value as a subscriber count and passes it to onSubscriptionCount.
            21 -> onSubscriptionCount((value as Number).toInt())
            else -> Unit
        }
    }
}
