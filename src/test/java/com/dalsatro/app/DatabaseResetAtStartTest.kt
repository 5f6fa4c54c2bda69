package com.dalsatro.app

import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DB-01 at the app's start: a database left by another schema version is wiped before Room opens it; a current one stays. */
@RunWith(RobolectricTestRunner::class)
class DatabaseResetAtStartTest {
    private val dir = Files.createTempDirectory("db01").toFile()

    private fun database(name: String, version: Int, hash: String) = File(dir, name).also { file ->
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.version = version
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", arrayOf(hash))
        }
    }

    /** The application is attached to the device's storage, as the system does before its onCreate. */
    private fun attachApplication() {
        val base = object : ContextWrapper(RuntimeEnvironment.getApplication().baseContext) {
            override fun getDatabasePath(name: String) = File(dir, name)
            override fun deleteDatabase(name: String) = SQLiteDatabase.deleteDatabase(File(dir, name))
        }
        FocusApplication::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).also { it.isAccessible = true }
            .invoke(FocusApplication(), base)
    }

    @Test
    fun staleAppDatabaseIsWipedAndACurrentOrOlderUserDatabaseKept() {
        // An app database from version 9 of the schema (this build has 11); a user database of this build.
        val stale = database("focus_app_db", 9, "2aa589a5d33dca0ac96d3ddd145fda5e")
        val current = database("dalsatro_user.db", 3, "f0d39d0d2a30165345f444cc6e6b28aa")
        attachApplication()
        assertFalse(stale.exists())
        assertTrue(current.exists())

        // The next start: an app database of this version but another schema (identity hash) is wiped too; a user
        // database of an older version stays, for Room to migrate.
        SQLiteDatabase.deleteDatabase(current)
        val otherSchema = database("focus_app_db", 11, "00000000000000000000000000000000")
        val olderUsers = database("dalsatro_user.db", 2, "f0d39d0d2a30165345f444cc6e6b28aa")
        attachApplication()
        assertFalse(otherSchema.exists())
        assertTrue(olderUsers.exists())
    }
}
