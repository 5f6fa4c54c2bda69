package app.data.dao

import app.db.sqlite.CursorHandle
import app.db.sqlite.CursorSource

internal class RetargetTextUpdate(
  private val updatedAt: Long,
  private val newCategory: String,
  private val text: String,
  private val oldCategory: String,
) : Function1<CursorSource, Unit> {
  override fun invoke(_connection: CursorSource) {
    val _cur: CursorSource = _connection
    // The old category in the WHERE clause means rows already moved elsewhere are left alone.
    val _stmt: CursorHandle = _cur.openCursor("""
        |
        |        UPDATE user_affirmations
        |        SET ux_category = ?, updated_at = ?
        |        WHERE text = ? AND ux_category = ?
        |        
        """.trimMargin())
    try {
      // Binding order (newCategory, updatedAt, text, oldCategory) differs from constructor order
      // (updatedAt, newCategory, text, oldCategory). Keep both in step with the SQL.
      _stmt.setString(1, newCategory)
      _stmt.setLong(2, updatedAt)
      _stmt.setString(3, text)
      _stmt.setString(4, oldCategory)
      _stmt.moveToNext()
    } finally {
      _stmt.close()
    }
  }
}
