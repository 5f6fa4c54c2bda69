/*
 * Holds one affirmation record as an immutable data class, with optional word count, source bundle
 * and group ids, and exposes the id again as affirmationId.
 */
package bundle

data class BundleAffirmation(
    val id: String,
    val canonicalText: String,
    val theme: String,
    val uxCategory: String,
    val circuit: Int,
    val beliefSystem: String,
    val contentRating: String,
    val subliminalSafe: Boolean,
    val wordCount: Int?,
    val perspective: String,
    val sourceBundle: String?,
    val siblingGroupId: String?,
    val conceptGroupId: String?
) {
    /** The id under the name the validators read. */
    val affirmationId: String get() = id
}
