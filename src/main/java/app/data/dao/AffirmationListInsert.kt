package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * List write of AffirmationDaoImpl: [kind] 0 upserts [items] as categories (insertCategories),
 * any other kind as affirmations (insertAffirmations), through the DAO's upsert adapters.
 */
class AffirmationListInsert(
    private val owner: AffirmationDaoImpl,
    private val items: List<Any?>,
    private val kind: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            0 -> owner.__insertAdapterOfUxCategoryEntity.upsert(connection, items)
            else -> owner.__insertAdapterOfAffirmationEntity.upsert(connection, items)
        }
    }
}
