package app.state

import app.common.AppUtils

/**
 * Holds only the text, so equal texts give equal instances.
 */
data class CreateAffirmationForEdit(
    val text: String,
) : AppUtils()
