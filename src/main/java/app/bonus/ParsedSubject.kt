package app.bonus

/** Parsed subject record from bonus_collections.json. */
data class ParsedSubject(
    val slug: String,
    val displayName: String?,
    val groups: List<BonusGroup>,
)
