package app.data.dao

/**
 * Total number of plays recorded for one affirmation.
 */
data class AffirmationPlayCount(
  val affirmationId: String,
  val totalPlays: Long,
)
