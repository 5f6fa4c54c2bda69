package app.ui2

import android.util.Log
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.Job

/**
 * Startup step run blocking: waits for the bonus catalog, then parses the coherence mappings once
 * into the application's mappings loader, so later consumers read the cached artifact.
 */
class MappingsInitializer(private val application: FocusApplication) {
    suspend fun run(bonusCatalogJob: Job) {
        bonusCatalogJob.join()
        try {
            val component = application.generatedComponent() as ApplicationComponentImpl
            component.androidMappingsLoaderProvider.get().loadCoherenceArtifact()
        } catch (e: Exception) {
            // The DI provider falls back to empty coherence data on the same failure.
            Log.e("FocusApplication", "Mappings initialization failed: ${e.message}", e)
        }
    }
}
