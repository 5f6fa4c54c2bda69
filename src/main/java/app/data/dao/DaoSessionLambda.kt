/*
 * Writes one session record on a connection: kind 0 upserts it through aggregateAdapter, and any
 * other kind inserts it through categoryRotationAdapter.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.SessionRecordEntity

class DaoSessionLambda(
  private val owner: LedgerDaoImpl,
  private val entity: SessionRecordEntity,
  private val kind: Int,
): (SQLiteConnection) -> Unit {
  override fun invoke(_connection: SQLiteConnection) {
    when (kind) {
      0 -> 
    
        owner.aggregateAdapter.upsertEntity(_connection, entity)
      
      
      else -> owner.categoryRotationAdapter.insertEntity(_connection, entity)
    }
  }
}
