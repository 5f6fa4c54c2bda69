/*
 * Measures how fast this device decodes a short Ogg clip and maps that speed onto the device's
 * static tier. runProbe first finds a probe clip: a cached copy extracted from assets, or else the
 * first .ogg file in the pm, pf or sf folders under the given directory. It decodes the clip once
 * to warm up and once with timing, then passes the ratio of audio length to decode time to
 * tierForThroughput. The result is logged as a ledger event and returned. When no clip is found or
 * decoding throws, failOpen returns the static tier unchanged with -1 sentinels.
 */
package app.audio4

import android.content.Context
import app.pipeline.PlanAssembler
import app.journey3.DeviceTier
import java.io.File
import java.io.FileOutputStream

class RuntimeTierProber(val androidContext: Context) {
    suspend fun runProbe(tier: DeviceTier, file: File): RuntimeTierProbeResult {
        // The extracted clip is kept in the app cache and reused by later probes, and it is
        // extracted again only when it is missing or empty.
        val extractDir = File(androidContext.cacheDir, "probe")
        val probeFile = File(extractDir, "probe_1s_48000hz.ogg")

        var resolvedFile: File? = probeFile
        if (!probeFile.exists() || probeFile.length() <= 0) {
            try {
                extractDir.mkdirs()
                androidContext.assets.open("probe/probe_1s_48000hz.ogg").use { input ->
                    FileOutputStream(probeFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                // A failed extraction clears the candidate so that the directory fallback below is
                // tried instead.
                resolvedFile = null
            }
        }

        // This check also catches an extraction that finished but left an empty file. firstOrNull
        // takes pm before pf before sf, and within a folder it follows the order of listFiles. If
        // the directory is missing or holds no .ogg files, the result is null.
        if (resolvedFile == null || !resolvedFile.exists() || resolvedFile.length() <= 0) {
            val localSegments = if (file.exists()) {
                listOf("pm", "pf", "sf").mapNotNull { subDir ->
                    val dir = File(file, subDir)
                    if (dir.exists() && dir.isDirectory) dir.listFiles()?.filter { it.extension == "ogg" } else null
                }.flatten()
            } else emptyList()
            resolvedFile = localSegments.firstOrNull()
        }

        if (resolvedFile == null) {
            return failOpen(tier, "no_probe_segment_found")
        }

        try {
            val decoder = AudioDecoder(androidContext, prewarmOnly = false, disableAndroidDecoders = false)
            // Warm-up decode; its failures are ignored so only the timed run counts
            try {
                decoder.decodeAsync(resolvedFile.absolutePath)
            } catch (e: Exception) {
            }

            val startNs = System.nanoTime()
            val pcm = decoder.decodeAsync(resolvedFile.absolutePath)
            // Integer division truncates to whole milliseconds, so a decode under 1 ms gives 0 and
            // the ratio falls back to 999.0, which clears every threshold.
            val decodeMs = (System.nanoTime() - startNs) / 1_000_000
            val segmentDurationMs = pcm.durationMs
            // The ratio is audio milliseconds per decode millisecond, so a 1000 ms clip decoded in
            // 80 ms gives 12.5.
            val throughputRatio = if (decodeMs > 0) segmentDurationMs.toDouble() / decodeMs.toDouble() else 999.0

            val (effectiveTier, isDegraded) = tierForThroughput(tier, throughputRatio)

            val wasDowngraded = effectiveTier.ordinal > tier.ordinal
            val reason = if (wasDowngraded) {
                String.format(
                    "throughput=%.1fx (need %.1fx for %s), decode=%dms",
                    throughputRatio,
                    when (tier) { DeviceTier.HIGH -> 15.0; DeviceTier.MID -> 5.0; else -> 3.0 },
                    tier.name,
                    decodeMs
                )
            } else if (isDegraded) {
                // The thresholds quoted here are 20 for HIGH and 8 for MID, the same as in
                // tierForThroughput, so a ratio of 12.5 is reported as degraded for HIGH.
                String.format(
                    "degraded: throughput=%.1fx (below %.1fx nominal for %s), decode=%dms \u2014 using conservative config",
                    throughputRatio,
                    when (tier) { DeviceTier.HIGH -> 20.0; DeviceTier.MID -> 8.0; else -> 3.0 },
                    tier.name,
                    decodeMs
                )
            } else {
                "nominal"
            }

            val event = mapOf(
                "staticTier" to tier.name,
                "effectiveTier" to effectiveTier.name,
                "probeDecodeMs" to decodeMs,
                "segmentDurationMs" to segmentDurationMs,
                "throughputRatio" to String.format("%.1f", throughputRatio),
                "wasDowngraded" to wasDowngraded,
                "isDegraded" to isDegraded,
                "probeFile" to resolvedFile.name,
                "reason" to reason
            )
            // The logged map holds the ratio formatted to one decimal place, while the returned
            // result keeps the full value.
            println(PlanAssembler.logLedgerEvent(
                stage = "INIT",
                event = "runtime_tier_probe",
                data = event
            ))

            return RuntimeTierProbeResult(
                staticTier = tier,
                effectiveTier = effectiveTier,
                probeDecodeMs = decodeMs,
                probeSegmentDurationMs = segmentDurationMs,
                throughputRatio = throughputRatio,
                wasDowngraded = wasDowngraded,
                isDegraded = isDegraded,
                reason = reason
            )
        } catch (e: Exception) {
            println(PlanAssembler.logLedgerEvent(
                stage = "INIT",
                event = "runtime_tier_probe_failed",
                data = mapOf("staticTier" to tier.name, "error" to (e.message ?: e.javaClass.simpleName))
            ))
            // The reason starts with probe_decode_failed, so failOpen marks this result as
            // degraded, unlike the no-segment case.
            return failOpen(tier, "probe_decode_failed: ${e.message}")
        }
    }

    companion object {
        @Volatile var cachedTier: DeviceTier? = null
        @Volatile var lastProbeTime: Long = 0L
        val lock = Any()
        @Volatile var probeState: ThermalTier = ThermalTier.COLD
        @Volatile var lastReason: String? = null
        @Volatile var cachedResult: RuntimeTierProbeResult? = null

        /**
         * The tier is never changed here. Only HIGH below 20 and MID below 8 are flagged as
         * degraded, and LOW or any other tier comes back unflagged.
         */
        fun tierForThroughput(
            tier: DeviceTier,
            throughput: Double,
        ): Pair<DeviceTier, Boolean> {
            return when (tier) {
                DeviceTier.HIGH -> if (throughput >= 20.0) Pair(DeviceTier.HIGH, false) else Pair(DeviceTier.HIGH, true)
                DeviceTier.MID -> if (throughput >= 8.0) Pair(DeviceTier.MID, false) else Pair(DeviceTier.MID, true)
                DeviceTier.LOW -> Pair(DeviceTier.LOW, false)
                else -> Pair(tier, false)
            }
        }

        fun failOpen(tier: DeviceTier, reason: String): RuntimeTierProbeResult {
            // Pessimistic means a decode was attempted and failed, not that no clip existed. Only
            // in that case is isDegraded set and the reason prefixed with fail_open_pessimistic.
            val isPessimistic = reason.contains("probe_decode_failed")
                || reason.contains("decode_error")
                || reason.contains("codec_error")
            return RuntimeTierProbeResult(
                staticTier = tier,
                effectiveTier = tier,
                probeDecodeMs = -1,
                probeSegmentDurationMs = -1,
                throughputRatio = -1.0,
                wasDowngraded = false,
                isDegraded = isPessimistic,
                reason = if (isPessimistic) "fail_open_pessimistic: $reason" else "fail_open: $reason"
            )
        }
    }
}
