/*
 * Stores and reads per-user category weight rows by handing one block per method to the shared
 * AppDatabase_Impl. Suspend reads run read-only outside a transaction, while writes run writable
 * inside one. The two observe methods return flows that query again whenever category_weights
 * changes. upsert and bulkUpsert share the one insert adapter built in init. Query blocks return
 * Any, and each method casts the result to its declared type without a check, so a block and its
 * method must agree on that type.
 */
package app.journey

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending

import app.bonus.QueryDispatcher

import app.db.queries.MultiEntityInsertAdapter

import app.db.queries2.AffirmationQueries
import app.db.queries2.UserDataWriter

import androidx.sqlite.SQLiteConnection

import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.CategoryWeightDao
import com.dalsatro.app.data.db.journey.CategoryWeightEntity

import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class CategoryWeightDaoImpl(
  __db: AppDatabase_Impl,
) : CategoryWeightDao {
  public val __db: AppDatabase_Impl

  /**
   * Created once in init and reused by every upsert call, single or batch.
   */
  public val __upsertionAdapterOfCategoryWeightEntity: MultiEntityInsertAdapter

  init {
    this.__db = __db
    this.__upsertionAdapterOfCategoryWeightEntity = MultiEntityInsertAdapter(5)
  }

  public override suspend fun upsert(weight: CategoryWeightEntity) {
    performSuspending(__db, false, true, { connection: SQLiteConnection -> __upsertionAdapterOfCategoryWeightEntity.insert(connection, weight) })
  }

  public override suspend fun bulkUpsert(weights: List<CategoryWeightEntity>) {
    // The whole list is written inside one transaction, so a throw partway through rolls back the
    // rows of the batch written before it.
    performSuspending(__db, false, true, { connection: SQLiteConnection -> __upsertionAdapterOfCategoryWeightEntity.insert(connection, weights as List<Nothing>) })
  }

  public override suspend fun getWeight(userId: String, categoryId: String): CategoryWeightEntity? {
    return performSuspending(__db, true, false, AffirmationQueries(1, userId, categoryId)) as CategoryWeightEntity?
  }

  public override suspend fun getWeightsForUser(userId: String): List<CategoryWeightEntity> {
    return performSuspending(__db, true, false, QueryDispatcher(userId, 19)) as List<CategoryWeightEntity>
  }

  public override suspend fun getWeightMap(userId: String): Map<String, Float> {
    // The cast checks only that the result is a Map; its key and value types are not checked,
    // because generic types are erased at run time.
    return performSuspending(__db, true, false, QueryDispatcher(userId, 14)) as Map<String, Float>
  }

  public override fun observeWeightsForUser(userId: String): Flow<List<CategoryWeightEntity>> {
    // Only changes to category_weights start a new query; writes to other tables do not, even when
    // they concern the same user.
    return createFlow(__db, false, arrayOf("category_weights"), QueryDispatcher(userId, 18)) as Flow<List<CategoryWeightEntity>>
  }

  public override fun observeWeightMap(userId: String): Flow<Map<String, Float>> {
    return createFlow(__db, false, arrayOf("category_weights"), QueryDispatcher(userId, 16)) as Flow<Map<String, Float>>
  }

  public override suspend fun resetAllToDefault(userId: String, updatedAt: Long) {
    // updatedAt comes from the caller and is not read from a clock here, so the stored time is
    // whatever the caller passes.
    performSuspending(__db, false, true, UserDataWriter(updatedAt, userId, 5))
  }

  public override suspend fun deleteAllForUser(userId: String) {
    performSuspending(__db, false, true, QueryDispatcher(userId, 20))
  }

  public override suspend fun countDisabledCategories(userId: String): Int {
    return performSuspending(__db, true, false, QueryDispatcher(userId, 15)) as Int
  }

  public override suspend fun countBoostedCategories(userId: String): Int {
    return performSuspending(__db, true, false, QueryDispatcher(userId, 17)) as Int
  }
}
