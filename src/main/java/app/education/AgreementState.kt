/*
 * Declares a Long preference key; each reader and writer must use this same object to reach one
 * stored entry.
 */
package app.education

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

/** Non-flag keys of the education_progress DataStore. */
object AgreementState {
    val SUBSCRIPTION_CODE_LAST_SHOWN_AT: Preferences.Key<Long> = longPreferencesKey("subscription_code_last_shown_at")
}
