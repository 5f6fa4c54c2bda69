package app.data.dao

import app.db.sqlite.CursorSource
import com.velroren.sdk.android.data.db.UserAffirmationEntity

internal class UserAffirmationWriteAction(
  private val dao: UserAffirmationDaoImpl,
  private val entity: UserAffirmationEntity,
  private val type: Int,
) : Function1<CursorSource, Unit> {
  /**
   * Type 0 inserts. Every other value updates, so a mistyped code silently becomes an update.
   */
  override fun invoke(_connection: CursorSource) {
    when (type) {
      0 -> dao.insertAdapter.insert(_connection, entity)
      else -> dao.updateAdapter.update(_connection, entity)
    }
  }
}
