package app.audio.spatial

import java.util.concurrent.atomic.AtomicLong

/** Process-wide placement counters: cycles in which PlacementLayout had to split a busy lever. */
object PublicRoomPlacementTelemetry {
    val leverSplitCounter = Counter()

    class Counter {
        private val total = AtomicLong()

        fun add(count: Int) {
            total.addAndGet(count.toLong())
        }

        val value: Long get() = total.get()
    }
}
