/*
 * Wraps single SQL statements as callable objects that each take an open SQLiteConnection. Each
 * invoke prepares its companion's fixed SQL, binds the constructor values in placeholder order,
 * steps the statement, maps any rows into entities or a count, and closes the statement in a
 * finally block. The daily_activity statements work as a pair. The insert creates a zeroed row for
 * a day only when none exists, and the mark-completed update changes only an existing row. So the
 * insert has to run first for a new day's completion to be counted.
 */
package app.db.queries2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.progress.activity.DailyActivityEntity

/**
 * Stores a new byte count on one download_queue row. bytesDownloaded fills the first placeholder
 * and id the second.
 */
internal class UpdateBytesDownloadedQuery(
  private val bytesDownloaded: Long,
  private val id: Long,
) : (SQLiteConnection) -> Unit {
  public override fun invoke(_connection: SQLiteConnection) {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, bytesDownloaded)
      _stmtAndReleaseBlock.bindLong(2, id)
      // One step runs the UPDATE. An id that matches no row changes nothing and raises no error
      // here.
      _stmtAndReleaseBlock.step()
    } finally {
      // Closing in finally releases the prepared statement even when a bind or step throws.
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String = "UPDATE download_queue SET bytes_downloaded = ? WHERE id = ?"
  }
}

/**
 * BETWEEN includes both ends, so startDay 10 and endDay 12 return whichever of days 10, 11 and 12
 * have rows, in ascending epoch_day order.
 */
internal class DailyActivityQuery(
  private val startDay: Long,
  private val endDay: Long,
) : (SQLiteConnection) -> MutableList<DailyActivityEntity> {
  public override fun invoke(_connection: SQLiteConnection): MutableList<DailyActivityEntity> {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, startDay)
      _stmtAndReleaseBlock.bindLong(2, endDay)
      // Column positions are resolved by name once, before the loop, because the SQL uses SELECT
      // *. If a column is missing, getColumnIndexOrThrow throws before any row is read.
      val _cursorIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "epoch_day")
      val _cursorIndexOfDynamicCompleted: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "dynamic_completed")
      val _cursorIndexOfDynamicCompletedCount: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "dynamic_completed_count")
      val _cursorIndexOfInstantPlayMs: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "instant_play_ms")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "updated_at")
      val _result: MutableList<DailyActivityEntity> = mutableListOf()
      // step returns false after the last row. A range with no rows, or a startDay above endDay,
      // therefore yields an empty list, never null.
      while (_stmtAndReleaseBlock.step()) {
        val _item: DailyActivityEntity
        val _tmpEpochDay: Long
        _tmpEpochDay = _stmtAndReleaseBlock.getLong(_cursorIndexOfEpochDay)
        val _tmpDynamicCompleted: Boolean
        val _tmp: Int
        _tmp = _stmtAndReleaseBlock.getLong(_cursorIndexOfDynamicCompleted).toInt()
        // The flag is stored as an integer, and any nonzero value reads as true: 2 gives true, 0
        // gives false.
        _tmpDynamicCompleted = _tmp != 0
        val _tmpDynamicCompletedCount: Int
        _tmpDynamicCompletedCount =
            _stmtAndReleaseBlock.getLong(_cursorIndexOfDynamicCompletedCount).toInt()
        val _tmpInstantPlayMs: Long
        _tmpInstantPlayMs = _stmtAndReleaseBlock.getLong(_cursorIndexOfInstantPlayMs)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfUpdatedAt)
        _item =
            DailyActivityEntity(_tmpEpochDay,_tmpDynamicCompleted,_tmpDynamicCompletedCount,_tmpInstantPlayMs,_tmpUpdatedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String =
        "SELECT * FROM daily_activity WHERE epoch_day BETWEEN ? AND ? ORDER BY epoch_day"
  }
}

internal class MarkDynamicCompletedQuery(
  private val updatedAt: Long,
  private val epochDay: Long,
) : (SQLiteConnection) -> Unit {
  public override fun invoke(_connection: SQLiteConnection) {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, updatedAt)
      _stmtAndReleaseBlock.bindLong(2, epochDay)
      _stmtAndReleaseBlock.step()
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    /**
     * Sets the flag and adds one to the count in a single statement. A count of 2 becomes 3, and
     * repeated calls keep the flag at 1. If no row exists for epochDay, nothing changes.
     */
    private val _sql: String =
        "UPDATE daily_activity SET dynamic_completed = 1, dynamic_completed_count = dynamic_completed_count + 1, updated_at = ? WHERE epoch_day = ?"
  }
}

