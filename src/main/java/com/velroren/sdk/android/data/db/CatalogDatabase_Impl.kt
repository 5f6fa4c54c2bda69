/*
 * Provides the concrete Room database behind CatalogDatabase: it builds the open delegate, the
 * invalidation tracker, the table-clearing routine and one DAO per accessor. Each DAO receives
 * this database in its constructor and is cached after the first request. During open, Room uses
 * the SchemaOpenDelegate returned here, and that delegate calls back into initInvalidationTracker
 * to set up the tracker on the opened connection.
 */
package com.velroren.sdk.android.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.data.dao.AffirmationDaoImpl
import app.data.dao.BundleInstallDaoImpl
import app.data.dao.FragmentPmLinkDaoImpl
import app.data.dao.FragmentSfLinkDaoImpl
import app.data.dao.MusicInstallDaoImpl
import app.data.dao.PendingCollectionDaoImpl
import app.data.dao.SegmentDaoImpl
import app.data.dao.UxCategoryDaoImpl
import app.db.queries2.SchemaOpenDelegate
import kotlin.reflect.KClass

public class CatalogDatabase_Impl : CatalogDatabase() {
    /**
     * Each DAO field is a Lazy, so building the database constructs no DAO. The lazy blocks
     * capture this, but it is only used once a value is first read.
     */
    private val _uxCategoryDao: Lazy<UxCategoryDaoImpl>

    private val _affirmationDao: Lazy<AffirmationDaoImpl>

    private val _segmentDao: Lazy<SegmentDaoImpl>

    private val _bundleInstallDao: Lazy<BundleInstallDaoImpl>

    private val _musicInstallDao: Lazy<MusicInstallDaoImpl>

    private val _fragmentPmLinkDao: Lazy<FragmentPmLinkDaoImpl>

    private val _fragmentSfLinkDao: Lazy<FragmentSfLinkDaoImpl>

    private val _pendingCollectionDao: Lazy<PendingCollectionDaoImpl>

    init {
        // Kotlin's default lazy is synchronized, so concurrent first calls to an accessor still
        // yield a single DAO instance.
        this._uxCategoryDao = lazy {
            UxCategoryDaoImpl(this)
        };
        this._affirmationDao = lazy { AffirmationDaoImpl(this)
        }
        this._segmentDao = lazy { SegmentDaoImpl(this) }
        this._bundleInstallDao = lazy { BundleInstallDaoImpl(this) }
        this._musicInstallDao = lazy { MusicInstallDaoImpl(this) }
        this._fragmentPmLinkDao = lazy { FragmentPmLinkDaoImpl(this) }
        this._fragmentSfLinkDao = lazy { FragmentSfLinkDaoImpl(this) }
        this._pendingCollectionDao = lazy { PendingCollectionDaoImpl(this) };
    }

    public override fun createOpenDelegate(): RoomOpenDelegate {
        // A new delegate is built on each call, and it holds this database so it can reach
        // initInvalidationTracker.
        val _helperOpenDelegate = SchemaOpenDelegate(this);
        return _helperOpenDelegate;
    }

    /** Lets SchemaOpenDelegate, which Room calls on open, reach the protected tracker set-up. */
    internal fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection): Unit =
          internalInitInvalidationTracker(connection)

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty: no shadow tables and no views are registered, so the tracker
        // watches only the table names passed below.
        val _shadowTablesMap = LinkedHashMap<String, String>()
        val _viewTables = LinkedHashMap<String, Set<String>>()
        // Observers are notified only for writes to these nine tables, including harmony_pairs,
        // which has no DAO accessor here.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ux_categories", "affirmations", "segments", "harmony_pairs", "fragment_pm_links", "fragment_sf_links", "bundle_installs", "music_installs", "pending_collections")
    }

    public override fun clearAllTables() {
        // Deletes rows from the same nine tables, with affirmations listed first; the leading true
        // is Room's foreign-key flag.
        performClear(true, "affirmations", "ux_categories", "segments", "harmony_pairs", "fragment_pm_links", "fragment_sf_links", "bundle_installs", "music_installs", "pending_collections")
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Every DAO maps to an empty list, so no DAO requires a type converter.
        _typeConvertersMap.put(UxCategoryDao::class, emptyList())
        _typeConvertersMap.put(AffirmationDao::class, emptyList())
        _typeConvertersMap.put(SegmentDao::class, emptyList())
        _typeConvertersMap.put(BundleInstallDao::class, emptyList())
        _typeConvertersMap.put(MusicInstallDao::class, emptyList())
        _typeConvertersMap.put(FragmentPmLinkDao::class, emptyList())
        _typeConvertersMap.put(FragmentSfLinkDao::class, emptyList())
        _typeConvertersMap.put(PendingCollectionDao::class, emptyList())
        return _typeConvertersMap;
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet;
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Declares no automatic migrations, and autoMigrationSpecs is never read.
        val _migrations = mutableListOf<Migration>()
        return _migrations;
    }

    /**
     * The first call creates the DAO, and later calls return that same instance.
     */
    public override fun uxCategoryDao(): UxCategoryDao = _uxCategoryDao.value

    public override fun affirmationDao(): AffirmationDao = _affirmationDao.value

    public override fun segmentDao(): SegmentDao = _segmentDao.value

    public override fun bundleInstallDao(): BundleInstallDao = _bundleInstallDao.value

    public override fun musicInstallDao(): MusicInstallDao = _musicInstallDao.value

    public override fun fragmentPmLinkDao(): FragmentPmLinkDao = _fragmentPmLinkDao.value

    public override fun fragmentSfLinkDao(): FragmentSfLinkDao = _fragmentSfLinkDao.value

    public override fun pendingCollectionDao(): PendingCollectionDao = _pendingCollectionDao.value
}
