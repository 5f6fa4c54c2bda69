package db

import java.io.Closeable

/**
 * Binds arguments to a compiled SQLite statement, 1-based like SQLiteProgram;
 * [app.db.sqlite2.SQLiteProgramBinder] binds them through the framework's program.
 */
interface ProgramBinder : Closeable {
    fun setNull(index: Int)

    fun setLong(index: Int, value: Long)

    fun setDouble(value: Double, index: Int)

    fun setString(index: Int, value: String)

    fun setBlob(value: ByteArray, index: Int)
}
