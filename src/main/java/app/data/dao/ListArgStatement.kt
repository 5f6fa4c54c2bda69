package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * Runs a write statement whose SQL was built for a list argument: [firstArg] is bound to the first
 * placeholder and [items] to the following ones, in list order. [code] names the calling DAO
 * method (2: SegmentExposureDaoImpl.deleteBySegmentIds).
 */
class ListArgStatement(
    val items: List<String>,
    val sql: String,
    val firstArg: String,
    val code: Int,
) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        val stmt = (connection as SQLiteConnection).prepare(sql)
        try {
            stmt.bindText(1, firstArg)
            var index = 2
            for (item in items) {
                stmt.bindText(index, item)
                index++
            }
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}
