/*
 * VerifyResult carrying an error message, printed as Failed(error=...) by toString.
 */
package app.xauth

data class VerifyFailed(val error: String) : VerifyResult {
    override fun toString(): String = "Failed(error=$error)"
}
