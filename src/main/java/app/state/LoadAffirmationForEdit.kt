package app.state

import app.common.AppUtils

/**
 * Carries only the id string, so equal ids compare equal.
 */
data class LoadAffirmationForEdit(
    val affirmationId: String,
) : AppUtils()
