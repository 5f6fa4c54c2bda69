package app.debug

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The playback diagnostics log: each line goes to logcat and, when a context is given, is appended
 * with its time to logs/debug.log in the app's external files folder (the "debug logs" that the
 * storage screen offers to clear).
 */
object DebugLog {
    private const val FILE_NAME = "debug.log"

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun log(context: Context, tag: String, message: String) {
        Log.i(tag, message)
        // Without external storage the line stays in logcat only; a failed write never reaches the caller.
        runCatching {
            val dir = File(context.getExternalFilesDir(null) ?: return, "logs")
            dir.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            File(dir, FILE_NAME).appendText("$time $tag: $message\n")
        }
    }
}
