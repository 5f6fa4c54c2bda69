package app.emergency

import android.util.Log

/**
 * Emergency logging stub
 */
@PublishedApi
internal object EmergencyLogger {
    /**
     * This is the only method that writes anything, at error level.
     */
    fun logError(message: String) {
        Log.e("EmergencyStub", message)
    }

    // Warnings, debug and verbose messages are not logged
    fun logWarning(message: String) {
    }

    fun logDebug(message: String) {
    }

    fun logVerbose(message: String) {
    }
}
