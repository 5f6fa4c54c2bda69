/*
 * Reads and writes the fragment_sf_links table, which links an sf segment id to a pm affirmation
 * id with a match type and a relevance score. insertAll stores links inside a write transaction
 * through the adapter built in init. The two lookups query the link in opposite directions: each
 * binds one id, collects the other column sorted ascending, and closes the statement in finally.
 */
package app.data.dao

import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.FragmentSfLinkDao
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import androidx.room.EntityInsertAdapter
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FragmentSfLinkDaoImpl(
  __db: CatalogDatabase_Impl,
) : FragmentSfLinkDao {
  private val db: CatalogDatabase_Impl

  private val converter: EntityInsertAdapter<FragmentSfLinkEntity>

  init {
    this.db = __db
    this.converter = object : EntityInsertAdapter<FragmentSfLinkEntity>() {
        override fun createQuery(): String {
          // A link that clashes on a unique key replaces the stored row rather than failing.
          return "INSERT OR REPLACE INTO `fragment_sf_links` (`sf_segment_id`,`pm_affirmation_id`,`match_type`,`relevance_score`) VALUES (?,?,?,?)"
        }

        override fun bind(
          statement: SQLiteStatement,
          entity: FragmentSfLinkEntity,
        ) {
          statement.bindText(1, entity.sfSegmentId)
          statement.bindText(2, entity.pmAffirmationId)
          statement.bindText(3, entity.matchType)
          statement.bindDouble(4, entity.relevanceScore.toDouble())
        }
      }
  }

  /**
   * Runs in a write transaction, so a failure partway leaves none of the list stored.
   */
  public override suspend fun insertAll(links: List<FragmentSfLinkEntity>): Unit =
      performSuspending(db, false, true) { _connection ->
    converter.insert(_connection, links)
  }

  /**
   * Given an sf segment id, returns its linked pm affirmation ids; an unknown id yields an empty
   * list, not null.
   */
  public override suspend fun getLinksForSfSegment(segmentId: String): List<String> =
      performSuspending(db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT pm_affirmation_id FROM fragment_sf_links WHERE sf_segment_id = ? ORDER BY pm_affirmation_id")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, segmentId)
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reverse of getLinksForSfSegment: given a pm affirmation id, returns the sf segment ids linked
   * to it.
   */
  public override suspend fun getLinksForPmAffirmation(pmFragmentId: String): List<String> =
      performSuspending(db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT sf_segment_id FROM fragment_sf_links WHERE pm_affirmation_id = ? ORDER BY sf_segment_id")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pmFragmentId)
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }
}
