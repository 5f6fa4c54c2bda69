package app.data.dao

/** Lightweight tuple for the pre-warm segment queries. */
public data class WarmupSegmentRow(
  val id: String,
  val affirmationId: String,
  val voice: String,
  val filePath: String,
  val checksumSha256: String?,
)
