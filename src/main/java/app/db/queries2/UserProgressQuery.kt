/*
 * Reads the user_progress row for userId on the connection passed to invoke and returns it as a
 * UserProgressEntity, or null when the user has no row. Both variant branches run the same query
 * and the same mapping, so the variant value does not change the result. Each statement is closed
 * in a finally block, so it is released even when mapping throws.
 */
package app.db.queries2

import app.profile.data.UtilityHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.UserProgressEntity

class UserProgressQuery(
    private val userId: String,
    private val daos: UserProgressDaoImpl,
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val _conn = p1 as SQLiteConnection
        // The when is used as an expression, so the last value of each branch, the entity or null,
        // is what invoke returns. p1 must be a SQLiteConnection, or the cast above throws.
        return when (variant) {
            0 -> {
                val _stmt = _conn.prepare("SELECT * FROM user_progress WHERE user_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)

                    val userIdIndex = getColumnIndexOrThrow(_stmt, "user_id")
                    val levelIndex = getColumnIndexOrThrow(_stmt, "level")
                    val experiencePointsIndex = getColumnIndexOrThrow(_stmt, "experience_points")
                    val achievementsUnlockedIndex = getColumnIndexOrThrow(_stmt, "achievements_unlocked")
                    // Only the first matching row is mapped, and a user with no row leaves the
                    // result null instead of throwing.
                    val _result: UserProgressEntity?
                    if (_stmt.step()) {
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(userIdIndex)
                        val _tmpLevel: Int
                        // level and experience_points are narrowed with toInt, so stored values
                        // beyond the Int range would wrap.
                        _tmpLevel = _stmt.getLong(levelIndex).toInt()
                        val _tmpExperiencePoints: Int
                        _tmpExperiencePoints = _stmt.getLong(experiencePointsIndex).toInt()
                        val _tmp: String
                        // achievements_unlocked is stored as a single text value and read as
                        // non-null. daos.converters turns it into the list the entity holds.
                        _tmp = _stmt.getText(achievementsUnlockedIndex)
                        // The achievements list on the entity is whatever
                        // UtilityHelper.toStringList returns for the stored text.
                        val _tmp_1: List<String> = UtilityHelper.toStringList(_tmp)
                        _result = UserProgressEntity(_tmpUserId,_tmpLevel,_tmpExperiencePoints,_tmp_1)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _stmt = _conn.prepare("SELECT * FROM user_progress WHERE user_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)

                    val userIdIndex = getColumnIndexOrThrow(_stmt, "user_id")
                    val levelIndex = getColumnIndexOrThrow(_stmt, "level")
                    val experiencePointsIndex = getColumnIndexOrThrow(_stmt, "experience_points")
                    val achievementsUnlockedIndex = getColumnIndexOrThrow(_stmt, "achievements_unlocked")
                    val _result: UserProgressEntity?
                    if (_stmt.step()) {
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(userIdIndex)
                        val _tmpLevel: Int
                        _tmpLevel = _stmt.getLong(levelIndex).toInt()
                        val _tmpExperiencePoints: Int
                        _tmpExperiencePoints = _stmt.getLong(experiencePointsIndex).toInt()
                        val _tmp: String
                        _tmp = _stmt.getText(achievementsUnlockedIndex)
                        val _tmp_1: List<String> = UtilityHelper.toStringList(_tmp)
                        _result = UserProgressEntity(_tmpUserId,_tmpLevel,_tmpExperiencePoints,_tmp_1)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
