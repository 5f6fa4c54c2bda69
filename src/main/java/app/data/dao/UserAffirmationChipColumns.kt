/*
 * Carries the id, ux category and active flag for each row returned by listChipRefs.
 */
package app.data.dao

public data class UserAffirmationChipColumns(
  public val id: String,
  public val uxCategory: String,
  public val isActive: Boolean,
)
