/*
 * ShareCallback result that carries a failure message for the user.
 */
package app.share

data class ServerError(val message: String) : ShareCallback
