/*
 * Implements the segment exposure DAO by running each call through Room's performSuspending on the
 * user database. Reads pass isReadOnly true and no transaction, while writes pass false and run
 * inside a transaction. Each body hands the connection to a query object built from its arguments
 * and an integer code, and the untyped result is cast to the declared return type. Only
 * deleteBySegmentIds assembles SQL itself, because the length of its IN list changes from call to
 * call.
 */
package app.data.dao

import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.AffirmationQueries
import app.db.queries2.RecordQueries
import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.SegmentExposureDao
import com.velroren.sdk.android.data.db.SegmentExposureEntity
import com.velroren.sdk.android.data.db.UserDatabase_Impl

public class SegmentExposureDaoImpl(
  private val __db: UserDatabase_Impl,
) : SegmentExposureDao {
  /**
   * One adapter instance is created with the DAO and reused by every upsertAll call.
   */
  internal val upsertAdapter = MultiEntityInsertAdapter(26)

  /**
   * The whole list is written in one transaction, so an exception partway through rolls back all
   * items rather than leaving some stored.
   */
  public override suspend fun upsertAll(items: List<SegmentExposureEntity>): Unit = performSuspending(__db,
      false,
      true,
      {
        upsertAdapter.insert(it, items as List<Nothing>)
      }
      )

  /**
   * The query object's result is untyped, so it is cast to Int here.
   */
  public override suspend fun countByUser(userId: String): Int = performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 9)(it)
      }
      ) as Int as Int

  public override suspend fun getByUser(userId: String): List<SegmentExposureEntity> =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 11)(it)
      }
      ) as List<SegmentExposureEntity> as List<SegmentExposureEntity>

  public override suspend fun getHeardSegmentIds(userId: String): List<String> =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 10)(it)
      }
      ) as List<String> as List<String>

  /**
   * The SQL text depends on segmentIds.size, so it is built before the transaction starts and
   * handed to the statement object along with userId and the ids. For three ids the text ends with
   * IN (?,?,?).
   */
  public override suspend fun deleteBySegmentIds(userId: String, segmentIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM segment_exposure WHERE user_id = ? AND segment_id IN (")
    // One "?" per segment id in the IN list
    appendPlaceholders(_stringBuilder, segmentIds.size)
    val _sql: String = _stringBuilder.append(")").toString()
    return performSuspending(__db,
      false,
      true,
      {
        ListArgStatement(segmentIds, _sql, userId, 2)(it)
        }
      )
  }

  /**
   * userId and keep are passed through unchanged, and the call runs as a write inside its own
   * transaction.
   */
  public override suspend fun pruneToMostRecent(userId: String, keep: Int): Unit =
      performSuspending(__db,
      false,
      true,
      {
        RecordQueries(userId, keep, 12)(it)
        }
      )

  public override suspend fun deleteByUser(userId: String): Unit = performSuspending(__db,
      false,
      true,
      {
        SingleArgQuery(userId, 12)(it)
      }
      )

  /**
   * Follows the same read pattern as countByUser, but keyed on both userId and voiceId.
   */
  public override suspend fun countByUserAndVoice(userId: String, voiceId: String): Int =
      performSuspending(__db,
      true,
      false,
      {
        AffirmationQueries(13, userId, voiceId)(it)
        }
      ) as Int as Int

  public override suspend fun getByUserAndVoice(userId: String, voiceId: String): List<SegmentExposureEntity> = performSuspending(__db,
      true,
      false,
      {
        AffirmationQueries(14, userId, voiceId)(it)
        }
      ) as List<SegmentExposureEntity> as List<SegmentExposureEntity>
}
