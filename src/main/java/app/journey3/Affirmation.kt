/*
 * Holds one affirmation's catalog record, with its text, category, theme and circuit, plus filters
 * for belief system, content rating and subliminal use.
 */
package app.journey3

/**
 * wordCount is nullable but has no default, so every caller must pass it, even as null.
 */
data class Affirmation(
    val id: String,
    val canonicalText: String,
    val uxCategory: String,
    val theme: String,
    val circuit: Int,

    val beliefSystem: BeliefSystem = BeliefSystem.UNIVERSAL,

    val contentRating: ContentRating = ContentRating.UNIVERSAL,

    val subliminalSafe: Boolean = true, // Can appear in subliminal layer

    val wordCount: Int?,

    val sortOrder: Int,

    val siblingGroupId: String? = null,

    val conceptGroupId: String? = null
)
