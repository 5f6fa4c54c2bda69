/*
 * Keeps per-client key/value preference rows in client_preferences, each also carrying its type,
 * file, last-modified time and version. setPreference upserts through the insert adapter built in
 * init. The single-row reads share readEntity, which resolves columns by name, while the list and
 * count queries read column 0 of a narrower SELECT. Every method prepares its own statement and
 * closes it in a finally block. Writes run in a transaction on a writable connection; reads take a
 * read-only one.
 */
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

class ClientPreferenceDaoImpl(public val __db: AppDatabase_Impl) : ClientPreferenceDao {
  private val __insertionAdapterOfClientPreferenceEntity: EntityInsertAdapter<ClientPreferenceEntity>

  init {
    this.__insertionAdapterOfClientPreferenceEntity = object : EntityInsertAdapter<ClientPreferenceEntity>() {
      // OR REPLACE lets a row clashing on the table's primary or unique key replace the old one,
      // so calling setPreference again for the same entry overwrites it rather than failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `client_preferences` (`clientId`,`preferenceKey`,`preferenceValue`,`preferenceType`,`preferenceFile`,`lastModified`,`version`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ClientPreferenceEntity) {
        statement.bindText(1, entity.clientId)
        statement.bindText(2, entity.preferenceKey)
        statement.bindText(3, entity.preferenceValue)
        statement.bindText(4, entity.preferenceType)
        statement.bindText(5, entity.preferenceFile)
        statement.bindLong(6, entity.lastModified)
        // version is an Int widened to Long. Placeholders 1 to 7 follow the column list order in
        // the query.
        statement.bindLong(7, entity.version.toLong())
      }
    }
  }

  /**
   * Reads the current row of a `SELECT *` by column name, in the columns SchemaOpenDelegate creates.
   */
  private fun readEntity(_stmt: SQLiteStatement): ClientPreferenceEntity = ClientPreferenceEntity(
    _stmt.getText(getColumnIndexOrThrow(_stmt, "clientId")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "preferenceKey")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "preferenceValue")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "preferenceType")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "preferenceFile")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastModified")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "version")).toInt(),
  )

  public override suspend fun setPreference(preference: ClientPreferenceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfClientPreferenceEntity.insert(_connection, preference)
  }

  public override fun observePreference(clientId: String, key: String): Flow<ClientPreferenceEntity?> {
    val _sql: String = "SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?"
    // Room runs the block again after any write to client_preferences, including rows of other
    // clients or keys, so a collector can receive the same value more than once.
    return createFlow(__db, false, arrayOf("client_preferences")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        // Argument indexes follow the ? order in the SQL: 1 is clientId, 2 is preferenceKey.
        _stmt.bindText(_argIndex, key)
        // Null when no row matches.
        val _result: ClientPreferenceEntity? = if (_stmt.step()) readEntity(_stmt) else null
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPreference(clientId: String, key: String): ClientPreferenceEntity? {
    val _sql: String = "SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // Only the first matching row is read; when none matches the result is null.
        val _result: ClientPreferenceEntity? = if (_stmt.step()) readEntity(_stmt) else null
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllKeysForClient(clientId: String): List<String> {
    val _sql: String = "SELECT preferenceKey FROM client_preferences WHERE clientId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        val _result: MutableList<String> = mutableListOf()
        // Each step() moves to the next row until it returns false, so a client with no rows
        // yields an empty list.
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only selected column; SQL NULL becomes an empty string.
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
        val _result: MutableList<ClientPreferenceEntity> = mutableListOf()
        while (_stmt.step()) {
          // readEntity looks up each column index by name again for every row.
          val _item: ClientPreferenceEntity = readEntity(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllClientIds(): List<String> {
    // DISTINCT leaves one entry per clientId; a NULL id and an empty-string id would both come
    // back as "".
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
    val _sql: String = "DELETE FROM client_preferences WHERE clientId = ? AND preferenceKey = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, clientId)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // step() runs the DELETE; a clientId/key pair with no row leaves the table unchanged.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every key of one client and leaves other clients' rows in place.
   */
  public override suspend fun clearAllForClient(clientId: String): Unit {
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
        // COUNT(*) yields one row even when nothing matches, giving 0 then; the 0 in the else
        // branch covers a step() that finds no row.
        if (_stmt.step()) {
          val _tmp: Int
          // The Long count is narrowed to Int.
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
