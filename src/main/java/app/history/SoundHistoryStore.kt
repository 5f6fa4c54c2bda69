package app.history

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Per-sound playback history: "<id>_last_used" (epoch ms) and "<id>_use_count". */
val Context.soundHistoryStore: DataStore<Preferences> by preferencesDataStore(name = "sound_history")
