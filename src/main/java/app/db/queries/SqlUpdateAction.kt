/*
 * Applies one UPDATE to a SQLiteConnection when invoked as a function; kind selects the table, and
 * text, key and timestampMs fill its parameters.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection

internal class SqlUpdateAction(
    private val kind: Int,
    private val timestampMs: Long,
    private val text: String?,
    private val key: String?,
) : (SQLiteConnection) -> Unit {

    /**
     * Without a kind, the action is the favorite_journeys update.
     */
    constructor(timestampMs: Long, text: String?, key: String?) : this(
        kind = 1, timestampMs = timestampMs, text = text, key = key
    )

    override fun invoke(db: SQLiteConnection) {
        // Any kind other than 0 to 3 sets ux_category to text on every user_affirmations row whose
        // text equals key, skipping rows already in that category.
        when (kind) {
            // Kinds 0, 2 and 3 throw NullPointerException if text or key is null.
            0 -> db.prepare("UPDATE music_downloads SET download_state = ?, downloaded_at_ms = ? WHERE track_id = ?").use { s -> s.bindText(1, text!!); s.bindLong(2, timestampMs); s.bindText(3, key!!); s.step() }
            // Here timestampMs fills the id in the WHERE clause, and a null text or key stores SQL
            // NULL.
            1 -> db.prepare("UPDATE favorite_journeys SET soundscape_track_id = ?, soundscape_name = ? WHERE id = ?").use { s -> if (text == null) s.bindNull(1) else s.bindText(1, text); if (key == null) s.bindNull(2) else s.bindText(2, key); s.bindLong(3, timestampMs); s.step() }
            2 -> db.prepare("UPDATE bundle_installs SET status = ?, updated_at = ? WHERE bundle_id = ?").use { s -> s.bindText(1, text!!); s.bindLong(2, timestampMs); s.bindText(3, key!!); s.step() }
            3 -> db.prepare("UPDATE user_affirmations SET ux_category = ?, updated_at = ? WHERE id = ?").use { s -> s.bindText(1, text!!); s.bindLong(2, timestampMs); s.bindText(3, key!!); s.step() }
            else -> db.prepare(
                """
        UPDATE user_affirmations
        SET ux_category = ?, updated_at = ?
        WHERE text = ? AND ux_category != ?
        """
            ).use { s -> s.bindText(1, text!!); s.bindLong(2, timestampMs); s.bindText(3, key!!); s.bindText(4, text); s.step() }
        }
    }
}
