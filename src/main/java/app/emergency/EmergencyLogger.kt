package app.emergency

import android.util.Log

/**
 * Emergency logging stub
 */
class EmergencyLogger {
    // Injected as an instance (the DI graph makes one, FocusActivity holds it as its AppLogger);
    // as with the static calls, only error level writes anything.
    fun e(message: String) {
        logError(message)
    }

    fun w(message: String) {
    }

    fun i(message: String) {
    }

    fun d(message: String) {
    }

    fun v(message: String) {
    }

    fun logWarning(message: String) {
    }

    fun logEvent(message: String) {
    }

    fun logInfo(message: String) {
    }

    companion object {
    /**
     * This is the only method that writes anything, at error level.
     */
    @JvmStatic fun logError(message: String) {
        Log.e("EmergencyStub", message)
    }

    // Warnings, debug and verbose messages are not logged
    fun logWarning(message: String) {
    }

    @JvmStatic fun logDebug(message: String) {
    }

    @JvmStatic fun logVerbose(message: String) {
    }
    }
}
