package app.config

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// There should be only one DataStore instance per file name.
val Context.appConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_config")
