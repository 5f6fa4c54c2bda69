/*
 * Holds a record with use count, last-use time, id, content and enabled flag. equals, hashCode and
 * toString each cover all five fields.
 */
package app.ui2

class RandomizableItem(
    val useCount: Int,
    val lastUsedTimestamp: Long?,
    val id: String,
    val content: String,
    val enabled: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RandomizableItem) return false
        if (id != other.id) return false
        if (content != other.content) return false
        if (lastUsedTimestamp != other.lastUsedTimestamp) return false
        if (useCount != other.useCount) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        // Folds the field hashes with multiplier 31 over the same fields equals compares, so equal
        // objects get equal hashes.
        var result = id.hashCode()
        result = result * 31 + content.hashCode()
        // A null lastUsedTimestamp contributes 0.
        result = result * 31 + (lastUsedTimestamp?.hashCode() ?: 0)
        result = result * 31 + useCount.hashCode()
        return result * 31 + enabled.hashCode()
    }

    override fun toString(): String =
        "RandomizableItem(id=$id, content=$content, lastUsedTimestamp=$lastUsedTimestamp, useCount=$useCount, enabled=$enabled)"
}
