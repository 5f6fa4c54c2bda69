package app.journey

import androidx.sqlite.SQLiteConnection

import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

// Kind 0 inserts the entity and returns its row id; any other kind deletes it.
public class FavoriteJourneyTransaction(
  private val dao: FavoriteJourneyDaoImpl,
  private val entity: FavoriteJourneyEntity,
  private val kind: Int,
) : Function1<SQLiteConnection, Any> {
  /**
   * Callers cast this to a typed lambda. Kind 0 must yield the Long row id, and any other kind
   * must yield Unit.
   */
  public operator override fun invoke(connection: SQLiteConnection): Any {
    when (kind) {
      0 -> {
        return dao.__insertAdapterOfFavoriteJourneyEntity.insertAndReturnId(connection, entity)
      }
      else -> {
        dao.__upsertionAdapterOfFavoriteJourneyEntity.handle(connection, entity)
        return Unit
      }
    }
  }
}