internal class InsertDailyActivityQuery(
  private val epochDay: Long,
  private val updatedAt: Long,
) : (SQLiteConnection) -> Unit {
  public override fun invoke(_connection: SQLiteConnection) {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, epochDay)
      _stmtAndReleaseBlock.bindLong(2, updatedAt)
      _stmtAndReleaseBlock.step()
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    /**
     * OR IGNORE leaves an existing row for the day untouched, so a repeat call never resets its
     * count. A new row starts with zeros in the three activity columns, and only epochDay and
     * updatedAt are bound.
     */
    private val _sql: String =
        "INSERT OR IGNORE INTO daily_activity(epoch_day, dynamic_completed, dynamic_completed_count, instant_play_ms, updated_at) VALUES(?, 0, 0, 0, ?)"
  }
}

/**
 * Returns analytics events in a half-open time range, oldest first. With startTime 1000 and
 * endTime 2000, an event at 1000 is included and one at 2000 is not, so back-to-back windows never
 * share an event.
 */
internal class AnalyticsEventsInRangeQuery(
  private val startTime: Long,
  private val endTime: Long,
) : (SQLiteConnection) -> MutableList<AnalyticsEventEntity> {
  public override fun invoke(_connection: SQLiteConnection): MutableList<AnalyticsEventEntity> {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, startTime)
      _stmtAndReleaseBlock.bindLong(2, endTime)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "id")
      val _cursorIndexOfEventName: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "event_name")
      val _cursorIndexOfEventData: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "event_data")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "timestamp")
      val _cursorIndexOfSynced: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "synced")
      val _cursorIndexOfConsentLevel: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "consent_level")
      val _result: MutableList<AnalyticsEventEntity> = mutableListOf()
      while (_stmtAndReleaseBlock.step()) {
        val _item: AnalyticsEventEntity
        val _tmpId: Long
        _tmpId = _stmtAndReleaseBlock.getLong(_cursorIndexOfId)
        val _tmpEventName: String
        _tmpEventName = _stmtAndReleaseBlock.getText(_cursorIndexOfEventName)
        val _tmpEventData: String?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfEventData)) {
          _tmpEventData = null
        } else {
          _tmpEventData = _stmtAndReleaseBlock.getText(_cursorIndexOfEventData)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmtAndReleaseBlock.getLong(_cursorIndexOfTimestamp)
        val _tmpSynced: Boolean
        val _tmp: Int
        _tmp = _stmtAndReleaseBlock.getLong(_cursorIndexOfSynced).toInt()
        _tmpSynced = _tmp != 0
        val _tmpConsentLevel: String
        _tmpConsentLevel = _stmtAndReleaseBlock.getText(_cursorIndexOfConsentLevel)
        _item =
            AnalyticsEventEntity(_tmpId,_tmpEventName,_tmpEventData,_tmpTimestamp,_tmpSynced,_tmpConsentLevel)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String =
        "SELECT * FROM analytics_events WHERE timestamp >= ? AND timestamp < ? ORDER BY timestamp ASC"
  }
}

/**
 * Counts social_shares rows whose attested_at_ms falls in [startMs, endMs), the same half-open
 * bounds as the analytics range.
 */
internal class SocialShareCountQuery(
  private val startMs: Long,
  private val endMs: Long,
) : (SQLiteConnection) -> Int {
  public override fun invoke(_connection: SQLiteConnection): Int {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindLong(1, startMs)
      _stmtAndReleaseBlock.bindLong(2, endMs)
      val _result: Int
      // COUNT(*) returns one row even when nothing matches, and that row holds 0. The else branch
      // only covers a statement that yields no row at all.
      if (_stmtAndReleaseBlock.step()) {
        _result = _stmtAndReleaseBlock.getLong(0).toInt()
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String =
        "\n        SELECT COUNT(*) FROM social_shares \n        WHERE attested_at_ms >= ? AND attested_at_ms < ?\n    "
  }
}
