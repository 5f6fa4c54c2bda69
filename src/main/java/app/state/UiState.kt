/*
 * UI snapshot; dialogState is typed Nothing?, so it can only be null, and toString prints null for
 * it directly.
 */
package app.state

data class UiState(
    val isLoading: Boolean,
    val snackbarMessage: String?,
    val dialogState: Nothing? = null,
) {
    override fun toString(): String = "UiState(isLoading=$isLoading, snackbarMessage=$snackbarMessage, dialogState=null)"
}
