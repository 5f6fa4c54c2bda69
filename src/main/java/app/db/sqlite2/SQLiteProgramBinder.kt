/*
 * Forwards each ProgramBinder setter to the matching SQLiteProgram bind call. setBlob and
 * setDouble take the value before the index, so their arguments are swapped into bind order.
 */
package app.db.sqlite2

import android.database.sqlite.SQLiteProgram
import db.ProgramBinder

internal open class SQLiteProgramBinder(
    val program: SQLiteProgram
) : ProgramBinder {

    override fun setBlob(value: ByteArray, index: Int) {
        program.bindBlob(index, value)
    }

    override fun setLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    override fun close() {
        program.close()
    }

    override fun setDouble(value: Double, index: Int) {
        program.bindDouble(index, value)
    }

    override fun setNull(index: Int) {
        program.bindNull(index)
    }

    override fun setString(index: Int, value: String) {
        program.bindString(index, value)
    }
}
