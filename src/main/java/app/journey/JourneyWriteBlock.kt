/*
 * Packs three unrelated jobs into one function object, chosen by arity. Arity 0 updates the three
 * spatial schedules of a journey_customisation row, and arity 1 updates a music_installs row. Any
 * other arity, which the waveform constructor sets to 2, draws a peak waveform into a Compose
 * DrawScope. The six fields are reused by position: first, second and third carry the strings or
 * the peaks and trim fractions, millis carries a timestamp or a duration, and last carries the key
 * string or the scale state.
 */
package app.journey

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.sqlite.SQLiteConnection
import app.theme.AppColors

internal class JourneyWriteBlock private constructor(
    private val arity: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val millis: Long,
    private val last: Any?,
) : (Any?) -> Any? {
    /**
     * The caller passes arity itself to pick between the two SQL branches. second and third may be
     * null here, but only the music_installs branch accepts null for them.
     */
    constructor(
        first: String,
        second: String?,
        third: String?,
        millis: Long,
        last: String,
        arity: Int,
    ) : this(arity, first, second, third, millis, last)

    /**
     * Fixes arity at 2. The trim fractions go into second and third, the duration in milliseconds
     * into millis, and the zoom state into last.
     */
    constructor(
        peaks: FloatArray,
        durationMs: Long,
        trimStart: Float?,
        trimEnd: Float?,
        scaleState: MutableFloatState,
    ) : this(2, peaks, trimStart, trimEnd, durationMs, scaleState)

    override fun invoke(p: Any?): Any? {
        return when (arity) {
            0 -> {
                val db = p as SQLiteConnection
                val statement = db.prepare(
                    "UPDATE journey_customisation SET toroidal_schedule = ?, nine_d9_schedule = ?, d9_schedule = ?, updated_at = ? WHERE user_id = ?",
                )
                try {
                    // This branch casts second and third to non-null String, so a null schedule
                    // throws before the UPDATE runs.
                    statement.bindText(1, first as String)
                    statement.bindText(2, second as String)
                    statement.bindText(3, third as String)
                    statement.bindLong(4, millis)
                    statement.bindText(5, last as String)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            1 -> {
                val db = p as SQLiteConnection
                // installed_at changes only when the new status is INSTALLED, and otherwise keeps
                // its old value, so error or progress updates never wipe the install time.
                val statement = db.prepare(
                    """
        UPDATE music_installs 
        SET status = ?,
            file_path = ?,
            error_message = ?,
            installed_at = CASE WHEN ? = 'INSTALLED' THEN ? ELSE installed_at END,
            updated_at = ?
        WHERE track_id = ?
    """,
                )
                val status = first as String
                try {
                    statement.bindText(1, status)
                    val filePath = second as String?
                    if (filePath == null) statement.bindNull(2) else statement.bindText(2, filePath)
                    val errorMessage = third as String?
                    if (errorMessage == null) statement.bindNull(3) else statement.bindText(3, errorMessage)
                    // The status is bound a second time for the CASE test, and millis fills both
                    // installed_at and updated_at.
                    statement.bindText(4, status)
                    statement.bindLong(5, millis)
                    statement.bindLong(6, millis)
                    statement.bindText(7, last as String)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            else -> {
                // The drawing branch receives the DrawScope through the same untyped parameter
                // that the SQL branches use for the connection.
                val scope = p as DrawScope
                val w = scope.size.width
                val h = scope.size.height
                val cy = h / 2f
                val peaks = first as FloatArray
                if (peaks.isNotEmpty()) {
                    // Bars split the width evenly. For example, width 300 with 100 peaks gives 3
                    // px bars, and bar i is centred at 3i + 1.5.
                    val barW = w / peaks.size
                    val trimStart = second as Float?
                    val trimEnd = third as Float?
                    var i = 0
                    for (peak in peaks) {
                        val cx = i * barW + barW / 2f
                        // Height is 85% of the canvas scaled by the peak, and never below 2 px.
                        // With height 100, a peak of 0.5 gives 42.5, and a peak of 0 still shows a
                        // 2 px stub.
                        val barH = (peak * h * 0.85f).coerceAtLeast(2f)
                        // The trims are fractions of the width, and a bar is active when its
                        // centre lies inside them. Both must be set for dimming to apply,
                        // otherwise every bar is active.
                        val color = if (trimStart != null && trimEnd != null) {
                            val sx = trimStart * w
                            val ex = trimEnd * w
                            if (cx in sx..ex) AppColors.waveformActive else AppColors.waveformInactive
                        } else {
                            AppColors.waveformActive
                        }
                        scope.drawLine(
                            color = color,
                            start = Offset(cx, cy - barH / 2f),
                            end = Offset(cx, cy + barH / 2f),
                            strokeWidth = barW * 0.65f,
                            cap = StrokeCap.Round,
                        )
                        i++
                    }
                    val dur = millis / 1000f
                    val scale = last as MutableFloatState
                    // The tick spacing depends on the visible seconds, which are the duration
                    // divided by the scale. For example, 8000 ms at scale 2 gives 4, so ticks come
                    // every 1.0 s, at 1 to 7 s. A scale of 0 makes the ratio infinite or NaN, and
                    // both fall to the 2.0 s spacing.
                    val masInterval = when {
                        dur / scale.floatValue <= 2f -> 0.5f
                        dur / scale.floatValue <= 5f -> 1.0f
                        else -> 2.0f
                    }
                    var t = masInterval
                    // Ticks start at one interval and stop before the end, so none is drawn at 0
                    // or at the full duration, and a zero duration draws none.
                    while (t < dur) {
                        // The tick position uses the unscaled duration, so the scale changes only
                        // the spacing and not where a given second lands.
                        val x = t / dur * w
                        scope.drawLine(AppColors.waveformTick.copy(alpha = 0.3f), Offset(x, h - 12f), Offset(x, h), strokeWidth = 1f)
                        t += masInterval
                    }
                    if (trimStart != null && trimEnd != null) {
                        val sx = trimStart * w
                        val ex = trimEnd * w
                        // Shades the parts outside the trim range, and skips each side when the
                        // trim already reaches that edge.
                        if (sx > 0f) scope.drawRect(Color.Black.copy(alpha = 0.2f), Offset(0f, 0f), Size(sx, h))
                        if (ex < w) scope.drawRect(Color.Black.copy(alpha = 0.2f), Offset(ex, 0f), Size(w - ex, h))
                    }
                } else {
                    // With no peaks, a flat midline stands in for the waveform.
                    scope.drawLine(AppColors.waveformInactive, Offset(0f, cy), Offset(w, cy), strokeWidth = 2f)
                }
                Unit
            }
        }
    }
}
