/*
 * Reads download_queue rows into DownloadQueueEntity objects through two lookups. One returns
 * every row for a client_id, and the other returns at most one row for a content_id. Both follow
 * the same path: prepare the fixed SQL, bind one text parameter, resolve all seventeen column
 * positions by name, advance with step, convert each column to its Kotlin type, and close the
 * statement in finally. Category and status are stored as text and converted by UtilityHelper into
 * ContentCategory and DownloadStatus. Four columns may be NULL and become null fields.
 */
package app.db.queries2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.ContentCategory
import app.profile.data.UtilityHelper
import com.dalsatro.app.data.db.DownloadQueueEntity

/**
 * Returns every queue entry for one client_id. The SQL has no ORDER BY, so row order is whatever
 * SQLite yields, and a client with no rows gives an empty list.
 */
internal class DownloadQueueQuery(
  private val `value`: String,
  private val __db: DownloadQueueDao_Impl,
) : (SQLiteConnection) -> MutableList<DownloadQueueEntity> {
  public override fun invoke(_connection: SQLiteConnection): MutableList<DownloadQueueEntity> {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The client id is bound as a parameter instead of being joined into the SQL text, so quotes
      // inside it cannot change the statement.
      _stmtAndReleaseBlock.bindText(1, `value`)
      // Indexes are looked up once per call, not once per row. Each name must match a real column
      // or getColumnIndexOrThrow throws before the first step, so renaming a column in the table
      // requires renaming it here too.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "id")
      val _cursorIndexOfContentId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "content_id")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "url")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "category")
      val _cursorIndexOfClientId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "client_id")
      val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "priority")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "status")
      val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "progress")
      val _cursorIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "bytes_downloaded")
      val _cursorIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "total_bytes")
      val _cursorIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "attempt_count")
      val _cursorIndexOfMaxAttempts: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "max_attempts")
      val _cursorIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "last_attempt_at")
      val _cursorIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "error_message")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "created_at")
      val _cursorIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "completed_at")
      val _cursorIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "local_file_path")
      val _result: MutableList<DownloadQueueEntity> = mutableListOf()
      while (_stmtAndReleaseBlock.step()) {
        val _item: DownloadQueueEntity
        val _tmpId: Long
        _tmpId = _stmtAndReleaseBlock.getLong(_cursorIndexOfId)
        val _tmpContentId: String
        _tmpContentId = _stmtAndReleaseBlock.getText(_cursorIndexOfContentId)
        val _tmpUrl: String
        _tmpUrl = _stmtAndReleaseBlock.getText(_cursorIndexOfUrl)
        val _tmpCategory: ContentCategory
        val _tmp: String
        _tmp = _stmtAndReleaseBlock.getText(_cursorIndexOfCategory)
        // The category text is read without a null check and passed to
        // UtilityHelper.toContentCategory. How an unrecognised string is handled depends on that
        // helper.
        _tmpCategory = UtilityHelper.toContentCategory(_tmp)
        val _tmpClientId: String
        _tmpClientId = _stmtAndReleaseBlock.getText(_cursorIndexOfClientId)
        val _tmpPriority: Int
        _tmpPriority = _stmtAndReleaseBlock.getLong(_cursorIndexOfPriority).toInt()
        val _tmpStatus: DownloadStatus
        val _tmp_1: String
        _tmp_1 = _stmtAndReleaseBlock.getText(_cursorIndexOfStatus)
        _tmpStatus = UtilityHelper.toDownloadStatus(_tmp_1)
        val _tmpProgress: Int
        // Priority, progress, attempt_count and max_attempts are read as 64-bit values and
        // narrowed with toInt, which keeps only the low 32 bits.
        _tmpProgress = _stmtAndReleaseBlock.getLong(_cursorIndexOfProgress).toInt()
        val _tmpBytesDownloaded: Long
        _tmpBytesDownloaded = _stmtAndReleaseBlock.getLong(_cursorIndexOfBytesDownloaded)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _stmtAndReleaseBlock.getLong(_cursorIndexOfTotalBytes)
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmtAndReleaseBlock.getLong(_cursorIndexOfAttemptCount).toInt()
        val _tmpMaxAttempts: Int
        _tmpMaxAttempts = _stmtAndReleaseBlock.getLong(_cursorIndexOfMaxAttempts).toInt()
        val _tmpLastAttemptAt: Long?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfLastAttemptAt)
        }
        val _tmpErrorMessage: String?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmtAndReleaseBlock.getText(_cursorIndexOfErrorMessage)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfCreatedAt)
        val _tmpCompletedAt: Long?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfCompletedAt)) {
          _tmpCompletedAt = null
        } else {
          _tmpCompletedAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfCompletedAt)
        }
        val _tmpLocalFilePath: String?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null
        } else {
          _tmpLocalFilePath = _stmtAndReleaseBlock.getText(_cursorIndexOfLocalFilePath)
        }
        // Arguments are positional and must follow the entity constructor's parameter order.
        // Swapping two plain Long values, such as bytes downloaded and total bytes, would still
        // compile but would store the wrong numbers.
        _item =
            DownloadQueueEntity(_tmpId,_tmpContentId,_tmpUrl,_tmpCategory,_tmpClientId,_tmpPriority,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpTotalBytes,_tmpAttemptCount,_tmpMaxAttempts,_tmpLastAttemptAt,_tmpErrorMessage,_tmpCreatedAt,_tmpCompletedAt,_tmpLocalFilePath)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String = "SELECT * FROM download_queue WHERE client_id = ?"
  }
}

