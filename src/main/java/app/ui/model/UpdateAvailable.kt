/*
 * A ContentState carrying the agreed and current version numbers, the added and removed
 * affirmation ids, and whether the checkbox is checked.
 */
package app.ui.model

data class UpdateAvailable(
    val agreedVersion:           Int,
    val currentVersion:          Int,
    val newAffirmationIds:       Set<String>,
    val removedAffirmationIds:   Set<String>,
    val isCheckboxChecked:       Boolean
) : ContentState
