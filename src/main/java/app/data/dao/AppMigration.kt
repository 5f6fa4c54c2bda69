/*
 * Holds a single Room Migration subclass whose migrate step runs schema or data SQL picked by an
 * integer variant. Room calls migrate when it opens a database at startVersion and needs to reach
 * endVersion.
 */
package app.data.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A single class serves every migration: startVersion and endVersion go to Migration, and
 * variant picks the SQL. The variant numbers must stay stable, and any value outside 0 to 9,
 * negative ones included, falls through to the daily_activity table.
 */
class AppMigration(startVersion: Int, endVersion: Int, private val variant: Int) : Migration(startVersion, endVersion) {
    /**
     * Statements run in the order written. Room checks the resulting schema against its entities
     * after migrating, so each change has to match those entities exactly.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // SQLite's ALTER TABLE adds one column per statement, so each column gets its own
                // execSQL. Existing rows get NULL in the new columns.
                db.execSQL("ALTER TABLE segments ADD COLUMN locale TEXT")
                db.execSQL("ALTER TABLE segments ADD COLUMN semantic_key TEXT")
            }
            1 -> db.execSQL("ALTER TABLE harmony_pairs ADD COLUMN checksum_sha256 TEXT")
            2 -> {
                db.execSQL("ALTER TABLE exposure_entries ADD COLUMN segment_id TEXT")
                db.execSQL("ALTER TABLE exposure_entries ADD COLUMN routing_lever TEXT")
            }
            3 -> db.execSQL("ALTER TABLE user_affirmations ADD COLUMN origin TEXT")
            // This is a data-only change: rows with any other preset value are left alone. Running
            // it twice changes nothing more. It needs the preset column, which variant 9 adds, so
            // any migration using variant 4 must come after the one using variant 9.
            4 -> db.execSQL("UPDATE favorite_journeys SET preset = 'TOROIDAL' WHERE preset = 'KALEIDOSCOPE'")
            5 -> db.execSQL("ALTER TABLE `favorite_journeys` ADD COLUMN `soundscape_track_id` TEXT DEFAULT NULL")
            // IF NOT EXISTS makes this a no-op when download_queue already exists, even if the
            // existing columns differ.
            6 -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS `download_queue` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`content_id` TEXT NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "`category` TEXT NOT NULL, " +
                    "`client_id` TEXT NOT NULL, " +
                    "`priority` INTEGER NOT NULL DEFAULT 50, " +
                    "`status` TEXT NOT NULL, " +
                    "`progress` INTEGER NOT NULL DEFAULT 0, " +
                    "`bytes_downloaded` INTEGER NOT NULL DEFAULT 0, " +
                    "`total_bytes` INTEGER NOT NULL DEFAULT 0, " +
                    "`attempt_count` INTEGER NOT NULL DEFAULT 0, " +
                    "`max_attempts` INTEGER NOT NULL DEFAULT 3, " +
                    "`last_attempt_at` INTEGER, " +
                    "`error_message` TEXT, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`completed_at` INTEGER, " +
                    "`local_file_path` TEXT)"
            )
            7 -> {
                // SQLite requires a non-NULL default when adding a NOT NULL column to an existing
                // table. Existing rows receive 'off', 'off' and 'always'.
                db.execSQL("ALTER TABLE `journey_customisation` ADD COLUMN `toroidal_schedule` TEXT NOT NULL DEFAULT 'off'")
                db.execSQL("ALTER TABLE `journey_customisation` ADD COLUMN `nine_d9_schedule` TEXT NOT NULL DEFAULT 'off'")
                db.execSQL("ALTER TABLE `journey_customisation` ADD COLUMN `d9_schedule` TEXT NOT NULL DEFAULT 'always'")
            }
            8 -> db.execSQL("ALTER TABLE `favorite_journeys` ADD COLUMN `theme_slugs` TEXT DEFAULT NULL")
            // The new column is nullable with a NULL default, so existing favorites get no preset.
            9 -> db.execSQL("ALTER TABLE `favorite_journeys` ADD COLUMN `preset` TEXT DEFAULT NULL")
            else -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS `daily_activity` (" +
                    "`epoch_day` INTEGER NOT NULL, " +
                    "`dynamic_completed` INTEGER NOT NULL DEFAULT 0, " +
                    "`dynamic_completed_count` INTEGER NOT NULL DEFAULT 0, " +
                    "`instant_play_ms` INTEGER NOT NULL DEFAULT 0, " +
                    "`updated_at` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(`epoch_day`))"
            )
        }
    }
}