/**
 * Looks up the entry for one content id. LIMIT 1 stops at the first match, and if several rows
 * share the id, the SQL does not fix which one comes back.
 */
internal class DownloadQueueByContentIdQuery(
  private val contentId: String,
  private val __db: DownloadQueueDao_Impl,
) : (SQLiteConnection) -> DownloadQueueEntity? {
  public override fun invoke(_connection: SQLiteConnection): DownloadQueueEntity? {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmtAndReleaseBlock.bindText(1, contentId)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "id")
      val _cursorIndexOfContentId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "content_id")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "url")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "category")
      val _cursorIndexOfClientId: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "client_id")
      val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "priority")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock, "status")
      val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "progress")
      val _cursorIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "bytes_downloaded")
      val _cursorIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "total_bytes")
      val _cursorIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "attempt_count")
      val _cursorIndexOfMaxAttempts: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "max_attempts")
      val _cursorIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "last_attempt_at")
      val _cursorIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "error_message")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "created_at")
      val _cursorIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "completed_at")
      val _cursorIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmtAndReleaseBlock,
          "local_file_path")
      val _result: DownloadQueueEntity?
      if (_stmtAndReleaseBlock.step()) {
        val _tmpId: Long
        _tmpId = _stmtAndReleaseBlock.getLong(_cursorIndexOfId)
        val _tmpContentId: String
        _tmpContentId = _stmtAndReleaseBlock.getText(_cursorIndexOfContentId)
        val _tmpUrl: String
        _tmpUrl = _stmtAndReleaseBlock.getText(_cursorIndexOfUrl)
        val _tmpCategory: ContentCategory
        val _tmp: String
        _tmp = _stmtAndReleaseBlock.getText(_cursorIndexOfCategory)
        _tmpCategory = UtilityHelper.toContentCategory(_tmp)
        val _tmpClientId: String
        _tmpClientId = _stmtAndReleaseBlock.getText(_cursorIndexOfClientId)
        val _tmpPriority: Int
        _tmpPriority = _stmtAndReleaseBlock.getLong(_cursorIndexOfPriority).toInt()
        val _tmpStatus: DownloadStatus
        val _tmp_1: String
        _tmp_1 = _stmtAndReleaseBlock.getText(_cursorIndexOfStatus)
        _tmpStatus = UtilityHelper.toDownloadStatus(_tmp_1)
        val _tmpProgress: Int
        _tmpProgress = _stmtAndReleaseBlock.getLong(_cursorIndexOfProgress).toInt()
        val _tmpBytesDownloaded: Long
        _tmpBytesDownloaded = _stmtAndReleaseBlock.getLong(_cursorIndexOfBytesDownloaded)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _stmtAndReleaseBlock.getLong(_cursorIndexOfTotalBytes)
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmtAndReleaseBlock.getLong(_cursorIndexOfAttemptCount).toInt()
        val _tmpMaxAttempts: Int
        _tmpMaxAttempts = _stmtAndReleaseBlock.getLong(_cursorIndexOfMaxAttempts).toInt()
        val _tmpLastAttemptAt: Long?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfLastAttemptAt)
        }
        val _tmpErrorMessage: String?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmtAndReleaseBlock.getText(_cursorIndexOfErrorMessage)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfCreatedAt)
        val _tmpCompletedAt: Long?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfCompletedAt)) {
          _tmpCompletedAt = null
        } else {
          _tmpCompletedAt = _stmtAndReleaseBlock.getLong(_cursorIndexOfCompletedAt)
        }
        val _tmpLocalFilePath: String?
        if (_stmtAndReleaseBlock.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null
        } else {
          _tmpLocalFilePath = _stmtAndReleaseBlock.getText(_cursorIndexOfLocalFilePath)
        }
        _result =
            DownloadQueueEntity(_tmpId,_tmpContentId,_tmpUrl,_tmpCategory,_tmpClientId,_tmpPriority,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpTotalBytes,_tmpAttemptCount,_tmpMaxAttempts,_tmpLastAttemptAt,_tmpErrorMessage,_tmpCreatedAt,_tmpCompletedAt,_tmpLocalFilePath)
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmtAndReleaseBlock.close()
    }
  }

  public companion object {
    private val _sql: String = "SELECT * FROM download_queue WHERE content_id = ? LIMIT 1"
  }
}
