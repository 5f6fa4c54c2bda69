/*
 * Wraps a lazily built EncryptedSQLiteHelper behind SupportSQLiteOpenHelper, creating it on first
 * access to either database getter. The writable getter passes false to openDatabase and the
 * readable getter passes true. close does nothing when the helper was never built.
 */
package app.db.sqlite2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.social.sharing.FactoryLambda
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback

internal class DatabaseOpenHelper(
    val context: Context,
    override val databaseName: String?,
    val callback: Callback,
    val inMemory: Boolean,
    val autoCommit: Boolean
) : SupportSQLiteOpenHelper {

    val lazyDelegate: Lazy<Any?> = lazy(FactoryLambda(this, 25))

    override val writableDatabase: SupportSQLiteDatabase
        get() = (lazyDelegate.value as EncryptedSQLiteHelper).openDatabase(false)

    override val readableDatabase: SupportSQLiteDatabase
        get() = (lazyDelegate.value as EncryptedSQLiteHelper).openDatabase(true)

    override fun close() {
        if (lazyDelegate.isInitialized()) (lazyDelegate.value as EncryptedSQLiteHelper).close()
    }

    var writeAheadEnabled = false
    /**
     * Forwards only to a helper that already exists, so it never forces creation. The flag keeps
     * the last requested value either way.
     */
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (lazyDelegate.isInitialized()) (lazyDelegate.value as EncryptedSQLiteHelper).setWriteAheadLoggingEnabled(enabled)
        writeAheadEnabled = enabled
    }
}
