/*
 * Concrete updater whose database is the one every repository and updater call casts to reach.
 */
package app.progress.sync

import com.dalsatro.app.data.db.AppDatabase_Impl

class DatabasePlaytimeUpdater(val database: AppDatabase_Impl) : PlaytimeUpdater()
