/*
 * Declares the preferences DataStore file that holds the loyalty standing cache.
 */
package app.billing

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.loyaltyStandingCacheDataStore by preferencesDataStore("loyalty_standing_cache")
