package app.data.dao

import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity

/**
 * Suspend block that seeds the content of the given affirmations through [dao].
 */
public class SegmentWarmupJob(
  private val dao: AffirmationDaoImpl,
  private val categories: List<UxCategoryEntity>,
  private val affirmations: List<AffirmationEntity>,
) {
    /**
     * Both lists are passed on unchanged; no length check is made here.
     */
    public suspend fun run() {
        DatabaseMigrations.seedAffirmationContent(dao, categories, affirmations)
    }

}
