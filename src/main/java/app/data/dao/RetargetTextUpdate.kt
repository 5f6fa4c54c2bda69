/*
 * Moves every user_affirmations row whose text and ux_category both match exactly to a new
 * category and stamps updated_at, in one call on an open connection.
 */
package app.data.dao

import androidx.sqlite.SQLiteStatement
import androidx.sqlite.SQLiteConnection

internal class RetargetTextUpdate(
  private val updatedAt: Long,
  private val newCategory: String,
  private val text: String,
  private val oldCategory: String,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    val _cur: SQLiteConnection = _connection
    val _stmt: SQLiteStatement = _cur.prepare("""
        |
        |        UPDATE user_affirmations
        |        SET ux_category = ?, updated_at = ?
        |        WHERE text = ? AND ux_category = ?
        |        
        """.trimMargin())
    try {
      // Bind indexes follow the placeholder order in the SQL, not the constructor order, so
      // newCategory binds first and updatedAt second.
      _stmt.bindText(1, newCategory)
      _stmt.bindLong(2, updatedAt)
      _stmt.bindText(3, text)
      _stmt.bindText(4, oldCategory)
      _stmt.step()
    } finally {
      // Closing in finally frees the statement even when step throws.
      _stmt.close()
    }
  }
}
