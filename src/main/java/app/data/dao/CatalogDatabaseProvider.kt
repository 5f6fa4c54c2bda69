package app.data.dao

import android.content.Context
import app.startup.AppInitializer
import app.support.buildRoomDatabase
import app.telemetry.DbHealthSignal
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.dalsatro.app.FocusApplication

object CatalogDatabaseProvider {

  /** Closes the held singleton and clears it. */
  fun closeDatabase() {
    synchronized(this) {
      try {
        CatalogDatabase.INSTANCE?.close()
      } catch (_: Exception) {
      } finally {
        // Cleared even when close throws, so the next getDatabase builds a fresh instance.
        CatalogDatabase.INSTANCE = null
      }
    }
  }

  fun getDatabase(context: Context): CatalogDatabase {
    // Lock-free fast path; the null check is repeated inside synchronized so two threads cannot
    // both build.
    CatalogDatabase.INSTANCE?.let { return it }
    return synchronized(this) {
      CatalogDatabase.INSTANCE ?: run {
        val appContext = context.applicationContext
        var db = buildCatalogDatabase(appContext)
        try {
          // Opens eagerly so integrity and identity-hash failures surface here, where they can be
          // recovered, instead of at the first query.
          db.assertRoomIdentityEagerOpen()
        } catch (e: IllegalStateException) {
          val message = e.message
          // Only these two messages trigger the wipe; any other IllegalStateException is rethrown
          // untouched.
          if (message != null &&
            (message.contains("verify the data integrity", ignoreCase = true) ||
              message.contains("identity hash", ignoreCase = true))
          ) {
            // Closed before the files are deleted so no open handle remains on them.
            try { db.close() } catch (_: Exception) {}
            val reason =
              when {
                e.message?.contains("identity hash", ignoreCase = true) == true -> "identity_hash"
                else -> "integrity"
              }
            // Best-effort report of the wipe; any failure is ignored.
            try {
              val holder = AppInitializer.instance
              if (holder != null) {
                val applicationContext = (holder.appContext as FocusApplication).applicationContext
                DbHealthSignal.reportDbWipe(applicationContext, "catalog", reason, null, 3)
              }
            } catch (_: Throwable) {}
            deleteCatalogDatabaseFiles(appContext)
            db = buildCatalogDatabase(appContext)
            // Not caught again: a second failure propagates and INSTANCE stays null.
            db.assertRoomIdentityEagerOpen()
          } else {
            throw e
          }
        }
        // Published only after the identity check has passed.
        CatalogDatabase.INSTANCE = db
        db
      }
    }
  }

    /** Builds the catalog database from its bundled asset with every shipped migration registered. */
    fun buildCatalogDatabase(context: Context): CatalogDatabase {
      val builder = buildRoomDatabase(context, CatalogDatabase::class.java, "dalsatro_catalog.db")
      builder.createFromAsset("databases/dalsatro_catalog.db")
      builder.addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3)
      // Room's defaults stand: no queries on the main thread, and a missing migration fails the open.
      return builder.build()
    }

    /** Wipe the catalog DB file plus its `-wal`/`-shm`/`-journal` siblings (bad-integrity recovery). */
    fun deleteCatalogDatabaseFiles(appContext: Context) {
      try {
        // deleteDatabase runs first; the directory scan below removes anything it left behind.
        appContext.deleteDatabase("dalsatro_catalog.db")
      } catch (_: Exception) {
      }
      val dbFile = appContext.getDatabasePath("dalsatro_catalog.db")
      dbFile.parentFile?.listFiles()?.forEach { file ->
        val n = file.name
        // Matches "dalsatro_catalog.db" and "dalsatro_catalog.db-wal", but not
        // "dalsatro_catalog.db2", which has no "-" after the name.
        if (n == dbFile.name || n.startsWith(dbFile.name + "-")) {
          try {
            file.delete()
          } catch (_: Exception) {
          }
        }
      }
    }
}
