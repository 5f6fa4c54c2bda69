@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package n8

import kotlinx.coroutines.flow.SharedFlowImpl as a0_2

// Handle for a queued emitter; disposing clears its buffer slot if it is still there.
class Y_2(
    @JvmField val c: a0_2,
    @JvmField val d: Long,
    @JvmField val h: Any?,
    @JvmField val q: kotlin.coroutines.Continuation<Unit>,
) : kotlinx.coroutines.DisposableHandle {

    override fun dispose() {
        val flow = c
        synchronized(flow) {
            // Indices below flow.head are no longer queued, so there is nothing to clear.
            if (d >= flow.head) {
                val buffer = flow.buffer!!
                val index = d
                // The mask assumes a power-of-two buffer size. The identity check skips a slot
                // that another emitter has reused.
                if (buffer[index.toInt() and (buffer.size - 1)] === this) {
                    p_2.e(buffer, index, p_2.b)
                    flow.cleanupTailLocked()
                }
            }
        }
    }
}
