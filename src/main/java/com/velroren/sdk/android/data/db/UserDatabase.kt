package com.velroren.sdk.android.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * User-state database: profile, overrides, recordings, ledger, exposure.
 */
@Database(
    entities = [
        UserProfileEntity::class,
        UserOverrideEntity::class,
        UserRecordingEntity::class,
        UserAffirmationEntity::class,
        SessionRecordEntity::class,
        ExposureEntryEntity::class,
        AffirmationExposureAggregateEntity::class,
        CategoryRotationEntryEntity::class,
        SegmentExposureEntity::class,
        NuggetPerceivedEntity::class,
    ],
    version = 6,
    exportSchema = true,
)
/**
 * getInstance registers no migrations, so raising version needs one added there. Without one, Room
 * refuses to open an older file.
 */
abstract class UserDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun userAffirmationDao(): UserAffirmationDao

    abstract fun ledgerDao(): LedgerDao

    abstract fun segmentExposureDao(): SegmentExposureDao

    /**
     * Forces Room to open the database now through its open helper, so that schema
     * identity validation runs immediately instead of on the first query.
     *
     * Internal visibility keeps the probe off the public SDK API.
     */
    internal fun assertRoomIdentityEagerOpen() {
        openHelper.writableDatabase
    }

    companion object {
        /**
         * Changing this name opens a new, empty file and leaves the old data unread.
         */
        const val DATABASE_NAME = "dalsatro_user.db"

        /**
         * Volatile lets the unlocked first check see an instance published by another thread.
         */
        @Volatile
        private var INSTANCE: UserDatabase? = null

        fun getInstance(context: Context): UserDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances. applicationContext avoids holding an Activity.
                INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        UserDatabase::class.java,
                        DATABASE_NAME,
                    ).build()
                    .also { INSTANCE = it }
            }

        /**
         * Forgets the open instance after the user plane's files are wiped (FocusApplication.wipeUserPlane),
         * so the next [getInstance] opens a fresh database; the plane keeps no other keys.
         */
        fun clearCachedKeys() {
            synchronized(this) {
                try {
                    INSTANCE?.close()
                } catch (_: Exception) {
                } finally {
                    INSTANCE = null
                }
            }
        }
    }
}
