package app.audioservice

import androidx.room.F_2
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Enables foreign-key enforcement on the database.
 */
class ForeignKeyCallback : F_2() {
    override fun a(db: SupportSQLiteDatabase) {
        db.execSQL("PRAGMA foreign_keys=ON")
    }
}
