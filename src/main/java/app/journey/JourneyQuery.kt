/*
 * A single function object that, by its kind, either runs a SQL query on a SQLiteConnection or
 * adds items to a Compose LazyListScope. invoke takes its argument as Any? and casts it to a
 * connection or a scope, as the kind requires. The String constructor lets the caller choose the
 * kind, while the list constructor fixes kind 2. The casts in invoke therefore hold only when the
 * stored fields match the kind. The SQL kinds bind, step and close their own statement and return
 * a plain value, and the UI kind returns Unit.
 */
package app.journey

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import androidx.room.util.getColumnIndexOrThrow

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import app.ui2.MultiLambda

import app.ui.soundscape.SwitchLambda

import app.journey.ui.FilterChipItemLambda

import app.social.sharing.ListIndexLambda

import com.velroren.sdk.android.data.db.NuggetPerceivedEntity

// Kind 0: agreement version check, kind 1: latest nugget_perceived rows, kind 2: LazyRow items.
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class JourneyQuery private constructor(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
  private val number: Int,
) : Function1<Any?, Any?> {
  /**
   * The arguments arrive as first, number, kind, second and are passed to the primary constructor
   * as kind, first, second, number.
   */
  public constructor(first: String, number: Int, kind: Int, second: String) : this(kind, first, second, number)

  /**
   * Items go in first and the callback in second, and kind is fixed at 2, which fits the casts in
   * the else branch.
   */
  public constructor(callback: Function1<String, Unit>, items: List<String>, number: Int) : this(2, items, callback, number)

  public operator override fun invoke(argument: Any?): Any? {

    when(kind) {
      0 -> {
        val journeyId: String = first as String
        val userId: String = second as String
        val version: Int = number
        // The caller must pass a SQLiteConnection; any other argument throws ClassCastException
        // here.
        val _connection: SQLiteConnection = argument as SQLiteConnection
        val _stmtAndReturn: Boolean
        // The query text is the same as in hasAgreedToVersion, so the two checks give the same
        // answers only while both strings stay the same.
        val _stmt: SQLiteStatement = _connection.prepare("\n        SELECT COUNT(*) > 0 FROM journey_agreements \n        WHERE journey_id = ? AND user_id = ? AND agreed_version >= ?\n    ")
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, journeyId)
          _argIndex = 2
          _stmt.bindText(_argIndex, userId)
          _argIndex = 3
          _stmt.bindLong(_argIndex, version.toLong())
          if (_stmt.step()) {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _stmtAndReturn = _tmp != 0
          } else {
            _stmtAndReturn = false
          }
        } finally {
          _stmt.close()
        }
        return _stmtAndReturn
      }
      1 -> {
        val userId: String = first as String
        val mode: String = second as String
        // SQLite treats a negative LIMIT as no limit, so a negative number returns every matching
        // row, and zero returns an empty list.
        val limit: Int = number
        val _connection: SQLiteConnection = argument as SQLiteConnection
        val _stmtAndReturn: List<NuggetPerceivedEntity>
        // Rows come newest first by timestamp: with limit 5 and 8 matching rows, the 5 latest are
        // returned.
        val _stmt: SQLiteStatement = _connection.prepare("\n        SELECT * FROM nugget_perceived\n        WHERE user_id = ? AND mode = ?\n        ORDER BY timestamp DESC\n        LIMIT ?\n    ")
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, userId)
          _argIndex = 2
          _stmt.bindText(_argIndex, mode)
          _argIndex = 3
          _stmt.bindLong(_argIndex, limit.toLong())
          // Column positions are looked up by name once, before the loop. Each lookup throws if
          // the result lacks that column, so a renamed column fails here and not partway through a
          // row.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _cursorIndexOfStructuralFingerprint: Int = getColumnIndexOrThrow(_stmt,
              "structural_fingerprint")
          val _cursorIndexOfNuggetSequenceHash: Int = getColumnIndexOrThrow(_stmt,
              "nugget_sequence_hash")
          val _cursorIndexOfPatternOffset: Int = getColumnIndexOrThrow(_stmt, "pattern_offset")
          val _cursorIndexOfDeliveryBias: Int = getColumnIndexOrThrow(_stmt, "delivery_bias")
          val _cursorIndexOfVbmVariant: Int = getColumnIndexOrThrow(_stmt, "vbm_variant")
          val _cursorIndexOfD9Profile: Int = getColumnIndexOrThrow(_stmt, "d9_profile")
          val _cursorIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
          val _cursorIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
          val _cursorIndexOfPmCohortHash: Int = getColumnIndexOrThrow(_stmt, "pm_cohort_hash")
          val _cursorIndexOfCombinationFingerprints: Int = getColumnIndexOrThrow(_stmt,
              "combination_fingerprints")
          val _result: MutableList<NuggetPerceivedEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: NuggetPerceivedEntity
            val _tmpUserId: String
            _tmpUserId = _stmt.getText(_cursorIndexOfUserId)
            val _tmpSessionId: String
            _tmpSessionId = _stmt.getText(_cursorIndexOfSessionId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp)
            val _tmpStructuralFingerprint: Long
            _tmpStructuralFingerprint = _stmt.getLong(_cursorIndexOfStructuralFingerprint)
            val _tmpNuggetSequenceHash: Int
            // Integer columns are read as Long and narrowed with toInt, which keeps only the low
            // 32 bits; a stored 4294967297 would become 1.
            _tmpNuggetSequenceHash =
                _stmt.getLong(_cursorIndexOfNuggetSequenceHash).toInt()
            val _tmpPatternOffset: Int
            _tmpPatternOffset = _stmt.getLong(_cursorIndexOfPatternOffset).toInt()
            val _tmpDeliveryBias: Int
            _tmpDeliveryBias = _stmt.getLong(_cursorIndexOfDeliveryBias).toInt()
            val _tmpVbmVariant: Int
            _tmpVbmVariant = _stmt.getLong(_cursorIndexOfVbmVariant).toInt()
            val _tmpD9Profile: Int
            _tmpD9Profile = _stmt.getLong(_cursorIndexOfD9Profile).toInt()
            val _tmpMode: String
            _tmpMode = _stmt.getText(_cursorIndexOfMode)
            val _tmpDurationMs: Int
            _tmpDurationMs = _stmt.getLong(_cursorIndexOfDurationMs).toInt()
            val _tmpPmCohortHash: Long
            _tmpPmCohortHash = _stmt.getLong(_cursorIndexOfPmCohortHash)
            val _tmpCombinationFingerprints: String
            _tmpCombinationFingerprints = _stmt.getText(_cursorIndexOfCombinationFingerprints)
            // The arguments are positional, so they must follow the order of the
            // NuggetPerceivedEntity constructor.
            _item =
                NuggetPerceivedEntity(_tmpUserId,_tmpSessionId,_tmpTimestamp,_tmpStructuralFingerprint,_tmpNuggetSequenceHash,_tmpPatternOffset,_tmpDeliveryBias,_tmpVbmVariant,_tmpD9Profile,_tmpMode,_tmpDurationMs,_tmpPmCohortHash,_tmpCombinationFingerprints)
            _result.add(_item)
          }
          // When no rows match, the result is an empty list, never null.
          _stmtAndReturn = _result
        } finally {
          _stmt.close()
        }
        return _stmtAndReturn
      }
      else -> {
        // Every kind other than 0 or 1 lands here. It needs the list constructor's fields: first
        // must be a List<String> and second the callback, or the casts below throw.
        val scope: LazyListScope = argument as LazyListScope
        val keyLambda: MultiLambda = MultiLambda(15)
        val items: List<String> = first as List<String>
        val size: Int = items.size
        val key: SwitchLambda = SwitchLambda(17, keyLambda, items)
        val contentType: ListIndexLambda = ListIndexLambda(items, 17)
        // This local copy shadows the property, which the NAME_SHADOWING suppression allows; it
        // holds the same value.
        val number: Int = this.number
        val callback: Function1<String, Unit> = second as Function1<String, Unit>
        // Adds size items. The key and contentType lambdas both receive the list, and the content
        // of every item is a FilterChipItemLambda given the callback, the full list and number.
        scope.items(size, key, contentType,
            composableLambdaInstance(-632812321, true, FilterChipItemLambda(callback, items, number))
                as @Composable LazyItemScope.(Int) -> Unit)
        return Unit
      }
    }
  }
}
