/*
 * Wraps one message's text for DebugViewModel's events flow.
 */
package app.debug

data class ShowSnackbar(val message: String)
