/*
 * Runs one parameterised SQL statement on a connection and returns either a list of mapped rows or
 * Unit, depending on kind. Callers get Any? back and must cast it by the kind they passed: kind 0
 * gives CategoryPlayCount rows, kind 3 gives RecordingBriefBatchRow rows, and every other kind
 * steps the statement once for its side effect.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

// Binds [arg] at index 1 and each of [args] from index 2 on, then runs [sql] in the way chosen by [kind].
class QueryLambda(
  private val args: List<String>,
  private val sql: String,
  private val arg: String,
  private val kind: Int,
): (SQLiteConnection) -> Any? {
  override fun invoke(_connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        val cur = _connection.prepare(sql)
        try {
            cur.bindText(1, arg)
            // sql must hold 1 + args.size placeholders; with arg "a" and args ["x","y"], "a" goes
            // to index 1, "x" to 2 and "y" to 3, and empty args binds index 1 only.
            var __i=2
            for (__e in args) {
                cur.bindText(__i++, __e)
            }
            val __r=mutableListOf<CategoryPlayCount>()
            while (cur.step()) {
              __r.add(CategoryPlayCount(cur.getText(0), cur.getLong(1)))
            }
            return __r
          } finally {
            cur.close()
          }
      }
      
      1 -> {
        val cur = _connection.prepare(sql)
        try {
            cur.bindText(1, arg)
            var __i=2
            for (__e in args) {
                cur.bindText(__i++, __e)
            }
            // One step runs an UPDATE, INSERT or DELETE; if the statement returns rows, only the
            // first is stepped to and none is read.
            cur.step()
          } finally {
            cur.close()
          }
        return Unit
      }
      
      2 -> {
        val cur = _connection.prepare(sql)
        try {
            cur.bindText(1, arg)
            var __i=2
            for (__e in args) {
                cur.bindText(__i++, __e)
            }
            cur.step()
          } finally {
            cur.close()
          }
        return Unit
      }
      
      3 -> {
        val cur = _connection.prepare(sql)
        try {
            cur.bindText(1, arg)
            var __i=2
            for (__e in args) {
                cur.bindText(__i++, __e)
            }
            val __r=mutableListOf<RecordingBriefBatchRow>()
            while (cur.step()) {
              // Column 2 is read as Long and narrowed to Int, column 3 stays Long, and columns 0,
              // 1 and 4 are text.
              __r.add(RecordingBriefBatchRow(cur.getText(0), cur.getText(1), cur.getLong(2).toInt(), cur.getLong(3), cur.getText(4)))
            }
            return __r
          } finally {
            cur.close()
          }
      }
      
      else -> {
        val cur = _connection.prepare(sql)
        try {
            cur.bindText(1, arg)
            var __i=2
            for (__e in args) {
                cur.bindText(__i++, __e)
            }
            cur.step()
          } finally {
            cur.close()
          }
        return Unit
      }
    }
  }
}
