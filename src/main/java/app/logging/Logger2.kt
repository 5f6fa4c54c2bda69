package app.logging

import android.util.Log

/** The audio pipeline's logger: info lines to logcat, under the caller's tag (or "Logger2"). */
object Logger2 {
    fun log(message: String) {
        Log.i("Logger2", message)
    }

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
