package app.data.dao

/**
 * Suspend block that seeds the content of the given affirmations through [dao].
 */
public class SegmentWarmupJob(
  private val dao: AffirmationDaoImpl,
  private val affirmationIds: List<String>,
  private val affirmationTexts: List<String>,
) {
    /**
     * Both lists are passed on unchanged; no length check is made here.
     */
    public suspend fun run() {
        AffirmationContentSeeder.seedAffirmationContent(dao, affirmationIds, affirmationTexts)
    }

}
