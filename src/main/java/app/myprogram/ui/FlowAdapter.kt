/*
 * Turns one untyped source into a Flow, with the integer kind choosing at collection time how the
 * source is cast and collected: through a SwitchingFlowCollector, by combining an array of flows,
 * as a single emitted value, as an upstream that may be aborted early, as a builder lambda run
 * under a SafeCollector, or as a ChannelFlow whose channel is drained. A kind that does not match
 * its source fails only when collect reaches the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.myprogram.ui

import app.affirmation2.ProviderLambda
import app.config.DispatchingFlow
import app.ui.collection.FilteringCollector
import app.player.ui.QueueStateEmitter
import affirmations.SwitchingFlowCollector
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.combineInternal

class FlowAdapter(
    private val source: Any?,
    private val kind: Int
) : Flow<Any?> {

    /**
     * Builder lambdas take kind 4, so collecting runs the lambda with a SafeCollector as its
     * receiver.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 4)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (source as DispatchingFlow).collect(SwitchingFlowCollector(collector, 2))
            }
            1 -> {
                val flows = source as Array<Flow<Any?>>
                collector.combineInternal(
                    flows,
                    ProviderLambda(flows, 21) as () -> Array<Any?>?,
                    QueueStateEmitter(3, null) as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
                )
            }
            2 -> {
                collector.emit(source as Serializable)
            }
            3 -> {
                // The inner collector aborts the upstream flow with an exception owned by this marker
                val ownershipMarker = Any()
                val consumed = Ref.IntRef()
                try {
                    (source as Flow<Any?>).collect(FilteringCollector(consumed, collector, ownershipMarker, 3))
                } catch (e: AbortFlowException) {
                    // An abort owned by another marker comes from some other collection and is
                    // rethrown; only this collection's own abort ends it quietly.
                    if (e.owner !== ownershipMarker) throw e
                }
            }
            4 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // This runs in finally, so the release happens whether the block completes or
                    // throws.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                coroutineScope(
                    { collector.emitAll((source as kotlinx.coroutines.flow.internal.ChannelFlow<Any?>).produceImpl(this)) }
                )
            }
        }
    }
}
