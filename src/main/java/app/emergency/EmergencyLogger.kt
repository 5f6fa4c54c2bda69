package app.emergency

import android.util.Log

/**
 * Emergency logging stub
 */
@PublishedApi
internal class EmergencyLogger {
    // Injected as an instance (the DI graph makes one); its calls are static.
    companion object {
    /**
     * This is the only method that writes anything, at error level.
     */
    @JvmStatic fun logError(message: String) {
        Log.e("EmergencyStub", message)
    }

    // Warnings, debug and verbose messages are not logged
    @JvmStatic fun logWarning(message: String) {
    }

    @JvmStatic fun logDebug(message: String) {
    }

    @JvmStatic fun logVerbose(message: String) {
    }
    }
}
