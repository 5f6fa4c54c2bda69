/*
 * Inserts or updates one UserAffirmationEntity on a given connection through the owning DAO's
 * adapters; type 0 inserts and every other type updates.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.UserAffirmationEntity

internal class UserAffirmationWriteAction(
  private val dao: UserAffirmationDaoImpl,
  private val entity: UserAffirmationEntity,
  private val type: Int,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    when (type) {
      0 -> dao.insertAdapter.insert(_connection, entity)
      else -> dao.updateAdapter.handle(_connection, entity)
    }
  }
}
