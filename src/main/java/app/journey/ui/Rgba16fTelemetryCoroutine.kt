/*
 * Logs a warning with the device model and API level when the Rgba16f preflight failed while
 * playback runs in HYBRID mode.
 */
package app.journey.ui

import android.os.Build
import android.util.Log
import app.media.routes.AssetSource
import app.media.routes.PlaybackDefaults

fun logRgba16fTelemetry(supported: Boolean?) {
    // Null and true both log nothing; only an explicit false counts.
    if (supported == false && PlaybackDefaults.mode == AssetSource.HYBRID) {
        Log.w("GpuAnim.Telemetry",
            "Rgba16f preflight failed \u2014 device=${Build.MODEL} API=${Build.VERSION.SDK_INT} \u2192 LEGACY fallback")
    }
}
