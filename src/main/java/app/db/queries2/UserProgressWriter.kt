package app.db.queries2

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.UserProgressEntity

/**
 * Applies one write of entity through the adapters held by daos. Variant 0 inserts, 1 updates, and
 * any other value clears.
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
                daos.__insertAdapterOfUserProgressEntity.insert(_conn, entity)
                return Unit
            }
            1 -> {
                daos.__updateAdapterOfUserProgressEntity.update(_conn, entity)
                return Unit
            }
            else -> {
                daos.__clearAdapterOfUserProgressEntity.clear(_conn, entity)
                return Unit
            }
        }
    }
}
