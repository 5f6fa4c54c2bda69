/*
 * Exposes the Preferences DataStore file named retention_state on every Context.
 */
package app.retention

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * This top-level delegate gives one shared DataStore instance for the file.
 */
val Context.retentionDataStore: DataStore<Preferences> by preferencesDataStore("retention_state")
