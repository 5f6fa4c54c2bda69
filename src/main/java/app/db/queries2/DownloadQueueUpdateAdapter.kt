/*
 * Turns one entity into an UPDATE OR ABORT statement for the table that the variant picks. Room's
 * EntityDeleteOrUpdateAdapter prepares the text from createQuery and calls bind for each entity
 * before running the statement. Because the variant is fixed at construction, the SQL and the
 * bindings always come from the same branch. Because of OR ABORT, a constraint violation fails the
 * statement and undoes its changes.
 */
package app.db.queries2

import app.archive.zip.Converters
import androidx.sqlite.SQLiteStatement
import app.profile.data.UtilityHelper
import com.dalsatro.app.data.db.DownloadQueueEntity
import com.dalsatro.app.data.db.UserProgressEntity
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import androidx.room.EntityDeleteOrUpdateAdapter

// Shared update adapter: variant 0 = download_queue, 1 = user_progress, otherwise scheduled_events.
class DownloadQueueUpdateAdapter(val owner: Any, val variant: Int) :
    EntityDeleteOrUpdateAdapter<Any?>() {
    /**
     * Each statement ends with a WHERE on the key, so download_queue has 18 placeholders (17 SET
     * columns plus id), user_progress has 5 and scheduled_events has 14.
     */
    override fun createQuery(): String {
        return when (variant) {
            0 -> "UPDATE OR ABORT `download_queue` SET `id` = ?,`content_id` = ?,`url` = ?,`category` = ?,`client_id` = ?,`priority` = ?,`status` = ?,`progress` = ?,`bytes_downloaded` = ?,`total_bytes` = ?,`attempt_count` = ?,`max_attempts` = ?,`last_attempt_at` = ?,`error_message` = ?,`created_at` = ?,`completed_at` = ?,`local_file_path` = ? WHERE `id` = ?"
            1 -> "UPDATE OR ABORT `user_progress` SET `user_id` = ?,`level` = ?,`experience_points` = ?,`achievements_unlocked` = ? WHERE `user_id` = ?"
            else -> "UPDATE OR ABORT `scheduled_events` SET `id` = ?,`type` = ?,`trigger_time` = ?,`content_id` = ?,`repeat_pattern` = ?,`requires_network` = ?,`battery_constraint` = ?,`priority` = ?,`client_id` = ?,`metadata` = ?,`created_at` = ?,`scheduled_at` = ?,`status` = ? WHERE `id` = ?"
        }
    }

    /**
     * Parameter indices are 1-based and follow the SET order in createQuery. The entity is cast to
     * the variant's class, so passing another type throws ClassCastException.
     */
    override fun bind(statement: SQLiteStatement, entity: Any?) {
        when (variant) {
            0 -> {
                entity as DownloadQueueEntity
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.contentId)
                statement.bindText(3, entity.url)
                // Enums are stored by name, so renaming a constant changes the text written to the
                // category and status columns.
                statement.bindText(4, entity.category.name)
                statement.bindText(5, entity.clientId)
                statement.bindLong(6, entity.priority.toLong())
                statement.bindText(7, entity.status.name)
                statement.bindLong(8, entity.progress.toLong())
                statement.bindLong(9, entity.bytesDownloaded)
                statement.bindLong(10, entity.totalBytes)
                statement.bindLong(11, entity.attemptCount.toLong())
                statement.bindLong(12, entity.maxAttempts.toLong())
                // Nullable fields are bound with bindNull instead of a default value. A null
                // lastAttemptAt becomes SQL NULL, which getByStatus reads back as null through
                // isNull(12).
                val _tmplastAttemptAt = entity.lastAttemptAt
                if (_tmplastAttemptAt == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmplastAttemptAt)
                }
                val _tmperrorMessage = entity.errorMessage
                if (_tmperrorMessage == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmperrorMessage)
                }
                statement.bindLong(15, entity.createdAt)
                val _tmpcompletedAt = entity.completedAt
                if (_tmpcompletedAt == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindLong(16, _tmpcompletedAt)
                }
                val _tmplocalFilePath = entity.localFilePath
                if (_tmplocalFilePath == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmplocalFilePath)
                }
                // The id fills both SET id and the WHERE key, so the key is rewritten with its own
                // value. If no row has this id, nothing changes.
                statement.bindLong(18, entity.id)
            }

            1 -> {
                entity as UserProgressEntity
                statement.bindText(1, entity.userId)
                statement.bindLong(2, entity.level.toLong())
                statement.bindLong(3, entity.experiencePoints.toLong())
                // The achievements list is turned into a single text value by
                // UtilityHelper.fromStringList.
                statement.bindText(
                    4,
                    UtilityHelper.fromStringList(entity.achievementsUnlocked)
                )
                statement.bindText(5, entity.userId)
            }

            else -> {
                entity as ScheduledEventEntity
                statement.bindText(1, entity.id)
                statement.bindText(
                    2, Converters().fromEventType(entity.type)
                )
                statement.bindLong(3, entity.triggerTime)
                statement.bindText(4, entity.contentId)
                val _tmprepeatPattern = entity.repeatPattern
                if (_tmprepeatPattern == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmprepeatPattern)
                }
                // Booleans are stored as integers: requiresNetwork=true binds 1 and false binds 0.
                val _tmp = if (entity.requiresNetwork) 1L else 0L
                statement.bindLong(6, _tmp)
                val _tmp_1 = if (entity.batteryConstraint) 1L else 0L
                statement.bindLong(7, _tmp_1)
                statement.bindText(8, entity.priority.name)
                statement.bindText(9, entity.clientId)
                statement.bindText(10, entity.metadata)
                statement.bindLong(11, entity.createdAt)
                statement.bindLong(12, entity.scheduledAt)
                statement.bindText(13, entity.status.name)
                // scheduled_events is keyed by a text id, so the WHERE parameter is bound with
                // bindText, unlike the Long id of download_queue.
                statement.bindText(14, entity.id)
            }
        }
    }
}
