package app.progress.sync

import S8.d_2
import app.db.queries2.DailyActivityQuery

abstract class PlaytimeUpdater {
    companion object {
        @JvmStatic
        suspend fun updatePlaytimeRange(updater: PlaytimeUpdater, epochDay: Long, playMs: Long, updatedAt: Long) {
            // Zero or negative play time returns before any write, so no row is created and
            // updated_at stays unchanged.
            if (playMs <= 0) return
            // Any other PlaytimeUpdater subclass throws ClassCastException here.
            val db = (updater as DatabasePlaytimeUpdater).database
            // Make sure the day's row exists before adding to it
            d_2.D(db, DailyActivityQuery(epochDay, updatedAt, 3), false, true)
            d_2.D(
                db,
                { conn ->
                    val st = conn.e0("UPDATE daily_activity SET instant_play_ms = instant_play_ms + ?, updated_at = ? WHERE epoch_day = ?")
                    try {
                        st.c(1, playMs)
                        st.c(2, updatedAt)
                        st.c(3, epochDay)
                        st.b0()
                    } finally {
                        st.close()
                    }
                },
                false,
                true,
            )
        }

        /**
         * Adds no play time; it only runs the two day queries for epochDay, in this order.
         */
        @JvmStatic
        suspend fun updatePlaytimeSplit(updater: PlaytimeUpdater, epochDay: Long, updatedAt: Long) {
            val db = (updater as DatabasePlaytimeUpdater).database
            d_2.D(db, DailyActivityQuery(epochDay, updatedAt, 3), false, true)
            d_2.D(db, DailyActivityQuery(updatedAt, epochDay, 2), false, true)
        }
    }
}
