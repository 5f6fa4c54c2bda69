/*
 * Runs either one flag update against the affirmation tables or one waveform draw, depending on
 * the type code fixed at construction. The two public constructors fill the same private slots:
 * the id constructor stores updatedAt and a String id, and the waveform constructor stores a color
 * and a sample list with type 3. invoke must receive a SQLiteConnection for types 0 to 2 and a
 * DrawScope otherwise, because each branch casts its receiver to the type it needs.
 */
package app.data.dao

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.max
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.SQLiteConnection
import app.theme.AppColors

// Types 0-2 write a flag column for one id; type 3 draws the recent waveform with the given color.
internal class UserAffirmationActiveUpdate private constructor(
  private val active: Boolean,
  updatedAt: Long,
  private val payload: Any,
  private val type: Int,
) : Function1<Any, Unit> {
  /**
   * This slot holds updatedAt for the SQL branches but the color for the drawing branch, because
   * the waveform constructor passes color in the updatedAt position.
   */
  private val entityTable = updatedAt

  constructor(
    active: Boolean,
    updatedAt: Long,
    id: String,
    type: Int,
  ) : this(active = active, updatedAt = updatedAt, payload = id, type = type)

  constructor(
    active: Boolean,
    wave: List<Float>,
    color: Long,
  ) : this(active = active, updatedAt = color, payload = wave, type = 3)

  /**
   * The receiver is typed Any so one class can serve both a connection and a DrawScope. A receiver
   * of the wrong kind for the type fails at the cast with ClassCastException.
   */
  override fun invoke(_connection: Any) {
    when (type) {
      0 -> {
        val _cur: SQLiteConnection = _connection as SQLiteConnection
        val _stmt: SQLiteStatement = _cur.prepare("UPDATE user_affirmations SET is_active = ?, updated_at = ? WHERE id = ?")
        try {
          // The boolean is stored as the integer 1 or 0.
          _stmt.bindLong(1, if (active) 1L else 0L)
          _stmt.bindLong(2, entityTable)
          _stmt.bindText(3, payload as String)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        val _cur_1: SQLiteConnection = _connection as SQLiteConnection
        // Same bind and close pattern as type 0, but against affirmation_ratings keyed by
        // affirmation_id.
        val _stmt_1: SQLiteStatement = _cur_1.prepare("UPDATE affirmation_ratings SET is_blocked = ?, updated_at = ? WHERE affirmation_id = ?")
        try {
          _stmt_1.bindLong(1, if (active) 1L else 0L)
          _stmt_1.bindLong(2, entityTable)
          _stmt_1.bindText(3, payload as String)
          _stmt_1.step()
        } finally {
          _stmt_1.close()
        }
      }
      2 -> {
        val _cur_2: SQLiteConnection = _connection as SQLiteConnection
        val _stmt_2: SQLiteStatement = _cur_2.prepare("UPDATE affirmation_ratings SET is_favorite = ?, updated_at = ? WHERE affirmation_id = ?")
        try {
          _stmt_2.bindLong(1, if (active) 1L else 0L)
          _stmt_2.bindLong(2, entityTable)
          _stmt_2.bindText(3, payload as String)
          _stmt_2.step()
        } finally {
          _stmt_2.close()
        }
      }
      else -> {
        // Reached for type 3 and for any type code other than 0 to 2.
        val scope: DrawScope = _connection as DrawScope
        val w = scope.size.width
        val h = scope.size.height
        val midY = h / 2f
        @Suppress("UNCHECKED_CAST")
        val wave = payload as List<Float>
        // Bars are drawn only when active is true and samples exist; otherwise a flat idle line
        // runs across the vertical middle.
        if (active && wave.isNotEmpty()) {
          val count = 60
          // Only the newest 60 samples are drawn.
          val bars = wave.takeLast(count)
          val barW = w / count
          bars.forEachIndexed { i, amp ->
            val x = w - (count - i) * barW
            // The 4-pixel floor keeps silent samples visible. For example, amp 0.5 with h = 100
            // gives 0.5 × 100 × 0.8 = 40.
            val barH = max(amp * h * 0.8f, 4f)
            scope.drawLine(
              color = Color(entityTable.toULong()),
              start = Offset(x, midY - barH / 2),
              end = Offset(x, midY + barH / 2),
              strokeWidth = barW * 0.7f,
              cap = StrokeCap.Round,
            )
          }
        } else {
          scope.drawLine(
            color = AppColors.idleWaveform,
            start = Offset(0f, midY),
            end = Offset(w, midY),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
          )
        }
      }
    }
  }
}
