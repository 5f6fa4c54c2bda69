/*
 * Executes one single-parameter SQLite statement against segment_exposure or user_affirmations,
 * chosen by an integer code, and turns the result into a count, an id list, entities, a
 * chip-column list or Unit. An instance is built with the bound text and the code. invoke gets the
 * SQL from sql(), binds the argument, picks a reader by the same code and closes the statement on
 * every path. The readers for SELECT * queries find columns by name, while the explicit-column
 * queries are read by position.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velroren.sdk.android.data.db.SegmentExposureEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity

/**
 * Runs one of the one-argument statements of SegmentExposureDaoImpl (9..12) and
 * UserAffirmationDaoImpl (13..20) on the connection passed to [invoke]; [argument] is bound to
 * the single placeholder. Column names follow the tables that SchemaOpenDelegate creates.
 */
class SingleArgQuery(
    val argument: String,
    val code: Int,
) : (Any?) -> Any? {
    /**
     * sql() runs before the try, so an unknown code throws IllegalArgumentException before any
     * statement is prepared, and there is nothing to close. A connection that is not an
     * SQLiteConnection also fails here, at the cast. Once the statement is prepared, finally
     * closes it whether the branch returns or throws.
     */
    override fun invoke(connection: Any?): Any? {
        val stmt = (connection as SQLiteConnection).prepare(sql())
        try {
            stmt.bindText(1, argument)
            return when (code) {
                // Codes 9 and 20 are COUNT(*) queries, which yield one row. The Long count is
                // narrowed to Int, and 0 is returned only if step yields no row.
                9, 20 -> if (stmt.step()) stmt.getLong(0).toInt() else 0
                // Collects segment_id from every matching row, in the order they are stepped; no
                // match gives an empty list.
                10 -> buildList<String> { while (stmt.step()) add(stmt.getText(0)) }
                11 -> readSegmentExposures(stmt)
                // A single step runs the DELETE. The result is Unit whether zero or many rows were
                // removed.
                12, 16 -> {
                    stmt.step()
                    Unit
                }
                // Lookup by id: the first row as an entity, or null when none matches.
                15 -> readUserAffirmations(stmt).firstOrNull()
                // Reads by position in the order of the explicit column list in sql(): id,
                // ux_category, then is_active, where any non-zero value becomes true.
                19 -> buildList<UserAffirmationChipColumns> {
                    while (stmt.step()) {
                        add(UserAffirmationChipColumns(stmt.getText(0), stmt.getText(1), stmt.getLong(2) != 0L))
                    }
                }
                else -> readUserAffirmations(stmt)
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Codes 13 and 18 share SQL, and so do 14 and 17. The else branch of invoke reads all four as
     * full entity lists.
     */
    private fun sql(): String = when (code) {
        9 -> "SELECT COUNT(*) FROM segment_exposure WHERE user_id = ?"
        10 -> "SELECT segment_id FROM segment_exposure WHERE user_id = ?"
        11 -> "SELECT * FROM segment_exposure WHERE user_id = ? ORDER BY last_played_at DESC"
        12 -> "DELETE FROM segment_exposure WHERE user_id = ?"
        13, 18 -> "SELECT * FROM user_affirmations WHERE user_id = ? ORDER BY created_at DESC"
        14, 17 -> "SELECT * FROM user_affirmations WHERE user_id = ? AND is_active = 1 ORDER BY created_at DESC"
        15 -> "SELECT * FROM user_affirmations WHERE id = ?"
        16 -> "DELETE FROM user_affirmations WHERE id = ?"
        19 -> "SELECT id, ux_category, is_active FROM user_affirmations WHERE user_id = ?"
        20 -> "SELECT COUNT(*) FROM user_affirmations WHERE user_id = ? AND is_active = 1"
        else -> throw IllegalArgumentException("Unknown query code $code")
    }

    /**
     * Column indexes are resolved by name once, before the first step, because SELECT * returns
     * the columns in table order. getColumnIndexOrThrow throws when a named column is absent.
     */
    private fun readSegmentExposures(stmt: SQLiteStatement): List<SegmentExposureEntity> {
        val userId = getColumnIndexOrThrow(stmt, "user_id")
        val segmentId = getColumnIndexOrThrow(stmt, "segment_id")
        val voice = getColumnIndexOrThrow(stmt, "voice")
        val lastPlayedAt = getColumnIndexOrThrow(stmt, "last_played_at")
        val playCount = getColumnIndexOrThrow(stmt, "play_count")
        val firstHeardAt = getColumnIndexOrThrow(stmt, "first_heard_at")
        return buildList {
            while (stmt.step()) {
                add(
                    SegmentExposureEntity(
                        userId = stmt.getText(userId),
                        segmentId = stmt.getText(segmentId),
                        voice = stmt.getText(voice),
                        lastPlayedAt = stmt.getLong(lastPlayedAt),
                        playCount = stmt.getLong(playCount).toInt(),
                        firstHeardAt = stmt.getLong(firstHeardAt),
                    ),
                )
            }
        }
    }

    /**
     * Only custom_theme and origin are checked for NULL and may map to null; the other text
     * columns are read as present. is_active gives true for any non-zero value.
     */
    private fun readUserAffirmations(stmt: SQLiteStatement): List<UserAffirmationEntity> {
        val id = getColumnIndexOrThrow(stmt, "id")
        val userId = getColumnIndexOrThrow(stmt, "user_id")
        val text = getColumnIndexOrThrow(stmt, "text")
        val perspective = getColumnIndexOrThrow(stmt, "perspective")
        val uxCategory = getColumnIndexOrThrow(stmt, "ux_category")
        val customTheme = getColumnIndexOrThrow(stmt, "custom_theme")
        val isActive = getColumnIndexOrThrow(stmt, "is_active")
        val createdAt = getColumnIndexOrThrow(stmt, "created_at")
        val updatedAt = getColumnIndexOrThrow(stmt, "updated_at")
        val origin = getColumnIndexOrThrow(stmt, "origin")
        return buildList {
            while (stmt.step()) {
                add(
                    UserAffirmationEntity(
                        id = stmt.getText(id),
                        userId = stmt.getText(userId),
                        text = stmt.getText(text),
                        perspective = stmt.getText(perspective),
                        uxCategory = stmt.getText(uxCategory),
                        customTheme = if (stmt.isNull(customTheme)) null else stmt.getText(customTheme),
                        isActive = stmt.getLong(isActive) != 0L,
                        createdAt = stmt.getLong(createdAt),
                        updatedAt = stmt.getLong(updatedAt),
                        origin = if (stmt.isNull(origin)) null else stmt.getText(origin),
                    ),
                )
            }
        }
    }
}
