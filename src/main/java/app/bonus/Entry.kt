package app.bonus

/**
 * Data class, so equality and hashing include group, null or not.
 */
data class Entry(
    val id: String,
    val text: String,
    val subject: String,
    val group: String?,     // null if no group
)
