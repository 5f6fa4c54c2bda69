package app.data.dao

import com.velroren.sdk.android.data.db.UserProfileEntity

class UserProfileWriter(
    val owner: UserDaoImpl,
    val profile: UserProfileEntity,
    val kind: Int,
) : Function1<androidx.sqlite.SQLiteConnection, Unit> {
    override fun invoke(p1: androidx.sqlite.SQLiteConnection) {
        // Only kind 0 uses helper.handle (update), and every other value goes to insertAdapter.insert.
        when (kind) {
            0 -> owner.helper.handle(p1, profile)
            else -> owner.insertAdapter.insert(p1, profile)
        }
    }
}
