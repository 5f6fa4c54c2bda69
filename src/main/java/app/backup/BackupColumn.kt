/*
 * Describes one table column by its name and its not-null, default and primary-key flags.
 */
package app.backup

data class BackupColumn(
    val name: String,
    val notNull: Boolean,
    val hasDefault: Boolean,
    val isPrimaryKey: Boolean
)
