/*
 * Stores and reads per-affirmation ratings (favorite, blocked and neutral flags plus two
 * timestamps) in the affirmation_ratings table, using the database handle passed to the
 * constructor. Writes run through performSuspending on a write connection inside a transaction.
 * One-shot reads use a read-only connection. The observe methods wrap the same SELECTs in
 * createFlow, so they run again whenever affirmation_ratings is invalidated. Flags are stored as 0
 * or 1 and read back with any non-zero value meaning true. The insert adapter built in init is the
 * only path that creates a row; setFavorite and setBlocked change only rows that already exist.
 */
package app.db.queries3

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.journey.data.AffirmationRatingDao
import com.dalsatro.app.journey.data.AffirmationRatingEntity
import kotlinx.coroutines.flow.Flow

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class AffirmationRatingDaoImpl(
  __db: AppDatabase_Impl,
) : AffirmationRatingDao {
  /**
   * Database whose connections every query here borrows; it is assigned once in init.
   */
  private val __db: AppDatabase_Impl

  /**
   * Reusable binder for upsert that holds the INSERT text and maps an entity's six fields to its
   * six placeholders in column order.
   */
  private val __insertAdapterOfAffirmationRatingEntity: EntityInsertAdapter<AffirmationRatingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAffirmationRatingEntity = object : EntityInsertAdapter<AffirmationRatingEntity>() {
      // OR REPLACE makes this an upsert. When the new row conflicts with a unique key, SQLite
      // deletes the old row and inserts this one, so every column, created_at included, takes the
      // entity's values instead of keeping the stored ones.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `affirmation_ratings` (`affirmation_id`,`is_favorite`,`is_blocked`,`neutral`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AffirmationRatingEntity) {
        // Placeholders are numbered from 1 and must match the column list above. The flags bind as
        // 1 for true and 0 for false, so a favorite, not blocked, not neutral entity binds 1, 0, 0
        // to positions 2 to 4.
        statement.bindText(1, entity.affirmationId)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.neutral) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
      }
    }
  }

  /**
   * Runs on a write connection inside a transaction (read-only false, in-transaction true), so the
   * insert is committed as a unit.
   */
  public override suspend fun upsert(rating: AffirmationRatingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAffirmationRatingEntity.insert(_connection, rating)
  }

  /**
   * Returns the single row for affirmationId, or null when none matches; runs on a read-only
   * connection without a transaction.
   */
  public override suspend fun getByAffirmationId(affirmationId: String): AffirmationRatingEntity? {
    val _sql: String = "SELECT * FROM affirmation_ratings WHERE affirmation_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, affirmationId)
        // Columns are looked up by name, so SELECT * still maps correctly whatever the table's
        // column order; a missing column throws instead of yielding wrong data.
        val _columnIndexOfAffirmationId: Int = getColumnIndexOrThrow(_stmt, "affirmation_id")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "is_blocked")
        val _columnIndexOfNeutral: Int = getColumnIndexOrThrow(_stmt, "neutral")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: AffirmationRatingEntity?
        if (_stmt.step()) {
          val _tmpAffirmationId: String
          _tmpAffirmationId = _stmt.getText(_columnIndexOfAffirmationId)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          // Any non-zero stored value reads as true, so 1 and 2 both give isFavorite = true; only
          // 0 gives false.
          _tmpIsFavorite = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpNeutral: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNeutral).toInt()
          _tmpNeutral = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = AffirmationRatingEntity(_tmpAffirmationId,_tmpIsFavorite,_tmpIsBlocked,_tmpNeutral,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only is_favorite and updated_at. When no row has this id, the UPDATE matches nothing
   * and no row is created, so a caller that needs a row must upsert first.
   */
  public override suspend fun setFavorite(
    affirmationId: String,
    isFavorite: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE affirmation_ratings SET is_favorite = ?, updated_at = ? WHERE affirmation_id = ?"
    // use closes the statement whether or not step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isFavorite) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      // affirmationId binds to the third placeholder, in the WHERE clause, after the two SET
      // values.
      _stmt.bindText(_argIndex, affirmationId)
      _stmt.step()
    }
  }

  /**
   * Works like setFavorite but for is_blocked. is_favorite and neutral keep their stored values,
   * so a row can be favorite and blocked at once.
   */
  public override suspend fun setBlocked(
    affirmationId: String,
    isBlocked: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE affirmation_ratings SET is_blocked = ?, updated_at = ? WHERE affirmation_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isBlocked) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindText(_argIndex, affirmationId)
      _stmt.step()
    }
  }

  /**
   * Collects the ids of rows whose is_favorite is exactly 1. With no ORDER BY, the list comes in
   * whatever order SQLite returns; an empty table gives an empty list.
   */
  public override suspend fun getFavoriteIds(): List<String> {
    val _sql: String = "SELECT affirmation_id FROM affirmation_ratings WHERE is_favorite = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column index 0 here counts from zero, unlike the 1-based bind positions; the query
          // selects only affirmation_id.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like getFavoriteIds but filters on is_blocked = 1.
   */
  public override suspend fun getBlockedIds(): List<String> {
    val _sql: String = "SELECT affirmation_id FROM affirmation_ratings WHERE is_blocked = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
  }

  /**
   * Removes the row for affirmationId; an unknown id deletes nothing and does not throw.
   */
  public override suspend fun delete(affirmationId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM affirmation_ratings WHERE affirmation_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, affirmationId)
      _stmt.step()
    }
  }

  /**
   * Clears every rating in one statement inside a transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM affirmation_ratings"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Uses the same query and mapping as getByAffirmationId, but createFlow reruns it and emits a
   * new value on each change to affirmation_ratings, including changes to other ids. It emits null
   * while the row is absent.
   */
  public override fun observeByAffirmationId(affirmationId: String): Flow<AffirmationRatingEntity?> {
    val _sql: String = "SELECT * FROM affirmation_ratings WHERE affirmation_id = ?"
    // false means the query is not wrapped in a transaction; the table array names what the flow
    // watches.
    return createFlow(__db, false, arrayOf("affirmation_ratings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, affirmationId)
        val _columnIndexOfAffirmationId: Int = getColumnIndexOrThrow(_stmt, "affirmation_id")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "is_blocked")
        val _columnIndexOfNeutral: Int = getColumnIndexOrThrow(_stmt, "neutral")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: AffirmationRatingEntity?
        if (_stmt.step()) {
          val _tmpAffirmationId: String
          _tmpAffirmationId = _stmt.getText(_columnIndexOfAffirmationId)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpNeutral: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNeutral).toInt()
          _tmpNeutral = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = AffirmationRatingEntity(_tmpAffirmationId,_tmpIsFavorite,_tmpIsBlocked,_tmpNeutral,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live version of getFavoriteIds that emits the full favorite id list again after any write to
   * affirmation_ratings.
   */
  public override fun observeFavorites(): Flow<List<String>> {
    val _sql: String = "SELECT affirmation_id FROM affirmation_ratings WHERE is_favorite = 1"
    return createFlow(__db, false, arrayOf("affirmation_ratings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
  }

  /**
   * Live version of getBlockedIds, queried again on every change to affirmation_ratings.
   */
  public override fun observeBlocked(): Flow<List<String>> {
    val _sql: String = "SELECT affirmation_id FROM affirmation_ratings WHERE is_blocked = 1"
    return createFlow(__db, false, arrayOf("affirmation_ratings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
  }

  /**
   * Counts all rows whatever their flags, so a rating with all three flags false still counts.
   */
  public override suspend fun feedbackCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM affirmation_ratings"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT(*) returns one row even for an empty table, with value 0; the Long is narrowed
          // to Int.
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
  }
}
