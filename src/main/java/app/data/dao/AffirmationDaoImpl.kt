/*
 * Implements the affirmation DAO over the catalog database, sending each call through Room's
 * coroutine helpers rather than running SQL in the method bodies. Reads go through
 * performSuspending with (true, false), which means a read-only connection and no transaction.
 * Writes use (false, true), which means a writable connection inside a transaction. Observers use
 * createFlow on one table name, so they re-run when that table changes. Most query bodies are
 * handed to helper objects built from a number and any argument. The three IN-list queries build
 * their SQL here, with one placeholder per list element. seedContent groups the two bulk inserts
 * into one transaction.
 */
package app.data.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.room.withTransaction
import androidx.room.coroutines.createFlow
import app.actions.DaoEntityAction
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.EntityUpdateAdapter
import app.db.queries2.RecordQueries
import kotlinx.coroutines.flow.Flow
import app.journey.RoomQueryFunction
import bundle.EntityMapper
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.UxCategoryEntity

class AffirmationDaoImpl(private val __db: CatalogDatabase_Impl) : AffirmationDao {

  /**
   * Room's upsert adapter tries the insert adapter first. When the insert hits a unique-key
   * conflict, it falls back to the update adapter for that row.
   */
  val __insertAdapterOfUxCategoryEntity = EntityUpsertAdapter<Any?>(MultiEntityInsertAdapter(12), EntityUpdateAdapter(5))

  val __insertAdapterOfAffirmationEntity = EntityUpsertAdapter<Any?>(MultiEntityInsertAdapter(13), EntityUpdateAdapter(6))

  /**
   * (false, true) runs the list insert on a writable connection inside a transaction, so if it
   * throws partway through the list, none of the list is written.
   */
  override suspend fun insertCategories(categories: List<UxCategoryEntity>): Unit = performSuspending(__db, false, true, AffirmationListInsert(this, categories, 0))

  override suspend fun insertAffirmations(affirmations: List<AffirmationEntity>): Unit = performSuspending(__db, false, true, AffirmationListInsert(this, affirmations, 1))

  override suspend fun insertCategory(category: UxCategoryEntity): Unit = performSuspending(__db, false, true, DaoEntityAction(21, this, category))

  /**
   * Categories go in before affirmations. withTransaction wraps both inserts, so a failure in
   * either one rolls back both.
   */
  override suspend fun seedContent(categories: List<UxCategoryEntity>, affirmations: List<AffirmationEntity>): Unit = __db.withTransaction { insertCategories(categories); insertAffirmations(affirmations) }

  override fun observeAllCategories(): Flow<List<UxCategoryEntity>> {
    // The flow re-queries and emits again only when ux_categories is invalidated. Writes to other
    // tables do not trigger it.
    return createFlow(__db, false, arrayOf("ux_categories"), LibraryQuery(6)) as Flow<List<UxCategoryEntity>>
  }

  override suspend fun getAllCategories(): List<UxCategoryEntity> {
    // (true, false) means a read-only connection with no transaction. Every plain read below uses
    // the same pair.
    return performSuspending(__db, true, false, EntityMapper(27)) as List<UxCategoryEntity>
  }

  override suspend fun getCustomCategories(): List<UxCategoryEntity> {
    return performSuspending(__db, true, false, LibraryQuery(0)) as List<UxCategoryEntity>
  }

  override suspend fun getCategoryBySlug(slug: String): UxCategoryEntity? {
    // The nullable cast lets a null result pass through as null, where a non-null cast would
    // throw.
    return performSuspending(__db, true, false, RoomQueryFunction(slug, 12)) as UxCategoryEntity?
  }

  override suspend fun deleteCategory(slug: String): Unit {
    performSuspending(__db, false, true, RoomQueryFunction(slug, 10))
  }

  override fun observeAllAffirmations(): Flow<List<AffirmationEntity>> {
    return createFlow(__db, false, arrayOf("affirmations"), LibraryQuery(2)) as Flow<List<AffirmationEntity>>
  }

  override suspend fun getAllAffirmations(): List<AffirmationEntity> {
    return performSuspending(__db, true, false, LibraryQuery(5)) as List<AffirmationEntity>
  }

