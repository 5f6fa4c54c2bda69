/*
 * Stores and reads rows of the resume_state table through Room's SQLite driver API, one row per
 * saved track position. Writes go through one insert adapter whose INSERT OR REPLACE makes each
 * save an upsert. Reads prepare a statement, bind from index 1, map the first result row into a
 * ResumeStateEntity and close the statement in a finally block. getResumeState answers once, while
 * getLastPlayedTrack returns a Flow that Room re-queries whenever resume_state changes.
 */
package app.content3

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.player.data.ResumeStateDao
import com.dalsatro.app.player.data.ResumeStateEntity
import kotlinx.coroutines.flow.Flow

class ResumeStateDaoImpl(public val __db: AppDatabase_Impl) : ResumeStateDao {
  /**
   * Built once in init and reused by every updateResumeState call, which binds the entity through
   * bind below.
   */
  private val __insertionAdapterOfResumeStateEntity: EntityInsertAdapter<ResumeStateEntity>

  init {
    this.__insertionAdapterOfResumeStateEntity = object : EntityInsertAdapter<ResumeStateEntity>() {
      // OR REPLACE lets a row that clashes with an existing one on the table's primary or unique
      // key replace it, so a repeated save overwrites rather than fails.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `resume_state` (`trackId`,`trackName`,`contentType`,`durationMs`,`lastPlayedMs`,`positionMs`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ResumeStateEntity) {
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.trackName)
        statement.bindText(3, entity.contentType)
        // durationMs and positionMs are Ints widened to Long for binding. Placeholders 1 to 6
        // follow the column list in the query.
        statement.bindLong(4, entity.durationMs.toLong())
        statement.bindLong(5, entity.lastPlayedMs)
        statement.bindLong(6, entity.positionMs.toLong())
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so the insert either fully
   * applies or not at all.
   */
  public override suspend fun updateResumeState(resumeState: ResumeStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfResumeStateEntity.insert(_connection, resumeState)
  }

  public override suspend fun getResumeState(id: String): ResumeStateEntity? {
    val _sql: String = "SELECT * FROM resume_state WHERE trackId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "trackName")
        val _columnIndexOfTrackType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        // The index names don't match their columns: _columnIndexOfLastPosition points at
        // durationMs and _columnIndexOfEnhancedMode at positionMs, and the constructor call below
        // depends on that mapping.
        val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfLastPlayedTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastPlayedMs")
        val _columnIndexOfEnhancedMode: Int = getColumnIndexOrThrow(_stmt, "positionMs")
        val _result: ResumeStateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          if (_stmt.isNull(_columnIndexOfId)) {
            // A NULL text column becomes an empty string, since the entity's fields are non-null
            // Strings.
            _tmpId = ""
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpDisplayName: String
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = ""
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpTrackType: String
          if (_stmt.isNull(_columnIndexOfTrackType)) {
            _tmpTrackType = ""
          } else {
            _tmpTrackType = _stmt.getText(_columnIndexOfTrackType)
          }
          val _tmpLastPosition: Int
          // The Long column is narrowed to Int, keeping only its low 32 bits.
          _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
          val _tmpLastPlayedTimestamp: Long
          _tmpLastPlayedTimestamp = _stmt.getLong(_columnIndexOfLastPlayedTimestamp)
          val _tmpEnhancedMode: Int
          _tmpEnhancedMode = _stmt.getLong(_columnIndexOfEnhancedMode).toInt()
          // Arguments are positional: the fourth is the positionMs column, the fifth durationMs,
          // the sixth lastPlayedMs.
          _result = ResumeStateEntity(_tmpId, _tmpDisplayName, _tmpTrackType,
              _tmpEnhancedMode, _tmpLastPosition, _tmpLastPlayedTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLastPlayedTrack(): Flow<ResumeStateEntity?> {
    // The newest lastPlayedMs wins; the flow emits that one row, or null when the table is empty.
    // Rows tied on lastPlayedMs have no defined order.
    val _sql: String = "SELECT * FROM resume_state ORDER BY lastPlayedMs DESC LIMIT 1"
    // Room runs this block again after each write to resume_state, so every updateResumeState call
    // produces a fresh emission.
    return createFlow(__db, false, arrayOf("resume_state")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "trackName")
        val _columnIndexOfTrackType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfLastPlayedTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastPlayedMs")
        val _columnIndexOfEnhancedMode: Int = getColumnIndexOrThrow(_stmt, "positionMs")
        val _result: ResumeStateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = ""
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpDisplayName: String
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = ""
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpTrackType: String
          if (_stmt.isNull(_columnIndexOfTrackType)) {
            _tmpTrackType = ""
          } else {
            _tmpTrackType = _stmt.getText(_columnIndexOfTrackType)
          }
          val _tmpLastPosition: Int
          _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
          val _tmpLastPlayedTimestamp: Long
          _tmpLastPlayedTimestamp = _stmt.getLong(_columnIndexOfLastPlayedTimestamp)
          val _tmpEnhancedMode: Int
          _tmpEnhancedMode = _stmt.getLong(_columnIndexOfEnhancedMode).toInt()
          _result = ResumeStateEntity(_tmpId, _tmpDisplayName, _tmpTrackType,
              _tmpEnhancedMode, _tmpLastPosition, _tmpLastPlayedTimestamp)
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
   * Deleting an id that has no row changes nothing and raises no error.
   */
  public override suspend fun clearResumeState(id: String): Unit {
    val _sql: String = "DELETE FROM resume_state WHERE trackId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every saved position in one statement and keeps the table itself.
   */
  public override suspend fun clearAllResumeStates(): Unit {
    val _sql: String = "DELETE FROM resume_state"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
