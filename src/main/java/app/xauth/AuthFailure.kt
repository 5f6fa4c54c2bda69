/*
 * Carries an authentication failure message as an AuthResult, printed as Failed(error=...).
 */
package app.xauth

data class AuthFailure(val error: String) : AuthResult {
    override fun toString(): String = "Failed(error=$error)"
}
