/*
 * Inserts one entity into one of three tables, chosen by tableKind: 0 for download_queue, 1 for
 * user_progress, and any other value for scheduled_events. Room calls createQuery for the SQL and
 * bind for each item, so both methods must switch on the same tableKind, and each bind index must
 * match that column's position in the statement's column list. An item of the wrong class for the
 * kind fails its cast with ClassCastException. OR REPLACE means a row whose key already exists is
 * overwritten rather than rejected.
 */
package app.db.queries2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.archive.zip.Converters
import app.profile.data.UtilityHelper
import com.dalsatro.app.data.db.DownloadQueueEntity
import com.dalsatro.app.data.db.UserProgressEntity
import com.dalsatro.app.scheduling.data.ScheduledEventEntity

/**
 * tableKind is fixed at construction, so one instance always writes to exactly one table.
 */
class EntityInserter(val owner: Any?, val tableKind: Int) : EntityInsertAdapter<Any>() {

    public override fun createQuery(): String =
        when (tableKind) {
            // nullif(?, 0) stores NULL instead of 0 when the bound id is 0, so entries with id 0
            // do not all collide on key 0 and replace one another under OR REPLACE.
            0 -> "INSERT OR REPLACE INTO `download_queue` (`id`,`content_id`,`url`,`category`,`client_id`,`priority`,`status`,`progress`,`bytes_downloaded`,`total_bytes`,`attempt_count`,`max_attempts`,`last_attempt_at`,`error_message`,`created_at`,`completed_at`,`local_file_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `user_progress` (`user_id`,`level`,`experience_points`,`achievements_unlocked`) VALUES (?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `scheduled_events` (`id`,`type`,`trigger_time`,`content_id`,`repeat_pattern`,`requires_network`,`battery_constraint`,`priority`,`client_id`,`metadata`,`created_at`,`scheduled_at`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

    public override fun bind(stmt: SQLiteStatement, item: Any) {
        when (tableKind) {
            0 -> {
                val e = item as DownloadQueueEntity
                stmt.bindLong(1, e.id)
                stmt.bindText(2, e.contentId)
                stmt.bindText(3, e.url)
                // Enum columns store the constant's name as text, e.g. a COMPLETED status is
                // written as the string COMPLETED, the same literal the update in QueryActions
                // writes.
                stmt.bindText(4, e.category.name)
                stmt.bindText(5, e.clientId)
                stmt.bindLong(6, e.priority.toLong())
                stmt.bindText(7, e.status.name)
                stmt.bindLong(8, e.progress.toLong())
                stmt.bindLong(9, e.bytesDownloaded)
                stmt.bindLong(10, e.totalBytes)
                stmt.bindLong(11, e.attemptCount.toLong())
                stmt.bindLong(12, e.maxAttempts.toLong())
                // The elvis branch runs only when the field is null, because let returns the Unit
                // from bindLong, which is never null; absent values therefore become SQL NULL at
                // the same index.
                e.lastAttemptAt?.let { stmt.bindLong(13, it) } ?: stmt.bindNull(13)
                e.errorMessage?.let { stmt.bindText(14, it) } ?: stmt.bindNull(14)
                stmt.bindLong(15, e.createdAt)
                e.completedAt?.let { stmt.bindLong(16, it) } ?: stmt.bindNull(16)
                e.localFilePath?.let { stmt.bindText(17, it) } ?: stmt.bindNull(17)
            }
            1 -> {
                val p = item as UserProgressEntity
                stmt.bindText(1, p.userId)
                stmt.bindLong(2, p.level.toLong())
                stmt.bindLong(3, p.experiencePoints.toLong())
                // The achievements list is collapsed by UtilityHelper.fromStringList into a single
                // text value, so the whole list lives in one column of one row.
                stmt.bindText(4, UtilityHelper.fromStringList(p.achievementsUnlocked))
            }
            else -> {
                val s = item as ScheduledEventEntity
                stmt.bindText(1, s.id)
                stmt.bindText(2, Converters().fromEventType(s.type))
                stmt.bindLong(3, s.triggerTime)
                stmt.bindText(4, s.contentId)
                s.repeatPattern?.let { stmt.bindText(5, it) } ?: stmt.bindNull(5)
                // Booleans are stored as 1 or 0, matching QueryActions, which reads them back as
                // true for any nonzero value.
                stmt.bindLong(6, if (s.requiresNetwork) 1L else 0L)
                stmt.bindLong(7, if (s.batteryConstraint) 1L else 0L)
                stmt.bindText(8, s.priority.name)
                stmt.bindText(9, s.clientId)
                stmt.bindText(10, s.metadata)
                stmt.bindLong(11, s.createdAt)
                stmt.bindLong(12, s.scheduledAt)
                stmt.bindText(13, s.status.name)
            }
        }
    }
}
