package app.quickplay

import com.dalsatro.app.quickplay.QuickPlayActivity
import kotlinx.coroutines.delay

/**
 * Listen-time ticker: samples listen time once per second via
 * [QuickPlayActivity.sampleListenTime] and flushes the accumulated, not-yet-persisted
 * time every 5 seconds.
 */
internal class ListenTimeTicker(private val activity: QuickPlayActivity) {

    suspend fun run() {
        var tickCount = 0
        while (true) {
            activity.sampleListenTime()
            tickCount++
            if (tickCount % 5 == 0) activity.flushPendingListenTime()
            delay(1_000L)
        }
    }
}
