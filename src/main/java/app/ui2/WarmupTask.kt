/*
 * Touches several application data paths once, in order: reminder settings, sound items, bundled
 * reminder content, flavor resolution, then a server feature-flag sync. Each step waits for its
 * first result, and any exception is logged without being rethrown.
 */
package app.ui2

import android.util.Log
import app.audio.ContentCategory
import app.audio.ItemSource
import app.db.util.AppUtils
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.flow.first

class WarmupTask(private val app: FocusApplication) {
    suspend fun run() {
        try {
            // Load settings (warms reminder settings path)
            app.analyticsStore.reminderSettingsFlow.first()

            // Warm sound repository
            app.syncScheduler.loadSoundItems()

            // Warm affirmation repository
            app.configRepository.getByCategory(ContentCategory.REMINDER, ItemSource.BUNDLED_INFLUENCER).first()

            AppUtils.resolveFlavor()

            // Inner catch so that a failed flag sync is logged as a warning instead of reaching
            // the outer error handler.
            try {
                app.serverFeatureFlags.syncFeatureFlags()
            } catch (e: Exception) {
                Log.w("FocusApplication", "ServerFeatureFlags sync failed (will use cached): ${e.message}")
            }
        } catch (e: Exception) {
            // Warmup is non-critical; fallback will work
            Log.e("FocusApplication", "PHASE 0: Warmup failed (fallback will handle)", e)
        }
    }
}
