/*
 * Updates one exposure_entries row's status, heard duration and heard percent, matched by id.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class UpdateExposureStatusLambda(
  private val heardPercent: Float,
  private val heardDurationMs: Int,
  private val status: String,
  private val entryId: String,
): (SQLiteConnection) -> Unit {
  override fun invoke(_connection: SQLiteConnection) {
    val cur = _connection.prepare("\n        UPDATE exposure_entries \n        SET exposure_status = ?, heard_duration_ms = ?, heard_percent = ? \n        WHERE id = ?\n    ")
    try {
        // Bind order follows the SET list, with the id last for WHERE; an unknown id updates
        // nothing and raises no error.
        cur.bindText(1, status)
        cur.bindInt(2, heardDurationMs)
        cur.bindFloat(3, heardPercent)
        cur.bindText(4, entryId)
        cur.step()
      } finally {
        cur.close()
      }
  }
}
