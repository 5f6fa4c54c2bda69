package app.challenge

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.retention.challenge.ChallengeEntity

// Writes a challenge on the given connection: operation 0 inserts it, any other value updates it
internal class ChallengeWriteAction(
    val dao: ChallengeDaoImpl,
    val entity: ChallengeEntity,
    val operation: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // Any operation value other than 0, not only 1, takes the update path, so a new operation
        // needs its own branch.
        when (operation) {
            0 -> dao.challengeInsertionAdapter.insert(connection, entity)
            else -> dao.challengeUpdateAdapter.handle(connection, entity)
        }
    }
}