  override suspend fun getAffirmationsByCategory(category: String): List<AffirmationEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(category, 13)) as List<AffirmationEntity>
  }

  override suspend fun getAffirmationById(id: String): AffirmationEntity? {
    return performSuspending(__db, true, false, RoomQueryFunction(id, 14)) as AffirmationEntity?
  }

  override suspend fun getConceptGroup(key: String): List<AffirmationEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(key, 9)) as List<AffirmationEntity>
  }

  override suspend fun getSiblingGroup(key: String): List<AffirmationEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(key, 8)) as List<AffirmationEntity>
  }

  override fun observeAffirmationsByCategory(categorySlug: String): Flow<List<AffirmationEntity>> {
    // The flow watches only the affirmations table. Changes to ux_categories alone do not make it
    // emit again, even though the filter is a category slug.
    return createFlow(__db, false, arrayOf("affirmations"), RoomQueryFunction(categorySlug, 16)) as Flow<List<AffirmationEntity>>
  }

  override suspend fun getAffirmationCountByCategory(category: String): Int {
    return performSuspending(__db, true, false, RoomQueryFunction(category, 17)) as Int
  }

  override suspend fun getAffirmationsByIds(ids: List<String>): List<AffirmationEntity> {
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT * FROM affirmations WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one "?" per element, separated by commas. For ids of size 3 the
    // SQL becomes "SELECT * FROM affirmations WHERE id IN (?,?,?)". An empty list gives "IN ()"
    // with nothing to bind.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // IN matches each row at most once and there is no ORDER BY. Duplicate ids therefore return
    // one row each, and rows need not follow the order of ids.
    return performSuspending(__db, true, false, StatementRunner(1, _sql, ids)) as List<AffirmationEntity>
  }

  /**
   * Built the same way as getAffirmationsByIds.
   */
  override suspend fun countByIds(ids: List<String>): Int {
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT COUNT(*) FROM affirmations WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // COUNT(*) counts matching rows, not list elements. If ids is ["a", "a", "b"] and only "a"
    // exists, the result is 1.
    return performSuspending(__db, true, false, StatementRunner(0, _sql, ids)) as Int
  }

  override suspend fun getAffirmationIdsByBeliefSystems(beliefSystems: List<String>): List<String> {
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT id FROM affirmations WHERE belief_system IN (")
    val _inputSize: Int = beliefSystems.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // A row whose belief_system is NULL never matches, because NULL IN (...) is not true in SQL.
    return performSuspending(__db, true, false, StatementRunner(2, _sql, beliefSystems)) as List<String>
  }

  override suspend fun getAffirmationIdsByCategory(category: String): List<String> {
    return performSuspending(__db, true, false, RoomQueryFunction(category, 15)) as List<String>
  }

  override suspend fun getAffirmationCategoryPairs(): List<AffirmationCategoryPair> {
    return performSuspending(__db, true, false, LibraryQuery(3)) as List<AffirmationCategoryPair>
  }

  override suspend fun getEligibleAffirmationCategoryPairs(): List<AffirmationCategoryPair> {
    return performSuspending(__db, true, false, EntityMapper(26)) as List<AffirmationCategoryPair>
  }

  override suspend fun getFilteredThemePairs(filter: String): List<AffirmationCategoryPair> {
    return performSuspending(__db, true, false, RoomQueryFunction(filter, 18)) as List<AffirmationCategoryPair>
  }

  override suspend fun getSubliminalSafeAffirmations(): List<AffirmationEntity> {
    return performSuspending(__db, true, false, EntityMapper(25)) as List<AffirmationEntity>
  }

  override suspend fun getFilteredAffirmations(filter: String): List<AffirmationEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(filter, 11)) as List<AffirmationEntity>
  }

  override suspend fun getCategoryTotals(): List<CategoryStatsRow> {
    return performSuspending(__db, true, false, LibraryQuery(1)) as List<CategoryStatsRow>
  }

  override suspend fun getCategoryContentFlags(): List<CategoryContentFlags> {
    return performSuspending(__db, true, false, EntityMapper(29)) as List<CategoryContentFlags>
  }

  override suspend fun countIntensifierFragments(): Int {
    return performSuspending(__db, true, false, EntityMapper(28)) as Int
  }

  override suspend fun countSuggestionFragments(): Int {
    return performSuspending(__db, true, false, LibraryQuery(4)) as Int
  }

  override suspend fun searchAffirmations(query: String, limit: Int): List<AffirmationEntity> {
    // The query text and limit are both passed to RecordQueries, together with the number 1.
    return performSuspending(__db, true, false, RecordQueries(query, limit, 1)) as List<AffirmationEntity>
  }
}
