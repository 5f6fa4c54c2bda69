/*
 * Runs one fixed SQL statement on a connection, chosen by caseIndex, with textArg and longArg as
 * its bound parameters. Writes return Unit, while cases 3 and 4 read snooze_periods rows into
 * SnoozePeriodEntity values, either as a list or as one nullable result.
 */
package app.db.queries2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.SnoozePeriodEntity

class UserDataWriter(
    private val textArg: String?,
    private val longArg: Long,
    private val caseIndex: Int,
) : Function1<SQLiteConnection, Any?> {

    /**
     * Takes the same fields with the long given first; the order of arguments does not change
     * behaviour.
     */
    constructor(longArg: Long, textArg: String?, caseIndex: Int) : this(textArg, longArg, caseIndex)

    /**
     * Every case except 6 forces textArg with !!, so a null textArg there throws
     * NullPointerException before the statement runs; any index above 9 sets last_position_ms.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (caseIndex) {
        0 -> connection.prepare("UPDATE download_queue SET status = 'FAILED', error_message = ? WHERE id = ?").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); s.step(); Unit }
        1 -> connection.prepare("UPDATE download_queue SET status = ? WHERE id = ?").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); s.step(); Unit }
        2 -> connection.prepare("DELETE FROM snooze_periods WHERE user_id = ? AND end_time < ?").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); s.step(); Unit }
        // Returns the active periods for user textArg that end after time longArg, earliest end
        // first, or an empty list; a NULL reason stays null and a nonzero is_active becomes true.
        3 -> connection.prepare("SELECT * FROM snooze_periods WHERE user_id = ? AND is_active = 1 AND end_time > ? ORDER BY end_time").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); val iId = getColumnIndexOrThrow(s, "id"); val iUserId = getColumnIndexOrThrow(s, "user_id"); val iStart = getColumnIndexOrThrow(s, "start_time"); val iEnd = getColumnIndexOrThrow(s, "end_time"); val iReason = getColumnIndexOrThrow(s, "reason"); val iActive = getColumnIndexOrThrow(s, "is_active"); val iCreated = getColumnIndexOrThrow(s, "created_at"); ArrayList<SnoozePeriodEntity>().apply { while (s.step()) { add(SnoozePeriodEntity(s.getLong(iId), s.getText(iUserId), s.getLong(iStart), s.getLong(iEnd), if (s.isNull(iReason)) null else s.getText(iReason), s.getLong(iActive).toInt() != 0, s.getLong(iCreated))) } } }
        // longArg is bound twice to find a period covering that instant, start_time <= t <
        // end_time: with start 100 and end 200, t = 200 matches nothing. Returns null when no row
        // matches.
        4 -> connection.prepare("SELECT * FROM snooze_periods WHERE user_id = ? AND is_active = 1 AND start_time <= ? AND end_time > ? LIMIT 1").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); s.bindLong(3, longArg); val iId = getColumnIndexOrThrow(s, "id"); val iUserId = getColumnIndexOrThrow(s, "user_id"); val iStart = getColumnIndexOrThrow(s, "start_time"); val iEnd = getColumnIndexOrThrow(s, "end_time"); val iReason = getColumnIndexOrThrow(s, "reason"); val iActive = getColumnIndexOrThrow(s, "is_active"); val iCreated = getColumnIndexOrThrow(s, "created_at"); if (s.step()) SnoozePeriodEntity(s.getLong(iId), s.getText(iUserId), s.getLong(iStart), s.getLong(iEnd), if (s.isNull(iReason)) null else s.getText(iReason), s.getLong(iActive).toInt() != 0, s.getLong(iCreated)) else null }
        // Resets every weight of user textArg to 1.0; here the long binds first and the text
        // second.
        5 -> connection.prepare("UPDATE category_weights SET weight = 1.0, updated_at = ? WHERE user_id = ?").use { s -> s.bindLong(1, longArg); s.bindText(2, textArg!!); s.step(); Unit }
        // This is the only case that accepts a null textArg, which it writes as SQL NULL.
        6 -> connection.prepare("UPDATE favorite_journeys SET soundscape_track_id = ? WHERE id = ?").use { s -> if (textArg == null) s.bindNull(1) else s.bindText(1, textArg); s.bindLong(2, longArg); s.step(); Unit }
        7 -> connection.prepare("UPDATE favorite_journeys SET custom_name = ? WHERE id = ?").use { s -> s.bindText(1, textArg!!); s.bindLong(2, longArg); s.step(); Unit }
        // The increment happens in SQL, so no prior read of session_count is needed.
        8 -> connection.prepare("UPDATE journey_customisation SET session_count = session_count + 1, updated_at = ? WHERE user_id = ?").use { s -> s.bindLong(1, longArg); s.bindText(2, textArg!!); s.step(); Unit }
        9 -> connection.prepare("UPDATE journey_customisation SET has_customised = 1, updated_at = ? WHERE user_id = ?").use { s -> s.bindLong(1, longArg); s.bindText(2, textArg!!); s.step(); Unit }
        else -> connection.prepare("UPDATE journey_user_preferences SET last_position_ms = ? WHERE journey_id = ?").use { s -> s.bindLong(1, longArg); s.bindText(2, textArg!!); s.step(); Unit }
    }
}
