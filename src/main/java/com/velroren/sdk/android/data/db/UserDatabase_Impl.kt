/*
 * Concrete Room database that supplies the schema open delegate, the invalidation tracker, table
 * clearing and the four DAO implementations for UserDatabase. UserDatabase.getInstance reaches it
 * through Room.databaseBuilder, which looks up the class named with the _Impl suffix and
 * instantiates it. When the database opens, Room asks createOpenDelegate for SchemaOpenDelegate,
 * which calls back into initInvalidationTracker. The table list is repeated in the tracker and in
 * clearAllTables, so a new entity's table has to be added to both places.
 */
package com.velroren.sdk.android.data.db

import app.data.dao.LedgerDaoImpl
import app.data.dao.SegmentExposureDaoImpl
import app.data.dao.UserAffirmationDaoImpl
import app.data.dao.UserDaoImpl
import app.db.queries2.SchemaOpenDelegate
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class UserDatabase_Impl : UserDatabase() {
    /**
     * Each DAO is built on first access and then reused for the life of this database instance;
     * Kotlin's default lazy is synchronized, so concurrent callers get the same object.
     */
    private val _userDao = lazy { UserDaoImpl(this) }
    private val _ledgerDao = lazy { LedgerDaoImpl(this) }
    private val _userAffirmationDao = lazy { UserAffirmationDaoImpl(this) }
    private val _segmentExposureDao = lazy { SegmentExposureDaoImpl(this) }

    /**
     * SchemaOpenDelegate is handed this database so it can create or validate the schema and then
     * start invalidation tracking.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = SchemaOpenDelegate(this)
        return _openDelegate
    }

    /** Lets SchemaOpenDelegate, which Room calls on open, reach the protected tracker set-up. */
    internal fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection): Unit =
          internalInitInvalidationTracker(connection)

    /**
     * Flow queries such as observeProfile re-emit only when one of the tables named here changes,
     * so the names must match the entities' tableName values exactly. Both maps are left empty
     * because no table is an FTS shadow or a view.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this,
            _shadowTablesMap,
            _viewTables,
            "user_profile",
            "user_affirmation_overrides",
            "user_recordings",
            "user_affirmations",
            "session_records",
            "exposure_entries",
            "affirmation_exposure_aggregates",
            "category_rotation_ledger",
            "segment_exposure",
            "nugget_perceived",
        )
    }

    /**
     * Deletes the rows of every listed table while keeping the schema; the false argument tells
     * Room there are no foreign keys to handle during the delete.
     */
    override fun clearAllTables() {
        super.performClear(false,
            "user_profile",
            "user_affirmation_overrides",
            "user_recordings",
            "user_affirmations",
            "session_records",
            "exposure_entries",
            "affirmation_exposure_aggregates",
            "category_rotation_ledger",
            "segment_exposure",
            "nugget_perceived",
        )
    }

    /**
     * Each DAO maps to an empty list because none of them needs a type converter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(UserDao::class, listOf())
        _typeConvertersMap.put(LedgerDao::class, listOf())
        _typeConvertersMap.put(UserAffirmationDao::class, listOf())
        _typeConvertersMap.put(SegmentExposureDao::class, listOf())
        return _typeConvertersMap
    }

    /**
     * Left empty because the database declares no auto-migration specs.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no migrations because no auto-migrations are declared.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    /**
     * Each accessor hands out the single lazily created instance for its DAO.
     */
    override fun userDao(): UserDao = _userDao.value

    override fun userAffirmationDao(): UserAffirmationDao = _userAffirmationDao.value

    override fun ledgerDao(): LedgerDao = _ledgerDao.value

    override fun segmentExposureDao(): SegmentExposureDao = _segmentExposureDao.value
}
