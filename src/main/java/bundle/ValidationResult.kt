package bundle

/**
 * Outcome of validating a bundle manifest: [ValidationSuccess], [ValidWithWarnings] or [ValidationError].
 * Open to subclassing because [ValidWithWarnings] is written in Java.
 */
abstract class ValidationResult

/** The manifest passed every check. */
object ValidationSuccess : ValidationResult() {
    override fun toString(): String = "Valid"
}
