/*
 * UI action asking to show a snackbar with the given message.
 */
package app.state


data class ShowSnackbar(val message: String) : UiAction
