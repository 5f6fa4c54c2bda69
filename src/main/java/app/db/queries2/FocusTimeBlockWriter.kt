package app.db.queries2

import app.db.sqlite.CursorSource
import com.dalsatro.app.data.db.FocusTimeBlockEntity

class FocusTimeBlockWriter(
    private val owner: FocusTimeBlockDao_Impl,
    private val item: FocusTimeBlockEntity,
    private val variant: Int
) : (CursorSource) -> Any? {
    /**
     * Variant 0 returns the insert adapter's result. Every other value updates and returns Unit,
     * so callers get an id only from inserts.
     */
    override fun invoke(_connection: CursorSource): Any? {
        return when (variant) {
            0 -> owner.__insertAdapterOfFocusTimeBlockEntity.insertAndReturnId(_connection, item)
            else -> {
                owner.__updateAdapterOfFocusTimeBlockEntity.handle(_connection, item)
                Unit
            }
        }
    }
}
