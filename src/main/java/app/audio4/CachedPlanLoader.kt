/*
 * Returns a runtime-tier probe result for a file. It reuses a process-wide cached result when the
 * same device tier, canonical path and thermal tier were probed less than an hour ago. The cache
 * is five fields on RuntimeTierProber guarded by its lock. On a miss the probe runs outside the
 * lock, and then all five fields are overwritten together.
 */
package app.audio4

import android.content.Context
import android.os.Build
import android.os.PowerManager
import app.journey3.DeviceTier
import java.io.File

class CachedPlanLoader(
    private val file: File,

    private val probe: RuntimeTierProber,

    private val deviceTier: DeviceTier,
) {

    suspend operator fun invoke(): RuntimeTierProbeResult {

        // The canonical path keys the cache, so different spellings of the same file match. If
        // resolving it throws, the absolute path is used instead.
        val canonicalPath = try {
            file.canonicalPath

        } catch (e: Exception) {

            file.absolutePath

        }
        val thermalStatus = try {

            // currentThermalStatus is read only on API 29 (Q) and later. Older devices and any
            // failure give -1, which the mapping below treats as cold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val pm = probe.androidContext.getSystemService(Context.POWER_SERVICE) as PowerManager

                pm.currentThermalStatus

            } else -1

        } catch (e: Exception) {

            -1

        }

        // Unknown status counts as cold; 0-1 cold, 2-3 warm, above that hot
        val thermalTier = when {

            thermalStatus < 0 -> ThermalTier.COLD

            thermalStatus <= 1 -> ThermalTier.COLD

            thermalStatus <= 3 -> ThermalTier.WARM

            else -> ThermalTier.HOT

        }
        val now = System.currentTimeMillis()

        // Reuse the last probe for up to an hour while tier, path and thermal tier are unchanged
        val cached = synchronized(RuntimeTierProber.lock) {
            val c = RuntimeTierProber.cachedResult

            // A zero timestamp means no probe has run. For example, with a probe at time t, a call
            // at t+3,599,999 ms hits the cache and a call at t+3,600,000 misses.
            if (c != null

                && RuntimeTierProber.cachedTier == deviceTier

                && RuntimeTierProber.lastReason == canonicalPath

                && RuntimeTierProber.probeState == thermalTier

                && RuntimeTierProber.lastProbeTime > 0

                && (now - RuntimeTierProber.lastProbeTime) < 3_600_000L

            ) c else null

        }

        if (cached != null) return cached

        // The probe runs outside the lock, so two concurrent misses can both probe, and the later
        // write replaces the earlier one.
        val probeResult = probe.runProbe(deviceTier, file)

        synchronized(RuntimeTierProber.lock) {

            RuntimeTierProber.cachedResult = probeResult

            RuntimeTierProber.cachedTier = deviceTier

            RuntimeTierProber.lastReason = canonicalPath

            RuntimeTierProber.probeState = thermalTier

            // The timestamp is taken after the probe finishes, so the hour counts from completion,
            // not from the start of this call.
            RuntimeTierProber.lastProbeTime = System.currentTimeMillis()

        }

        return probeResult

    }

}
