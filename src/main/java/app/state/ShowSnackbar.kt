package app.state

import app.common.AppUtils

/**
 * Action carrying the message text for a snackbar.
 */
data class ShowSnackbar(val message: String) : AppUtils()
