package app.actions

import androidx.sqlite.SQLiteConnection
import app.data.dao.AffirmationDaoImpl

/**
 * Single-entity write run on a DAO's connection; [code] names the statement. 21:
 * AffirmationDaoImpl.insertCategory, an upsert of one UxCategoryEntity.
 */
class DaoEntityAction(
    val code: Int,
    val owner: Any?,
    val entity: Any?,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (code) {
            21 -> (owner as AffirmationDaoImpl).__insertAdapterOfUxCategoryEntity.upsert(connection, entity)
        }
    }
}
