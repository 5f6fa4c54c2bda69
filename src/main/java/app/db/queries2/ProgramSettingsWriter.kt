/*
 * Performs a program-settings write: variant 0 inserts and yields the row id, and any other value
 * updates through the DAO's update adapter and yields Unit.
 */
package app.db.queries2

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.ProgramSettingsEntity

class ProgramSettingsWriter(private val owner: ProgramSettingsDao_Impl,private val item: ProgramSettingsEntity,private val variant: Int):(SQLiteConnection)->Any? {
    override fun invoke(_connection: SQLiteConnection): Any? = when(variant) {
        0->owner.__insertAdapterOfProgramSettingsEntity.insertAndReturnId(_connection,item)
        else->{owner.__updateAdapterOfProgramSettingsEntity.handle(_connection,item);Unit}
    }
}
