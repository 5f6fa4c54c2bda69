/*
 * Pairs an OAuth authorization code with the state value returned alongside it.
 */
package app.xauth

data class OAuthCallback(val code: String, val state: String)
