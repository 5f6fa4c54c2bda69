/*
 * Fetches the affirmation text through affirmationLoader on the IO dispatcher, then shows it in
 * the player activity.
 */
package app.ui2

import android.util.Log
import com.dalsatro.app.JourneyPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAffirmationText(activity: JourneyPlayerActivity) {
	try {
	val text = withContext(Dispatchers.IO) {
                    affirmationLoader(activity)
                }

                // Runs in the caller's context after withContext returns; any exception skips it
                // and keeps the old text.
                activity.affirmationText.text = text
            } catch (e: Exception) {
                Log.e("PlayActivity", "Failed to load affirmation: ${e::class.simpleName}: ${e.message}")
                e.printStackTrace()
            }
}
