/*
 * Inserts a list of session records on a connection through one of the owner's adapters: kind 0
 * uses sessionAdapter, and any other kind uses categoryRotationEntryAdapter.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.SessionRecordEntity

class DaoInsertLambda(
  private val owner: LedgerDaoImpl,
  private val entities: List<SessionRecordEntity>,
  private val kind: Int,
): (SQLiteConnection) -> Unit {
  override fun invoke(_connection: SQLiteConnection) {
    when (kind) {
      0 -> 
    
        owner.sessionAdapter.insert(_connection, entities)
      
      
      else -> owner.categoryRotationEntryAdapter.insert(_connection, entities)
    }
  }
}
