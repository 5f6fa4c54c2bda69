/*
 * Declares the preferences DataStore named education_progress as a Context extension, shared by
 * every caller through its property delegate.
 */
package app.education

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.educationProgressDataStore: DataStore<Preferences> by preferencesDataStore(name = "education_progress")
