/*
 * Exposes a JourneyPlayer's fields under other names. Each getter reads the session field on every
 * access, and the setters and markFinished write into the session. loadSidecarAnalysis reads mix
 * limits for the background music track from a JSON file in a cache directory.
 */
package app.audio4

import android.util.Log
import app.audio.spatial.AudioFilters
import app.audio.spatial.MurmurationEngine
import app.audio.spatial.SpatialEngine
import app.audiocache.NuggetCache
import app.journey3.BgMusicMixConstraints
import app.journey3.Classification
import app.journey3.JourneyConfig
import app.pipeline.MediaTrack
import app.pipeline.SessionSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * View class that provides access to the components of [JourneyPlayer].
 */
class SessionAccessor(internal val session: JourneyPlayer) {

    val mixer: SessionSettings get() = session.mixCounters
    val playerState: SpatialEngine get() = session.outputRouter
    val clock: CoroutineDispatcher get() = session.renderDispatcher
    val listeners: CopyOnWriteArrayList<Any> get() = session.listeners

    val track: MediaTrack? get() = session.pipeline
    fun prepareSession() {
        // No-op.
    }

    fun setEventSink(sink: NuggetCache) {
        session.nuggetCache = sink
    }

    /**
     * Writes session.playerState, a different field from the outputRouter this class exposes as
     * playerState.
     */
    fun dispatchEvent(event: PlaybackState) {
        session.playerState.value = event
    }

    fun setErrorHandler(handler: CoroutineScope) {
        session.errorHandler = handler
    }

    fun releaseSession() {
       // No-op.
    }

    fun isEnabled(): Boolean = session.degradedFlag
    val classificationCache: MurmurationEngine get() = session.clockSource
    /**
     * Reports session.finished, while markFinished sets the separate finishedFlag.
     */
    val isSeeking: Boolean get() = session.finished

    /**
     * Loads the sidecar JSON analysis for the background music track of [sessionSettings].
     */
    fun loadSidecarAnalysis(cacheDir: File?, sessionSettings: JourneyConfig): BgMusicMixConstraints {
        // A missing directory, track id or file yields DEFAULT rather than an error.
        if (cacheDir == null) return BgMusicMixConstraints.DEFAULT
        val bgMusicId = sessionSettings.backgroundMusicTrackId ?: return BgMusicMixConstraints.DEFAULT

        val sidecarFile = File(cacheDir, "$bgMusicId.json")
        if (!sidecarFile.exists()) return BgMusicMixConstraints.DEFAULT

        // Absent keys take the inline defaults, such as -21 dB for the duck limit. Any exception
        // while reading or parsing is logged and DEFAULT is returned.
        return try {
            val json = sidecarFile.readText()
            val root = JSONObject(json)
            BgMusicMixConstraints(
                classification = root.optString("classification", null)?.let {
                    try { Classification.valueOf(it.uppercase()) } catch (e: IllegalArgumentException) { Classification.UNKNOWN }
                } ?: Classification.UNKNOWN,
                forbidMonoDownmix = root.optBoolean("forbid_mono_downmix", false),
                recommendedMaxDuckDb = root.optDouble("recommended_max_duck_db", -21.0).toFloat(),
                lrCorrelationMean = root.optDouble("lr_correlation_mean", 0.0).toFloat(),
                notes = root.optString("notes", "")
            )
        } catch (e: Exception) {
            Log.w("MwJourneyPlayer", "FP-100: Failed to parse sidecar JSON for $bgMusicId: ${e.message}")
            BgMusicMixConstraints.DEFAULT
        }
    }

    fun markFinished() {
        session.finishedFlag = true
    }
    fun getEqualizer(): AudioFilters {
        return session.clockAnchor
    }
}
