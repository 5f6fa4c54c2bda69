/*
 * Holds one activity entry's description, timestamp and icon as plain strings.
 */
package app.progress

/**
 * As a data class, two entries with equal strings compare equal.
 */
data class ActivityItem(
    val description: String,
    val timestamp: String,
    val icon: String
)
