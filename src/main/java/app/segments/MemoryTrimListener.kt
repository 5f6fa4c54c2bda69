/*
 * Listens for system memory callbacks and empties EchoCacheState's cache under pressure.
 */
package app.segments

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.audio.spatial.EchoCacheState

/** Hook for memory pressure events — releases the cache. */
internal class MemoryTrimListener : ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        // Only moderate or worse trim levels clear the cache; TRIM_MEMORY_BACKGROUND (40) falls
        // below MODERATE (60) and keeps it.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            EchoCacheState.clearCache()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @SuppressLint("MissingSuperCall")
    override fun onLowMemory() {
        EchoCacheState.clearCache()
    }
}
