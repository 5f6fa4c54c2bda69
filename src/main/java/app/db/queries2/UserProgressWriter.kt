package app.db.queries2

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.UserProgressEntity

/**
 * Applies one write of entity through the adapters held by daos. Variant 0 updates, 1 deletes, and
 * any other value inserts, as UserProgressDaoImpl's update, delete and insert pass them.
 */
class UserProgressWriter(
    private val daos: UserProgressDaoImpl,
    private val entity: UserProgressEntity,
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val _conn = p1 as SQLiteConnection
        when (variant) {
            0 -> {
                daos.updateAdapter.handle(_conn, entity)
                return Unit
            }
            1 -> {
                daos.deleteAdapter.handle(_conn, entity)
                return Unit
            }
            else -> {
                daos.insertAdapter.insert(_conn, entity)
                return Unit
            }
        }
    }
}
