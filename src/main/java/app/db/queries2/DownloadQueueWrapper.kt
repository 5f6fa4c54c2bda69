/*
 * Holds a lookup of one download_queue row by its id, plus two small function objects used by
 * drawing and callback code. The lookup prepares its SQL, binds the id, maps the row if there is
 * one into a DownloadQueueEntity, and closes the statement in finally. DayBarChartDrawer is
 * invoked with a DrawScope and lays out one bar per entry in days, left to right. It splits the
 * width equally after fixed gaps and scales each bar's height against maxValue. OffsetCallback
 * adapts a one-argument Long call into the two-argument callback it holds.
 */
package app.db.queries2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.progress.DayListeningData
import app.audio.ContentCategory
import app.profile.data.UtilityHelper
import app.theme.AppColors
import com.dalsatro.app.data.db.DownloadQueueEntity

/**
 * Uses the same row mapping as the content-id lookup, keyed on the id column instead. The result
 * is the matching row, or null.
 */
internal class DownloadQueueWrapper(
  private val id: Long,
  private val __db: DownloadQueueDao_Impl,
) : (SQLiteConnection) -> DownloadQueueEntity? {
  public override fun invoke(_connection: SQLiteConnection): DownloadQueueEntity? {
    val _stmtAndReleaseBlock: SQLiteStatement = _connection.prepare(_sql)
    try {
      // id fills the only placeholder. An id with no row makes step return false, and the method
      // returns null.
      _stmtAndReleaseBlock.bindLong(1, id)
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
    private val _sql: String = "SELECT * FROM download_queue WHERE id = ? LIMIT 1"
  }
}

/**
 * Draws one rounded bar per day, scaled to 90% of the canvas height relative to [maxValue].
 */
internal class DayBarChartDrawer(
  private val maxValue: Long,
  private val days: List<DayListeningData>,
) : (DrawScope) -> Unit {
  public override fun invoke(scope: DrawScope) {
    with(scope) {
      val width = size.width
      // The width left after the gaps is split evenly, with days.size - 1 gaps between bars. At
      // density 1, a 300 px canvas with 5 days and 12 px gaps gives (300 - 12 * 4) / 5 = 50.4 px
      // per bar.
      val barWidth = (width - 12.dp.toPx() * (days.size - 1)) / days.size
      val gap = 12.dp.toPx()
      days.forEachIndexed { index, day ->
        val barHeight: Float
        // Heights are relative to maxValue, and a day equal to it reaches 90% of the canvas
        // height. For example, 30 minutes against 60 on a 200 px canvas gives 200 * 0.5 * 0.9 = 90
        // px. When maxValue is 0 or less, every bar gets height 0 and no division happens.
        if (maxValue > 0L) {
          val ratio = day.minutes.toFloat() / maxValue
          barHeight = size.height * ratio * 0.9f
        } else {
          barHeight = 0f
        }
        // In the example, bar index 2 starts at (50.4 + 12) * 2 = 124.8 px. y counts from the top,
        // so subtracting the height anchors each bar to the bottom edge: 200 - 90 = 110.
        val x = (barWidth + gap) * index
        val y = size.height - barHeight
        // Days with any minutes use AppColors.Accent, and days with zero minutes use the fixed
        // color.
        val color = if (day.minutes > 0L) AppColors.Accent else Color(0xFF2A2A2A)
        drawRoundRect(
          color = color,
          topLeft = Offset(x, y),
          size = Size(barWidth, barHeight),
          cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
        )
      }
    }
  }
}

/**
 * Forwards the received value shifted by 12, together with [fixedValue], to [callback].
 */
internal class OffsetCallback(
  private val fixedValue: Long,
  private val callback: (Long, Long) -> Unit,
) : (Long) -> Unit {
  /**
   * An input of 5 with fixedValue 9 calls callback(17, 9). The addition is on Long, so it wraps
   * only past Long.MAX_VALUE.
   */
  public override fun invoke(input: Long) {
    callback(input + 12L, fixedValue)
  }
}
