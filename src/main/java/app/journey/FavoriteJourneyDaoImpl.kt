/*
 * Room data access for saved favorite journeys: inserts, deletes, lookups, counts and column
 * updates, each run as one block on the shared AppDatabase_Impl. insert and delete pass this DAO
 * into a FavoriteJourneyTransaction, which reads the two adapter fields back from it, so init must
 * set those fields before either call. Reads run read-only with no transaction, and every write
 * runs writable inside a transaction. observeAll and observeReadyBlends run their query again each
 * time favorite_journeys changes, while the get and count methods read once.
 */
package app.journey

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

import app.bonus.QueryDispatcher

import app.db.queries.DaoQueryBlock
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries.RoomQueryLambda

import app.db.queries2.EntityUpdateAdapter
import app.db.queries2.QueryActions
import app.db.queries2.UserDataWriter

import app.db.queries.SqlUpdateAction

import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class FavoriteJourneyDaoImpl(
  __db: AppDatabase_Impl,
) : FavoriteJourneyDao {
  public val __db: AppDatabase_Impl

  /**
   * insert reaches this adapter through FavoriteJourneyTransaction kind 0, which writes the row
   * and returns its id.
   */
  public val __insertAdapterOfFavoriteJourneyEntity: MultiEntityInsertAdapter

  /**
   * delete reaches this adapter through FavoriteJourneyTransaction kind 1, which passes it the
   * entity.
   */
  public val __upsertionAdapterOfFavoriteJourneyEntity: EntityUpdateAdapter

  init {
    this.__db = __db
    this.__insertAdapterOfFavoriteJourneyEntity = MultiEntityInsertAdapter(6)
    this.__upsertionAdapterOfFavoriteJourneyEntity = EntityUpdateAdapter(4)
  }

  /**
   * The transaction is typed as returning Any, so it is cast to a Long-returning block; the cast
   * holds because kind 0 returns the id from insertAndReturnId.
   */
  public override suspend fun insert(favorite: FavoriteJourneyEntity): Long = performSuspending(__db, false, true, FavoriteJourneyTransaction(this, favorite, 0) as (SQLiteConnection) -> Long)

  /**
   * Kind 1 returns Unit after it hands the entity to the update adapter, which fits the Unit block
   * cast here.
   */
  public override suspend fun delete(favorite: FavoriteJourneyEntity) { performSuspending(__db, false, true, FavoriteJourneyTransaction(this, favorite, 1) as (SQLiteConnection) -> Unit) }

  /**
   * Deletes by id alone, so the caller does not need a loaded entity.
   */
  public override suspend fun deleteById(id: Long) { performSuspending(__db, false, true, DaoQueryBlock(id, 9)) }

  public override suspend fun findByJourneyId(journeyId: String): FavoriteJourneyEntity? {
    return performSuspending(__db, true, false, QueryDispatcher(journeyId, 21)) as FavoriteJourneyEntity?
  }

  public override fun observeAll(): Flow<List<FavoriteJourneyEntity>> {
    // The flow emits the current list when collected, then again after each change to
    // favorite_journeys.
    return createFlow(__db, false, arrayOf("favorite_journeys"), RoomQueryLambda(21)) as Flow<List<FavoriteJourneyEntity>>
  }

  public override suspend fun getById(id: Long): FavoriteJourneyEntity? {
    return performSuspending(__db, true, false, DaoQueryBlock(id, 11)) as FavoriteJourneyEntity?
  }

  public override fun observeReadyBlends(): Flow<List<FavoriteJourneyEntity>> {
    return createFlow(__db, false, arrayOf("favorite_journeys"), RoomQueryLambda(20)) as Flow<List<FavoriteJourneyEntity>>
  }

  /**
   * This one-shot read uses a different query block from observeReadyBlends, so the two results
   * are defined separately.
   */
  public override suspend fun getReadyBlends(): List<FavoriteJourneyEntity> {
    return performSuspending(__db, true, false, RoomQueryLambda(24)) as List<FavoriteJourneyEntity>
  }

  public override suspend fun getAll(): List<FavoriteJourneyEntity> {
    return performSuspending(__db, true, false, RoomQueryLambda(23)) as List<FavoriteJourneyEntity>
  }

  public override suspend fun getMostRecent(): FavoriteJourneyEntity? {
    return performSuspending(__db, true, false, RoomQueryLambda(27)) as FavoriteJourneyEntity?
  }

  public override suspend fun countReadyBlends(): Int {
    return performSuspending(__db, true, false, RoomQueryLambda(22)) as Int
  }

  public override suspend fun getAllBlendPaths(): List<String> {
    return performSuspending(__db, true, false, RoomQueryLambda(19)) as List<String>
  }

  public override suspend fun getMostRecentReadyBlend(): FavoriteJourneyEntity? {
    return performSuspending(__db, true, false, RoomQueryLambda(25)) as FavoriteJourneyEntity?
  }

  public override suspend fun count(): Int {
    return performSuspending(__db, true, false, RoomQueryLambda(26)) as Int
  }

  /**
   * The name is written as given.
   */
  public override suspend fun updateCustomName(id: Long, name: String) { performSuspending(__db, false, true, UserDataWriter(name, id, 7)) }

  public override suspend fun clearBlendInfo(id: Long) { performSuspending(__db, false, true, DaoQueryBlock(id, 8)) }

  public override suspend fun clearOtherBlends(id: Long) { performSuspending(__db, false, true, DaoQueryBlock(id, 10)) }

  /**
   * trackUri, durationMs and id go into a single QueryActions block, so both values are written in
   * the same transaction.
   */
  public override suspend fun updateBlendInfo(
    id: Long,
    trackUri: String?,
    durationMs: Long,
  ) { performSuspending(__db, false, true, QueryActions(durationMs, id, trackUri, 1)) }

  public override suspend fun updateSoundscapeTrackId(id: Long, trackId: String?) { performSuspending(__db, false, true, UserDataWriter(trackId, id, 6)) }

  /**
   * Both nullable values go in one SqlUpdateAction block, so they are written in the same
   * transaction and are either applied together or not at all.
   */
  public override suspend fun updateSoundscapeSelection(
    id: Long,
    trackId: String?,
    selectionJson: String?,
  ) { performSuspending(__db, false, true, SqlUpdateAction(id, trackId, selectionJson)) }
}
