/*
 * AuthResult for a successful sign-in, holding a display name that may be null.
 */
package app.xauth

data class Authenticated(val displayName: String?) : AuthResult
