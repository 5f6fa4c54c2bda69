/*
 * Unlock state of one content item, with nullable unlocksAtMs and a milestone month.
 */
package app.content

data class UnlockEntry(
    val contentId: String,
    val contentType: String,
    val milestoneMonth: Int,
    val unlocked: Boolean,
    val unlocksAtMs: Long?,
)
