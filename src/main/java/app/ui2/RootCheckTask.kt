/*
 * Runs root detection once for the application and logs the result under the FocusApplication tag.
 * Only a rooted result is saved back through the application. Any exception is caught and logged,
 * so the calling coroutine continues.
 */
package app.ui2

import android.util.Log
import app.security.RootDetector
import com.dalsatro.app.FocusApplication

class RootCheckTask(private val application: FocusApplication) {
    suspend fun run() {
        try {
            val rootResult = RootDetector(application.applicationContext).detectRoot()

            if (rootResult.isRooted) {
                Log.w("FocusApplication", "⚠️ SECURITY: Device appears ROOTED")
                Log.w("FocusApplication", "  Risk Level: ${rootResult.riskLevel()}")
                // Confidence is scaled to a percentage and truncated, so 0.876 is logged as 87%.
                Log.w("FocusApplication", "  Confidence: ${(rootResult.confidence * 100).toInt()}%")
                Log.w("FocusApplication", "  Indicators (${rootResult.indicators.size}):")
                rootResult.indicators.forEach { indicator ->
                    Log.w("FocusApplication", "    - $indicator")
                }
                application.saveRootStatus(application, rootResult)
            } else {
                Log.d("FocusApplication", "✓ Root detection: Device appears UNROOTED")
            }
        } catch (e: Exception) {
            Log.e("FocusApplication", "Root detection failed (non-fatal)", e)
        }
    }
}
