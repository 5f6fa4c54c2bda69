/*
 * Companion helpers write one day's activity row. Each helper first runs
 * `InsertDailyActivityQuery` so the row exists, then changes it. The range helper adds play
 * milliseconds and sets `updated_at`. The split helper applies `MarkDynamicCompletedQuery`.
 * Callers in the repository wrap both steps in a single transaction.
 */
package app.progress.sync

import app.db.queries2.InsertDailyActivityQuery
import app.db.queries2.MarkDynamicCompletedQuery

abstract class PlaytimeUpdater {
    companion object {
        @JvmStatic
        suspend fun updatePlaytimeRange(updater: PlaytimeUpdater, epochDay: Long, playMs: Long, updatedAt: Long) {
            // Non-positive play time returns before any row is inserted.
            if (playMs <= 0) return
            val db = (updater as DatabasePlaytimeUpdater).database
            // Make sure the day's row exists before adding to it
            androidx.room.util.performSuspending(db, false, true, InsertDailyActivityQuery(epochDay, updatedAt))
            // Adds to the stored value rather than replacing it: 1000 ms stored plus 500 ms gives
            // 1500 ms.
            androidx.room.util.performSuspending(
                db,
                false,
                true,
                { conn ->
                    val st = conn.prepare("UPDATE daily_activity SET instant_play_ms = instant_play_ms + ?, updated_at = ? WHERE epoch_day = ?")
                    try {
                        st.bindLong(1, playMs)
                        st.bindLong(2, updatedAt)
                        st.bindLong(3, epochDay)
                        st.step()
                    } finally {
                        // Closed in `finally`, so the statement is released even if `step` throws.
                        st.close()
                    }
                },
            )
        }

        @JvmStatic
        suspend fun updatePlaytimeSplit(updater: PlaytimeUpdater, epochDay: Long, updatedAt: Long) {
            val db = (updater as DatabasePlaytimeUpdater).database
            // The insert must come first so the following update has a row to match.
            androidx.room.util.performSuspending(db, false, true, InsertDailyActivityQuery(epochDay, updatedAt))
            androidx.room.util.performSuspending(db, false, true, MarkDynamicCompletedQuery(updatedAt, epochDay))
        }
    }
}
