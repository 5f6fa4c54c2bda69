package app.telemetry

import android.content.Context
import app.share.DeviceIdHasher
import android.util.Log
import java.io.File
import org.json.JSONObject

/**
 * Records database wipe and backup diagnostics as telemetry events in the outbox file.
 *
 * Payload is minimal: plane, wipe cause and DB version markers, or backup op/status/stage.
 * Failures are swallowed and never reach the caller.
 */
object DbHealthSignal {

    private const val TAG = "DbHealthSignal"

    /** Planes already reported in this process. */
    private val reportedPlanes = HashSet<String?>()

    /** Records a `db_wipe_result` event, at most once per plane per process. */
    fun reportDbWipe(
        ctx: Context,
        plane: String?,
        cause: String?,
        priorVersion: Int?,
        expectedVersion: Int
    ) {
        // Report each plane at most once per process.
        synchronized(reportedPlanes) { if (!reportedPlanes.add(plane)) return }

        val metadata = mapOf(
            "plane" to plane,
            "cause" to cause,
            "prior_version" to (priorVersion?.toString() ?: "unknown"),
            "expected_version" to expectedVersion.toString()
        )
        // The plane was marked as reported before this write, so a failed write is not retried for
        // that plane in this process. A null plane counts as one key.
        recordTelemetry(ctx, "db_wipe_result", metadata)
    }

    /** Records a `backup_result` event. */
    fun reportBackupResult(ctx: Context, op: String?, status: String?, stage: String) {
        recordTelemetry(
            ctx,
            "backup_result",
            mapOf("op" to op, "status" to status, "stage" to stage)
        )
    }

    /**
     * Appends the event as one JSON line to the telemetry outbox file, which survives a
     * database wipe. Best-effort: every step is wrapped and a failure never throws into
     * the caller.
     */
    private fun recordTelemetry(
        context: Context,
        eventType: String,
        metadata: Map<String, String?>
    ) = try {
        val appCtx = context.applicationContext
        // If the device id cannot be read, the event is still recorded with "unknown" in place of
        // the eight-character prefix.
        val deviceHash = try {
            DeviceIdHasher(appCtx).getDeviceId().take(8)
        } catch (e: Throwable) {
            "unknown"
        }
        val eventJson = JSONObject().apply {
            put("device_hash", deviceHash)
            put("event_type", eventType)
            put("app_version", "1.3.0-example")
            // app_version_code is nested inside metadata. These entries carry no event_id or
            // occurred_at.
            put("metadata", JSONObject(metadata).put("app_version_code", "12"))
        }.toString()

        // One event per line: line breaks are replaced so the entry stays on a single line.
        val file = File(appCtx.filesDir, "telemetry_outbox.jsonl")
        file.appendText(eventJson.replace("\n", " ") + "\n")
        // Best-effort cap: keep only the newest 500 non-blank lines.
        val lines = file.readLines().filter { it.isNotBlank() }
        // The whole file is read after every append. For example, at 501 lines the oldest line is
        // dropped and the newest 500 are rewritten.
        if (lines.size > 500) {
            file.writeText(lines.takeLast(500).joinToString(separator = "\n", postfix = "\n"))
        }
        Log.w(TAG, "recorded $eventType $metadata → outbox (survives wipe-triggered restart)")
    } catch (e: Exception) {
        // Only Exception is caught here; the failure is discarded and nothing is returned to the
        // caller.
        e.message
    }
}
