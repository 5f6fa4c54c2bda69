/*
 * Immutable reference to a chip by id, UX category and active flag.
 */
package affirmation

data class UserAffirmationChipRef(
    val id: String,
    val uxCategory: String,
    val isActive: Boolean
)
