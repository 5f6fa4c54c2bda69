package app.affirmation.core

import android.util.Log

/** The app's plain info logger. */
object Logger {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
