/*
 * Loads and caches the VIKING HRTF tables from app assets, keeping one cache for the lite set and
 * one for the full set. A lock-free read of the volatile cache serves repeat calls. Otherwise the
 * object's monitor serializes loading, the cache is checked again, and the gzipped asset is tried
 * before the plain one. The first candidate that parses is stored and returned. If both fail, a
 * warning with the last error's message is logged and null is returned.
 */
package app.audio4

import android.content.Context
import app.logging.Logger2
import app.audio.spatial.SpatialMath
import app.audio.spatial.SurfaceCache
import okio.source

object HrtfLoader {
    @Volatile var fullHrtf: SurfaceCache? = null
    @Volatile var liteHrtf: SurfaceCache? = null

    @Volatile var fullLoading: Boolean = false
    @Volatile var liteLoading: Boolean = false

    fun loadHrtf(context: Context, lite: Boolean): SurfaceCache? {
        if (lite) { liteHrtf?.let { return it } } else { fullHrtf?.let { return it } }

        synchronized(this) {
            // Another caller may have loaded it while we waited for the lock
            (if (lite) liteHrtf else fullHrtf)?.let { return it }

            val assetBase = if (lite) "hrtf/viking_lite" else "hrtf/viking_average"
            var lastError: Throwable? = null

            for ((assetName, gzipped) in listOf(
                HrtfAssetCandidate("$assetBase.mwhf.gz", true),
                HrtfAssetCandidate("$assetBase.mwhf", false)
            )) {
                try {
                    val cache = context.assets.open(assetName).use { stream ->
                        SpatialMath.loadVikingHrtf(stream.source(), gzipped)
                    }
                    Logger2.info(
                        "SpatialEngineFactory",
                        "VIKING HRTF loaded from $assetName"
                    )
                    if (lite) liteHrtf = cache else fullHrtf = cache
                    return cache
                } catch (t: Exception) {
                    Logger2.info(
                        "SpatialEngineFactory",
                        "HRTF asset miss $assetName: ${t.message}"
                    )
                    lastError = t
                }
            }

            Logger2.warn(
                "SpatialEngineFactory",
                "Viking HRTF load failed (${if (lite) "lite" else "full"}) — formula fallback: ${lastError?.message}"
            )
            return null
        }
    }
}
