package app.data.dao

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

/**
 * Reads pass (true, false) and writes pass (false, true) to executeInRoomTransactionSuspend; a new
 * method should follow the pattern of its kind.
 */
class AffirmationDaoImpl(private val __db: CatalogDatabase_Impl) : AffirmationDao {

  val __insertAdapterOfUxCategoryEntity = androidx.room.a_2(1, MultiEntityInsertAdapter(12), EntityUpdateAdapter(5))

  val __insertAdapterOfAffirmationEntity = androidx.room.a_2(1, MultiEntityInsertAdapter(13), EntityUpdateAdapter(6))

  /**
   * insertCategories and insertAffirmations share AffirmationListInsert and differ only in the
   * trailing argument, so the two values must not be swapped.
   */
  override suspend fun insertCategories(categories: List<UxCategoryEntity>): Unit = app.core.AppHelpers.executeInRoomTransactionSuspend(__db, AffirmationListInsert(this, categories, 0), false, true)

  override suspend fun insertAffirmations(affirmations: List<AffirmationEntity>): Unit = app.core.AppHelpers.executeInRoomTransactionSuspend(__db, AffirmationListInsert(this, affirmations, 1), false, true)

  override suspend fun insertCategory(category: UxCategoryEntity): Unit = app.core.AppHelpers.executeInRoomTransactionSuspend(__db, DaoEntityAction(21, this, category), false, true)

  /**
   * Unlike the other writes this uses the non-suspending executeInRoomTransaction, and it takes
   * both lists in a single call rather than as two inserts.
   */
  override suspend fun seedContent(categories: List<UxCategoryEntity>, affirmations: List<AffirmationEntity>): Unit = app.core.AppHelpers.executeInRoomTransaction(__db, Affirmation(this, categories, affirmations, null))

  override fun observeAllCategories(): Flow<List<UxCategoryEntity>> {
    // The flow re-emits only when a table named in this array changes, so the array must list
    // every table the query reads.
    return app.util2.AppHelpers.observeTables(__db, false, arrayOf("ux_categories"), LibraryQuery(6))
  }

  override suspend fun getAllCategories(): List<UxCategoryEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, EntityMapper(27), true, false)
  }

  override suspend fun getCustomCategories(): List<UxCategoryEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(0), true, false)
  }

  override suspend fun getCategoryBySlug(slug: String): UxCategoryEntity? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(slug, 12), true, false)
  }

  override suspend fun deleteCategory(slug: String): Unit {
    app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(slug, 10), false, true)
  }

  override fun observeAllAffirmations(): Flow<List<AffirmationEntity>> {
    return app.util2.AppHelpers.observeTables(__db, false, arrayOf("affirmations"), LibraryQuery(2))
  }

  override suspend fun getAllAffirmations(): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(5), true, false)
  }

  override suspend fun getAffirmationsByCategory(category: String): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(category, 13), true, false)
  }

  override suspend fun getAffirmationById(id: String): AffirmationEntity? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(id, 14), true, false)
  }

  override suspend fun getConceptGroup(key: String): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(key, 9), true, false)
  }

  override suspend fun getSiblingGroup(key: String): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(key, 8), true, false)
  }

  override fun observeAffirmationsByCategory(categorySlug: String): Flow<List<AffirmationEntity>> {
    // Only "affirmations" is watched, so changes to ux_categories alone do not re-emit this
    // filtered list.
    return app.util2.AppHelpers.observeTables(__db, false, arrayOf("affirmations"), RoomQueryFunction(categorySlug, 16))
  }

  override suspend fun getAffirmationCountByCategory(category: String): Int? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(category, 17), true, false)
  }

  override suspend fun getAffirmationsByIds(ids: List<String>): List<AffirmationEntity> {
    // The statement text depends on ids.size, so it is built on each call instead of held as a
    // constant; the id values go to StatementRunner beside the SQL, not into the string.
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT * FROM affirmations WHERE id IN (")
    val _inputSize: Int = ids.size
    app.util3.AppHelpers.affirmationTip(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, StatementRunner(1, _sql, ids), true, false)
  }

  /**
   * Built the same way as getAffirmationsByIds; a nullable count means callers must handle null as
   * well as zero.
   */
  override suspend fun countByIds(ids: List<String>): Int? {
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT COUNT(*) FROM affirmations WHERE id IN (")
    val _inputSize: Int = ids.size
    app.util3.AppHelpers.affirmationTip(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, StatementRunner(0, _sql, ids), true, false)
  }

  override suspend fun getAffirmationIdsByBeliefSystems(beliefSystems: List<String>): List<String> {
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    // Same per-call IN list as above, sized from beliefSystems and selecting only the id column.
    _stringBuilder.append("SELECT id FROM affirmations WHERE belief_system IN (")
    val _inputSize: Int = beliefSystems.size
    app.util3.AppHelpers.affirmationTip(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, StatementRunner(2, _sql, beliefSystems), true, false)
  }

  override suspend fun getAffirmationIdsByCategory(category: String): List<String> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(category, 15), true, false)
  }

  override suspend fun getAffirmationCategoryPairs(): List<CategoryPair> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(3), true, false)
  }

  override suspend fun getEligibleAffirmationCategoryPairs(): List<CategoryPair> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, EntityMapper(26), true, false)
  }

  override suspend fun getFilteredThemePairs(filter: String): List<CategoryPair> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(filter, 18), true, false)
  }

  override suspend fun getSubliminalSafeAffirmations(): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, EntityMapper(25), true, false)
  }

  override suspend fun getFilteredAffirmations(filter: String): List<AffirmationEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(filter, 11), true, false)
  }

  override suspend fun getCategoryTotals(): List<CategoryTotals> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(1), true, false)
  }

  override suspend fun getCategoryContentFlags(): List<CategoryContentFlags> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, EntityMapper(29), true, false)
  }

  override suspend fun countIntensifierFragments(): Int? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, EntityMapper(28), true, false)
  }

  override suspend fun countSuggestionFragments(): Int? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(4), true, false)
  }

  override suspend fun searchAffirmations(query: String, limit: Int): List<AffirmationEntity> {
    // The caller's limit is passed through unchanged with the query text.
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RecordQueries(query, limit, 1), true, false)
  }
}
