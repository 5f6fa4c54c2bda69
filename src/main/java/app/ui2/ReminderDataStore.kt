/*
 * Gives every Context access to the Preferences DataStore named reminder_settings, which the
 * preferencesDataStore delegate creates.
 */
package app.ui2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "reminder_settings")
