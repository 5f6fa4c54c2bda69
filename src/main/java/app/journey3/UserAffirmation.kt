package app.journey3

import app.audio.spatial.AudioUtils

data class UserAffirmation(
    val id: String,
    val userId: String,
    val text: String,
    val perspective: Perspective,
    val uxCategory: String,
    val customTheme: String?,
    val isActive: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val origin: String?
) {
    fun toAffirmation(): Affirmation {
        val baseCategory = uxCategory
        // A null customTheme falls back to the category, so theme is never null.
        val themeValue = customTheme ?: baseCategory
        val motion = AudioUtils.dominantTier(text)
        val wordCount = text.split("\\s+".toRegex()).size
        // ids of the form "ua_..." carry their intention once the "_you" suffix is stripped
        val intention = if (id.startsWith("ua_")) id.removeSuffix("_you") else null
        return Affirmation(
            id = id,
            canonicalText = text,
            uxCategory = baseCategory,
            theme = themeValue,
            circuit = motion,
            wordCount = wordCount,
            sortOrder = 0,
            siblingGroupId = intention,
            contentRating = ContentRating.UNIVERSAL,
            beliefSystem = BeliefSystem.UNIVERSAL
        )
    }
}
