/*
 * A failed validation result that carries its reason and prints as Invalid(reason=...).
 */
package bundle

data class ValidationError(val reason: String) : ValidationResult() {
    override fun toString(): String = "Invalid(reason=$reason)"
}
