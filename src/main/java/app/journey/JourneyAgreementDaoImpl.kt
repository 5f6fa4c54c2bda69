/*
 * Room data access for journey agreement records, addressed by a journey id and user id pair. It
 * writes, reads, checks versions, observes and deletes, and each method runs as one block on the
 * shared AppDatabase_Impl. Reads run read-only outside a transaction, while writes run inside one.
 */
package app.journey

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

import app.bonus.QueryDispatcher

import app.db.queries.MultiEntityInsertAdapter

import app.db.queries2.AffirmationQueries


import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.JourneyAgreementDao
import com.dalsatro.app.data.db.journey.JourneyAgreementEntity

import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class JourneyAgreementDaoImpl(
  __db: AppDatabase_Impl,
) : JourneyAgreementDao {
  public val __db: AppDatabase_Impl

  public val __upsertionAdapterOfJourneyAgreementEntity: MultiEntityInsertAdapter

  init {
    this.__db = __db
    this.__upsertionAdapterOfJourneyAgreementEntity = MultiEntityInsertAdapter(7)
  }

  /**
   * The block runs in a write transaction.
   */
  public override suspend fun upsertAgreement(agreement: JourneyAgreementEntity) {
    // insertAndReturnId yields the row id, which is dropped here because the method returns
    // nothing.
    performSuspending(__db, false, true, { connection: SQLiteConnection -> __upsertionAdapterOfJourneyAgreementEntity.insertAndReturnId(connection, agreement) })
  }

  public override suspend fun getAgreement(journeyId: String, userId: String): JourneyAgreementEntity? {
    return performSuspending(__db, true, false, AffirmationQueries(4, journeyId, userId)) as JourneyAgreementEntity?
  }

  public override suspend fun hasAgreedToVersion(
    journeyId: String,
    minVersion: Int,
    userId: String,
  ): Boolean {
    // JourneyQuery's kind 0 (R8 merged it with chip-row lambdas that can't compile yet): the same check. COUNT(*) > 0
    // yields one row holding 0 or 1; an older agreed version counts as not agreed.
    return performSuspending(__db, true, false) { connection: SQLiteConnection ->
      val stmt = connection.prepare("\n        SELECT COUNT(*) > 0 FROM journey_agreements \n        WHERE journey_id = ? AND user_id = ? AND agreed_version >= ?\n    ")
      // Placeholders are bound in SQL order: journey id, user id, then version. That differs from
      // the parameter order, so moving the binds would compare the wrong values.
      try {
        stmt.bindText(1, journeyId)
        stmt.bindText(2, userId)
        stmt.bindLong(3, minVersion.toLong())
        // If a row has agreed_version 3, then minVersion 2 reads 1 and gives true, and minVersion
        // 4 reads 0 and gives false. A step that finds no row also gives false.
        if (stmt.step()) stmt.getLong(0).toInt() != 0 else false
      } finally {
        // Closed in finally so the prepared statement is released even when a bind or step throws.
        stmt.close()
      }
    }
  }

  public override fun observeAgreement(journeyId: String, userId: String): Flow<JourneyAgreementEntity?> {
    // The value is nullable and is computed again after every change to journey_agreements,
    // including changes made for other users or journeys.
    return createFlow(__db, false, arrayOf("journey_agreements"), AffirmationQueries(3, journeyId, userId)) as Flow<JourneyAgreementEntity?>
  }

  public override suspend fun deleteAgreement(journeyId: String, userId: String) {
    performSuspending(__db, false, true, AffirmationQueries(2, journeyId, userId))
  }

  public override suspend fun deleteAllForUser(userId: String) {
    performSuspending(__db, false, true, QueryDispatcher(userId, 22))
  }
}
