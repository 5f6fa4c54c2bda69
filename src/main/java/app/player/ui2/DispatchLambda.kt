/*
 * Bundles several unrelated callbacks into one callable: the integer kind picks a branch, and the
 * four stored values are cast to whatever that branch needs. The branches fill a lazy list, run a
 * caller-supplied count query, load user recordings from a SQLite connection, build a
 * scroll-position disposable, choose a slider thumb from a touch offset, or delete an alarm
 * recording. The typed constructors fix kinds 0, 6 and 7, while the general one takes any kind.
 * Every kind other than 0 to 3 and 6, including 7, reaches the alarm deletion branch. A value of
 * the wrong type only fails when invoke casts it.
 */
package app.player.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.velroren.sdk.android.data.db.UserRecordingEntity

import alarm.ui.AlarmSoundUiModel
import alarm.ui.AlarmIntent.ClearAction
import alarm.ui.DeleteAlarmRecording
import app.affirmation.core.CommonUtils
import app.transition.ItemContentLambda
import app.ui.collection.ScrollPositionDisposable
import app.ui.soundscape.SwitchLambda
import bundle.EntityMapper

import kotlin.math.abs

/** Several unrelated single-argument callbacks sharing one class; [kind] selects which one runs. */
class DispatchLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 0: first holds the list state, fourth the per-item callback and second a state passed
     * to each item; the arguments arrive in a different order than the slots they fill.
     */
    constructor(first: State<*>, third: MutableState<*>, fourth: Function1<*, *>, second: State<*>) :
        this(0, first, second, third, fourth)

    /**
     * Kind 6: third and second hold the start and end positions, and fourth receives the chosen
     * thumb name.
     */
    constructor(first: PointerInputScope, third: MutableState<*>, second: MutableState<*>, fourth: MutableState<*>) :
        this(6, first, second, third, fourth)

    /**
     * Kind is given last here, and this is the only constructor that reaches kinds 1, 2 and 3.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Kind 7 runs the else branch: fourth is the intent handler, first the sound list, third the
     * playing flag and second the selected key.
     */
    constructor(fourth: Function1<*, *>, first: List<*>, third: MutableState<*>, second: MutableState<*>) :
        this(7, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                val value = (first as State<List<*>>).value
                val list = ArrayList<Any?>()
                val iterator = value.iterator()
                // The shown list is built empty; any element in the source is reported as an error.
                if (iterator.hasNext()) {
                    throw CommonUtils.unexpectedElement(iterator)
                }
                val keyMapper = EntityMapper(20)
                // Key, content type and item content all capture the same list, so each index they
                // receive refers to it; the item content is wrapped as a tracked composable lambda
                // that carries the callback and the second state.
                scope.items(
                    list.size,
                    SwitchLambda(5, keyMapper, list),
                    ContentTypeLambda(0, list),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        ItemContentLambda(list, fourth as Function1<*, *>, second as State<*>, 1)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            1 -> {
                // First is the SQL text; second and third fill placeholders 1 and 2, and the
                // fourth list fills 3 onward, so with two extra values the query needs four
                // placeholders.
                val firstValue = second as String
                val secondValue = third as String
                val values = fourth as List<String>
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(first as String)
                val count = try {
                    statement.bindText(1, firstValue)
                    statement.bindText(2, secondValue)
                    // Remaining values follow the two fixed parameters.
                    var index = 3
                    for (value in values) {
                        statement.bindText(index, value)
                        index++
                    }
                    // Only the first column of the first row is read, and toInt keeps only its low
                    // 32 bits; a query that returns no row yields 0.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close()
                }
                return count
            }
            2 -> {
                val userId = first as String
                val affirmationId = second as String
                val recordingKind = third as String
                val excludedId = fourth as String
                val connection = arg as SQLiteConnection
                // The bind order below must match these four placeholders: user, affirmation,
                // kind, then the id to exclude.
                val statement = connection.prepare("\n        SELECT * FROM user_recordings\n        WHERE user_id = ? AND affirmation_id = ?\n          AND kind = ? AND override_active = 1 AND id != ?\n    ")
                val list = try {
                    statement.bindText(1, userId)
                    statement.bindText(2, affirmationId)
                    statement.bindText(3, recordingKind)
                    statement.bindText(4, excludedId)
                    // Indices are looked up by name once, before the row loop, and a column absent
                    // from the result throws here rather than on each row.
                    val columnId = getColumnIndexOrThrow(statement, "id")
                    val columnUserId = getColumnIndexOrThrow(statement, "user_id")
                    val columnAffirmationId = getColumnIndexOrThrow(statement, "affirmation_id")
                    val columnCustomText = getColumnIndexOrThrow(statement, "custom_text")
                    val columnPerspective = getColumnIndexOrThrow(statement, "perspective")
                    val columnFilePath = getColumnIndexOrThrow(statement, "file_path")
                    val columnDurationMs = getColumnIndexOrThrow(statement, "duration_ms")
                    val columnCreatedAt = getColumnIndexOrThrow(statement, "created_at")
                    val columnRmsDb = getColumnIndexOrThrow(statement, "rms_db")
                    val columnPeakDb = getColumnIndexOrThrow(statement, "peak_db")
                    val columnGainAdjustmentDb = getColumnIndexOrThrow(statement, "gain_adjustment_db")
                    val columnSampleRate = getColumnIndexOrThrow(statement, "sample_rate")
                    val columnOverrideActive = getColumnIndexOrThrow(statement, "override_active")
                    val columnKind = getColumnIndexOrThrow(statement, "kind")
                    val result = ArrayList<UserRecordingEntity>()
                    while (statement.step()) {
                        val id = statement.getText(columnId)
                        val rowUserId = statement.getText(columnUserId)
                        // Nullable columns are tested with isNull first so that SQL NULL becomes
                        // Kotlin null; id, user, perspective, file path and kind are read as text
                        // without that check.
                        val rowAffirmationId =
                            if (statement.isNull(columnAffirmationId)) null else statement.getText(columnAffirmationId)
                        val customText =
                            if (statement.isNull(columnCustomText)) null else statement.getText(columnCustomText)
                        val perspective = statement.getText(columnPerspective)
                        val filePath = statement.getText(columnFilePath)
                        val durationMs =
                            if (statement.isNull(columnDurationMs)) null else statement.getLong(columnDurationMs).toInt()
                        val createdAt =
                            if (statement.isNull(columnCreatedAt)) null else statement.getLong(columnCreatedAt)
                        // Real columns come back as Double and are narrowed to Float.
                        val rmsDb =
                            if (statement.isNull(columnRmsDb)) null else statement.getDouble(columnRmsDb).toFloat()
                        val peakDb =
                            if (statement.isNull(columnPeakDb)) null else statement.getDouble(columnPeakDb).toFloat()
                        val gainAdjustmentDb =
                            if (statement.isNull(columnGainAdjustmentDb)) null
                            else statement.getDouble(columnGainAdjustmentDb).toFloat()
                        val sampleRate =
                            if (statement.isNull(columnSampleRate)) null else statement.getLong(columnSampleRate).toInt()
                        // The column is stored as an integer, and any nonzero value counts as
                        // active.
                        val overrideActive = statement.getLong(columnOverrideActive).toInt() != 0
                        val rowKind = statement.getText(columnKind)
                        result.add(
                            UserRecordingEntity(
                                id, rowUserId, rowAffirmationId, customText, perspective, filePath, durationMs,
                                createdAt, rmsDb, peakDb, gainAdjustmentDb, sampleRate, overrideActive, rowKind
                            )
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
                // The list is empty when no row matches.
                return list
            }
            3 -> {
                // The call argument is not used; this branch only packages the stored values.
                return ScrollPositionDisposable(
                    third as BooleanArray,
                    fourth as Array<String>,
                    second as LazyListState,
                    first as Function3<*, *, *, *>
                )
            }
            6 -> {
                // Picks the range thumb nearest to the touch position.
                val fraction = ((arg as Offset).x / (first as PointerInputScope).size.width).coerceIn(0f, 1f)
                val start = third as MutableState<Number>
                val distanceToStart = abs(fraction - start.value.toFloat())
                val distanceToEnd = abs(fraction - (second as MutableState<Number>).value.toFloat())
                // Worked through case by case, the condition gives start exactly when the start
                // distance is strictly smaller and end otherwise, so ties go to end; with start
                // 0.2, end 0.6 and fraction 0.5, the distances 0.3 and 0.1 pick end.
                val thumb = if ((!(distanceToStart <= 0.08f) || !(distanceToStart < distanceToEnd)) &&
                    (distanceToEnd <= 0.08f && distanceToEnd <= distanceToStart || !(distanceToStart < distanceToEnd))
                ) "end" else "start"
                (fourth as MutableState<String>).value = thumb
                return Unit
            }
            else -> {
                // The argument is the key of the recording to delete.
                val key = arg as String
                val playing = third as MutableState<Boolean>
                val isPlaying = playing.value
                val function = fourth as Function1<Any, Any?>
                // While playing, ClearAction is sent and the flag is reset before the delete
                // intent, so the handler receives them in that order.
                if (isPlaying) {
                    function(ClearAction)
                    playing.value = false
                }
                val selected = second as MutableState<String>
                // A removed selection falls back to another entry of the list, or to none.
                if (selected.value == key) {
                    // Example: with keys [a, b], a selected and a deleted, b becomes selected;
                    // with only [a], the selection becomes the empty string.
                    val model = (first as List<*>).firstOrNull { (it as AlarmSoundUiModel?)?.key != key } as AlarmSoundUiModel?
                    selected.value = model?.key ?: ""
                }
                // This intent is sent whether or not the deleted key was selected.
                function(DeleteAlarmRecording(key))
                return Unit
            }
        }
    }
}
