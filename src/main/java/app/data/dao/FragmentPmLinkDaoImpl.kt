/*
 * Reads and writes the fragment_pm_links table, which ties a fragment pair id to a pm pair id with
 * a match type and a relevance score. Writes go through one insert adapter built in init and run
 * inside a write transaction. Each read prepares its own SQL on a read-only connection, steps
 * through the rows and closes the statement in finally. Reads return plain Int or String lists
 * rather than entities.
 */
package app.data.dao

import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.FragmentPmLinkDao
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import androidx.room.EntityInsertAdapter
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FragmentPmLinkDaoImpl(
  __db: CatalogDatabase_Impl,
) : FragmentPmLinkDao {
  private val db: CatalogDatabase_Impl

  private val converter: EntityInsertAdapter<FragmentPmLinkEntity>

  init {
    this.db = __db
    // INSERT OR REPLACE means a link that clashes with a stored row on a unique key replaces that
    // row instead of failing; bind fills the four placeholders in column order.
    this.converter = object : EntityInsertAdapter<FragmentPmLinkEntity>() {
        override fun createQuery(): String {
          return "INSERT OR REPLACE INTO `fragment_pm_links` (`fragment_pair_id`,`pm_pair_id`,`match_type`,`relevance_score`) VALUES (?,?,?,?)"
        }

        override fun bind(
          statement: SQLiteStatement,
          entity: FragmentPmLinkEntity,
        ) {
          statement.bindText(1, entity.fragmentPairId)
          statement.bindText(2, entity.pmPairId)
          statement.bindText(3, entity.matchType)
          statement.bindDouble(4, entity.relevanceScore.toDouble())
        }
      }
  }

  /**
   * Runs as a write inside a transaction, so if one insert throws, none of the list is kept.
   */
  public override suspend fun insertAll(links: List<FragmentPmLinkEntity>): Unit =
      performSuspending(db, false, true) { _connection ->
    converter.insert(_connection, links)
  }

  public override suspend fun countDistinctFragments(): Int = performSuspending(db, true, false) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(DISTINCT fragment_pair_id) FROM fragment_pm_links")
    try {
      val _result: Int
      // COUNT yields one row, so the 0 branch is reached only if step finds none; the Long count
      // is narrowed to Int.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDistinctFragmentPairIds(): List<String> = performSuspending(db,
      true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT DISTINCT fragment_pair_id FROM fragment_pm_links")
    try {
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
   * Unlike the distinct query above, an id linked to several pm pairs appears once per link, in
   * ascending order.
   */
  public override suspend fun getFragmentAffirmationIds(): List<String> = performSuspending(db,
      true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT fragment_pair_id FROM fragment_pm_links ORDER BY fragment_pair_id")
    try {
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
   * The pmFragmentId argument is matched against pm_pair_id; an id with no links yields an empty
   * list.
   */
  public override suspend fun getFragmentsForPm(pmFragmentId: String): List<String> =
      performSuspending(db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT fragment_pair_id FROM fragment_pm_links WHERE pm_pair_id = ? ORDER BY fragment_pair_id")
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
