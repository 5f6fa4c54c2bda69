/*
 * One collector type serves three flows, and the meaning of the four untyped slots changes with
 * kind. Every slot is cast again on each emission, so a wrong type only fails at that point, with
 * a ClassCastException. Anything remembered between emissions lives in the Ref or State objects
 * passed in, not in fields of this class. The caller must therefore hand the same Ref instances to
 * the collector for the whole collection.
 */
package app.preferences.ui

import androidx.compose.runtime.State
import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Flow collector whose behaviour depends on [kind]:
 * 0 persists the grid anchor, 1 emits the names of changed tables,
 * any other value cancels the previous child job and launches a new one for the latest value.
 */
class TableChangeCollector(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : FlowCollector<Any?> {
            /**
             * The first call has no earlier snapshot, so it emits every watched name. Later calls
             * compare only the version slots that fourth maps to each watched table, and emit
             * nothing when none differ. Example: watched ["a","b"], ids [0,3], previous [1,1,1,1],
             * versions [1,1,1,2] gives {"b"}.
             */
            suspend fun collectChangedTables(versions: IntArray) {
                @Suppress("UNCHECKED_CAST")
                val previous = first as Ref.ObjectRef<IntArray?>
                @Suppress("UNCHECKED_CAST")
                val zip = second as FlowCollector<Set<String>>
                @Suppress("UNCHECKED_CAST")
                val watched = third as Array<String>
                if (previous.element == null) {
                    zip.emit(watched
                        .toSet()
                    )
                } else {
                    val changedTables = ArrayList<String>()
                    for ((index, tableName) in watched.withIndex()) {
                        val prevVersions = checkNotNull(previous.element)
                        // tableId must be a valid index into both version arrays, or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        val tableId = (fourth as IntArray)[index]
                        if (prevVersions[tableId] != versions[tableId]) {
                            changedTables.add(tableName)
                        }
                    }
                    if (changedTables.isNotEmpty()) {
                        zip.emit(changedTables.toSet())
                    }
                }
                // The snapshot is replaced even when nothing changed, so each call diffs against
                // the version array right before it. If emit throws, the old snapshot is kept.
                previous.element = versions
            }

            override suspend fun emit(value: Any?) {
                @Suppress("UNCHECKED_CAST")
                when (kind) {
                    0 -> {
                        val (positions, gen) = value as Pair<Triple<Int, Int, String>, Int>
                        val hasAnyListener = (first as State<Boolean>).value
                        // Nothing is saved while the State reads false or while gen is zero or
                        // negative.
                        if (hasAnyListener && gen > 0) {
                            val isUserSettled =
                                positions.first != 0 || positions.second != 0
                            val shouldPersistVisibleRowColumn = second as Ref.BooleanRef
                            // Positions at the origin are only saved once a non-origin position was seen.
                            if (shouldPersistVisibleRowColumn.element || isUserSettled) {
                                // The flag stays set once raised. Example: (0,0) at first is
                                // skipped; (3,0) is saved and sets the flag; a later (0,0) is then
                                // saved too.
                                shouldPersistVisibleRowColumn.element = true
                                (third as MyContentViewModel).saveGridAnchor(
                                    fourth as String, positions.first, positions.second, positions.third,
                                )
                            }
                        }
                    }
                    1 -> collectChangedTables(value as IntArray)
                    else -> {
                        // jobRef holds the job for the newest value, so each emission replaces the
                        // one launched before it.
                        val jobRef = first as Ref.ObjectRef<Job?>
                        val previousJob = jobRef.element
                        if (previousJob != null) {
                            // Joining after the cancel waits until the old transform has fully
                            // stopped, so two transforms never run at once.
                            previousJob.cancel(kotlinx.coroutines.flow.internal.ChildCancelledException())
                            previousJob.join()
                        }
                        // UNDISPATCHED runs the block at once in the caller's thread until it
                        // first suspends, and only then does emit return.
                        jobRef.element = (second as CoroutineScope).launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = { (third as kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest<Any?, Any?>).transform(fourth as FlowCollector<Any?>, value) }
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
        }
