package audio

import android.content.Context

/** The recorder RecordingController hands spoken-command hints to; keeps the latest one. */
class SilenceTrimProcessor(val context: Context) {
    @Volatile
    var lastHint: String? = null
        private set

    suspend fun respondToCmd(hint: String?) {
        lastHint = hint
    }
}
