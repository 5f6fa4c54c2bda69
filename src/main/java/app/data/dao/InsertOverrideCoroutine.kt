package app.data.dao

import com.velroren.sdk.android.data.db.UserOverrideEntity

/**
 * Holds one override's values until save runs. save is a suspend function, so it must be called
 * from a coroutine.
 */
class InsertOverrideCoroutine(
    private val dao: UserDaoImpl,
    private val userId: String,
    private val key: String,
    private val active: Boolean,
) {
  public suspend fun save() {
    // The override's weight follows its active flag: 1 when active, 0 otherwise.
    val it = if (active) 1.0f else 0.0f
    val r = UserOverrideEntity(userId, key, active, it)
    dao.insertOverride(r)
  }
}
