/*
 * Room catalog database at schema version 1 with no exported schema. Room generates the DAO
 * implementations behind the abstract accessors, and the companion object holds a shared instance
 * slot.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * With Room, any change to these entities needs a version bump and a migration, or the open fails.
 */
@Database(
    entities = [
        AffirmationEntity::class,
        BundleInstallEntity::class,
        SegmentEntity::class,
        UxCategoryEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class CatalogDatabase : RoomDatabase() {

    abstract fun affirmationDao(): AffirmationDao
    abstract fun bundleInstallDao(): BundleInstallDao
    abstract fun fragmentPmLinkDao(): FragmentPmLinkDao
    abstract fun fragmentSfLinkDao(): FragmentSfLinkDao
    abstract fun musicInstallDao(): MusicInstallDao
    abstract fun pendingCollectionDao(): PendingCollectionDao
    abstract fun segmentDao(): SegmentDao
    abstract fun uxCategoryDao(): UxCategoryDao

    /** Öffnet die Datenbank sofort, damit Rooms Identitätsprüfung im aufrufenden Thread läuft. */
    internal fun assertRoomIdentityEagerOpen() {
        // The returned handle is discarded, because opening it is the only effect needed.
        openHelper.writableDatabase
    }

    companion object {
        const val DATABASE_NAME = "dalsatro_catalog.db"

        @Volatile
        @JvmField
        var INSTANCE: CatalogDatabase? = null
    }
}
