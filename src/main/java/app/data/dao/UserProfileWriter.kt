package app.data.dao

import com.velroren.sdk.android.data.db.UserProfileEntity

class UserProfileWriter(
    val owner: UserDaoImpl,
    val profile: UserProfileEntity,
    val kind: Int,
) : Function1<androidx.sqlite.SQLiteConnection, Unit> {
    override fun invoke(p1: androidx.sqlite.SQLiteConnection) {
        // Only kind 0 uses helper.S, and every other value goes to insertAdapter.H.
        when (kind) {
            0 -> owner.helper.S(p1, profile)
            else -> owner.insertAdapter.H(p1, profile)
        }
    }
}
