package app.preferences.client

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.preferences.impl.ClientPreferenceDao
import com.dalsatro.app.data.preferences.impl.ClientPreferenceEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed access to the client_preferences table. Every read filters by clientId, and the
 * single-value lookups also filter by key.
 */
class ClientPreferenceDaoImpl(public val __db: AppDatabase_Impl) : ClientPreferenceDao {
  private val __insertionAdapterOfClientPreferenceEntity: EntityInsertAdapter<ClientPreferenceEntity>

  init {
    this.__insertionAdapterOfClientPreferenceEntity = object : EntityInsertAdapter<ClientPreferenceEntity>() {
      // A row that conflicts on a unique key is replaced rather than rejected, so setPreference
      // inserts or overwrites, updatedAt included.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `client_preferences` (`clientId`,`key`,`value`,`updatedAt`) VALUES (?,?,?,?)"

      // Bind indexes are 1-based and must follow the column order of the INSERT statement above.
      protected override fun bind(statement: SQLiteStatement, entity: ClientPreferenceEntity) {
        statement.bindText(1, entity.clientId)
        statement.bindText(2, entity.key)
        statement.bindText(3, entity.value)
        statement.bindLong(4, entity.updatedAt)
      }
    }
  }

  /**
   * Runs as a write inside a transaction; the flags are read-only false and in-transaction true.
   */
  public override suspend fun setPreference(preference: ClientPreferenceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfClientPreferenceEntity.insert(_connection, preference)
  }

  public override fun observePreference(clientId: String, key: String): Flow<String?> {
    val _sql: String = "SELECT value FROM client_preferences WHERE clientId = ? AND key = ?"
    // The query re-runs and emits whenever client_preferences changes, including rows of other
    // clients, so collectors can receive the same value repeatedly.
    return createFlow(__db, false, arrayOf("client_preferences")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // Null both when no row matches and when the stored value is SQL NULL; callers cannot tell
        // these apart.
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPreference(clientId: String, key: String): String? {
    val _sql: String = "SELECT value FROM client_preferences WHERE clientId = ? AND key = ?"
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllKeysForClient(clientId: String): List<String> {
    val _sql: String = "SELECT key FROM client_preferences WHERE clientId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        val _result: MutableList<String> = mutableListOf()
        // There is no ORDER BY, so keys come back in whatever order SQLite yields them.
        while (_stmt.step()) {
          val _item: String
          // A NULL key is returned as an empty string, not dropped.
          if (_stmt.isNull(0)) {
            _item = ""
          } else {
            _item = _stmt.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllPreferencesForClient(clientId: String): List<ClientPreferenceEntity> {
    val _sql: String = "SELECT * FROM client_preferences WHERE clientId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        // Columns are looked up by name because SELECT * follows the table's column order. A
        // missing column throws here, before any row is read.
        val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "clientId")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ClientPreferenceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ClientPreferenceEntity
          val _tmpClientId: String
          // NULL text columns become empty strings so the non-null entity fields can be filled.
          if (_stmt.isNull(_columnIndexOfClientId)) {
            _tmpClientId = ""
          } else {
            _tmpClientId = _stmt.getText(_columnIndexOfClientId)
          }
          val _tmpKey: String
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = ""
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpValue: String
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = ""
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpUpdatedAt: Long
          // A NULL updatedAt is read as 0.
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = ClientPreferenceEntity(_tmpClientId, _tmpKey, _tmpValue, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllClientIds(): List<String> {
    // DISTINCT collapses the many rows of a client into one id; the order is not defined.
    val _sql: String = "SELECT DISTINCT clientId FROM client_preferences"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          if (_stmt.isNull(0)) {
            _item = ""
          } else {
            _item = _stmt.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun removePreference(clientId: String, key: String): Unit {
    val _sql: String = "DELETE FROM client_preferences WHERE clientId = ? AND key = ?"
    // Deleting a key that is not stored changes nothing.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllForClient(clientId: String): Unit {
    // Removes every key of the client in one statement, inside one transaction.
    val _sql: String = "DELETE FROM client_preferences WHERE clientId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPreferenceCount(clientId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM client_preferences WHERE clientId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        val _result: Int
        // COUNT(*) always yields exactly one row, so the 0 branch is only a guard.
        if (_stmt.step()) {
          val _tmp: Int
          // toInt keeps the low 32 bits, so a count above Int.MAX_VALUE would wrap.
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
