// SharedFlow's NO_VALUE marker is internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package n8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Shrunk helper (n8.p_2): top-level functions of kotlinx.coroutines.flow that R8 merged into one
 * class (FlowKt's first, firstOrNull, distinctUntilChanged and collectLatest; SharedFlowKt's NO_VALUE
 * and setBufferAt), for the flow internals in this package: F_2, G_2 and I_2 re-enter o, p and q;
 * stateIn's sharing lambdas L_2 and K_2 use b, i, l and p; SharedFlow's emitter handle Y_2 uses b
 * and e. Each member forwards to the library or does what its body there does.
 */
object p_2 {
    /** The marker of an empty buffer slot and of "no initial value" (SharedFlowKt.NO_VALUE, a Symbol). */
    @JvmField
    val b: Any = kotlinx.coroutines.flow.NO_VALUE

    /** setBufferAt: stores item in the slot of index in a ring buffer whose size is a power of two. */
    @JvmStatic
    fun e(buffer: Array<Any?>, index: Long, item: Any?) {
        buffer[index.toInt() and (buffer.size - 1)] = item
    }

    /** collectLatest: runs action on each value, cancelling the previous run when a new value comes. */
    @JvmStatic
    suspend fun <T> i(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collectLatest(action)

    /** distinctUntilChanged. */
    @JvmStatic
    fun <T> l(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** first(): the first value; NoSuchElementException when the flow is empty. */
    @JvmStatic
    suspend fun <T> o(flow: Flow<T>): T = flow.first()

    /** first(predicate): the first value that matches; NoSuchElementException when none does. */
    @JvmStatic
    suspend fun <T> p(flow: Flow<T>, predicate: suspend (T) -> Boolean): T = flow.first(predicate)

    /** firstOrNull(predicate): the first value that matches, or null. */
    @JvmStatic
    suspend fun <T> q(flow: Flow<T>, predicate: suspend (T) -> Boolean): T? = flow.firstOrNull(predicate)
}
