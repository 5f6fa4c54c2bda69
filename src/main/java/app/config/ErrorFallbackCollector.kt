/*
 * Turns a failed read into a fallback value: each instance, fixed by its integer kind, logs the
 * throwable and emits one default into the collector so the flow carries on with a value. Kinds 0
 * to 9 log under the AppConfigDataStore tag; any other kind logs under PlaybackPrefsRepo. The
 * collector is typed Any?, so each consumer must expect the type its kind emits: Boolean, String,
 * Float, an empty Set or a RepeatMode.
 */
package app.config

import android.util.Log
import app.player.ui.RepeatMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handlers for failed DataStore reads.
 * Each kind logs the error and emits its default value instead.
 */
internal class ErrorFallbackCollector(
    private val kind: Int
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    /**
     * Its shape matches a suspend FlowCollector.(Throwable) action, the receiver becoming the
     * first parameter.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        // Every branch logs before emitting, and each call emits exactly one value.
        when (kind) {
            0 -> {
                Log.e("AppConfigDataStore", "Error reading alarm loop mode", error)
                collector.emit(false)
            }
            1 -> {
                Log.e("AppConfigDataStore", "Error reading bonus collections flag", error)
                collector.emit(false)
            }
            2 -> {
                Log.e("AppConfigDataStore", "Error reading encryption state", error)
                collector.emit(false)
            }
            3 -> {
                Log.e("AppConfigDataStore", "Error reading favourite education flag", error)
                collector.emit(false)
            }
            4 -> {
                Log.e("AppConfigDataStore", "Error reading last selected alarm sound", error)
                collector.emit("random")
            }
            5 -> {
                Log.e("AppConfigDataStore", "Error reading playback speed", error)
                // Kind 5 is the only kind that emits a Float.
                collector.emit(1.0f)
            }
            6 -> {
                Log.e("AppConfigDataStore", "Error reading preferred currency", error)
                collector.emit("EUR")
            }
            7 -> {
                Log.e("AppConfigDataStore", "Error reading repeat mode", error)
                // This kind emits the string "OFF", while the last case emits the RepeatMode.OFF
                // enum value.
                collector.emit("OFF")
            }
            8 -> {
                Log.e("AppConfigDataStore", "Error reading shuffle flag", error)
                collector.emit(false)
            }
            9 -> {
                Log.e("AppConfigDataStore", "Error reading transcription enabled tracks", error)
                collector.emit(emptySet<Any>())
            }
            else -> {
                // Any kind outside 0..9, negatives included, lands here.
                Log.e("PlaybackPrefsRepo", "Error reading repeat mode", error)
                collector.emit(RepeatMode.OFF)
            }
        }
    }
}
