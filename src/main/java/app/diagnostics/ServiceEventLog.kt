package app.diagnostics

import android.content.Context
import android.util.Log
import java.io.File

/**
 * The playback service's event log: each event ("svc.foreground", "svc.wakelock", ...) is written to
 * logcat and appended, with its time, to service_events.log in the app's files dir.
 */
object ServiceEventLog {
    fun log(context: Context, event: String, message: String) {
        Log.i("ServiceEventLog", "$event: $message")
        // A failed write is dropped, so logging never breaks playback.
        runCatching {
            File(context.filesDir, "service_events.log").appendText("${System.currentTimeMillis()} $event $message\n")
        }
    }
}
