/*
 * Carries a validity flag alongside separate lists of warning and error messages.
 */
package app.ui2

data class ValidationResult(
    val isValid: Boolean,
    val warnings: List<String>,
    val errors: List<String>
)
