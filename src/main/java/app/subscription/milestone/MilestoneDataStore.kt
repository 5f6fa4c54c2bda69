/*
 * Declares one Preferences DataStore, file "imt_offer_state", that holds the milestone offer's
 * saved state for the whole app.
 */
package app.subscription.milestone

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.imtDataStore: DataStore<Preferences> by preferencesDataStore(name = "imt_offer_state")
