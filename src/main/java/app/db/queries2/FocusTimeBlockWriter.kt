/*
 * Runs one focus-block write: variant 0 inserts and returns the new row id, and any other value
 * updates and returns Unit.
 */
package app.db.queries2

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.FocusTimeBlockEntity

class FocusTimeBlockWriter(
    private val owner: FocusTimeBlockDao_Impl,
    private val item: FocusTimeBlockEntity,
    private val variant: Int
) : (SQLiteConnection) -> Any? {
    override fun invoke(_connection: SQLiteConnection): Any? {
        return when (variant) {
            // Both adapters are read from the owner, so the DAO's init must have run.
            0 -> owner.__insertAdapterOfFocusTimeBlockEntity.insertAndReturnId(_connection, item)
            else -> {
                owner.__updateAdapterOfFocusTimeBlockEntity.handle(_connection, item)
                Unit
            }
        }
    }
}
