package app.ui2

import android.util.Log
import com.dalsatro.app.FocusApplication

/** Builds the coherence engine singleton off the main thread, so the first journey finds it ready. */
class SingletonWarmupTask(private val application: FocusApplication) {
    fun run() {
        try {
            val component = application.generatedComponent() as ApplicationComponentImpl
            component.coherenceEngineProvider.get()
        } catch (e: Exception) {
            Log.w("FocusApplication", "Singleton warmup failed: ${e.message}")
        }
    }
}
