package app.telemetry

import android.content.Context
import app.share.DeviceIdHasher
import androidx.work.WorkManager
import com.dalsatro.app.analytics.TelemetryUploadWorker
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Opt-in anonymous telemetry: posts events to the remote endpoint and spills failed
 * deliveries to the outbox for a later upload by [TelemetryUploadWorker].
 *
 * Consent level [PrivacyLevel.NONE] suppresses all delivery.
 */
class Telemetry(
    private val context: Context,
    private val privacyManager: PrivacyManager,
    val deviceIdHasher: DeviceIdHasher,
    private val telemetryOutbox: TelemetryOutbox,
    private val workManager: WorkManager,
    private val telemetryLedger: TelemetryLedger
) {
    /**
     * SupervisorJob keeps one failed post from cancelling the scope for later events. The IO
     * dispatcher hosts the blocking execute() in postEvent.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The client is built on the first post, not when Telemetry is constructed.
     */
    private val httpClient: OkHttpClient by lazy { TelemetryUploadWorker.createHttpClient(context) }

    /**
     * Track an event.
     *
     * No-op if consent is [PrivacyLevel.NONE]. Event types not in [EventTypes.knownEventTypes]
     * are only sent when the consent level's ordinal is at most 1.
     */
    fun trackEvent(eventType: String, metadata: Map<String, String?>) {
        // Consent is checked when trackEvent is called, not when the launched post runs.
        val level = privacyManager.getConsentLevel()
        if (level == PrivacyLevel.NONE) return

        // Unknown event types pass only at consent levels with ordinal 0 or 1
        if (eventType !in EventTypes.knownEventTypes && level.ordinal > 1) return

        // This is fire-and-forget: the caller does not wait, and posts may finish in any order.
        scope.launch {
            postEvent(eventType, metadata)
        }
    }

    /**
     * Track an event without the known-event gate.
     *
     * No-op if consent is [PrivacyLevel.NONE].
     */
    fun trackUnfiltered(eventType: String, metadata: Map<String, String>) {
        // This differs from trackEvent only in skipping the known-event check.
        val level = privacyManager.getConsentLevel()
        if (level == PrivacyLevel.NONE) return

        scope.launch {
            postEvent(eventType, metadata)
        }
    }

    private suspend fun postEvent(eventType: String, metadata: Map<String, String?>) {
        // The body is built once and spilled unchanged, so a later upload resends the same
        // event_id and occurred_at.
        val body: String
        try {
            body = JSONObject().apply {
                put("event_id", UUID.randomUUID().toString())
                put("device_hash", deviceIdHasher.getDeviceId().take(8))
                put("event_type", eventType)
                put("app_version", "1.3.0-example")
                put("occurred_at", System.currentTimeMillis())
                put("metadata", JSONObject(metadata).put("app_version_code", "12"))
            }.toString()
        } catch (e: Exception) {
            // If the id hasher or JSON building fails, the event is dropped before it reaches the
            // ledger or the network.
            e.message; return
        }

        // 1. Record the event in the capped ledger (newest 50) before any network call
        val now = System.currentTimeMillis()
        // update may run this lambda more than once under contention, so it only builds values.
        // The newest event goes first, and take(50) drops the oldest: 51 entries become 50. Every
        // event is recorded whatever its delivery outcome.
        telemetryLedger.events.update { existing ->
            val event = TelemetryEvent(
                atMillis = now,
                eventType = eventType,
                alwaysOn = eventType in EventTypes.knownEventTypes
            )
            (listOf(event) + existing).take(50)
        }

        try {
            val url = app.config.ServerEndpoints.url("https://api.telemetry.example") + "/api/v1/events"
            val request = Request.Builder()
                .url(url)
                .post(body.toRequestBody(JSON_MEDIA_TYPE))
                .header("Content-Type", "application/json")
                .build()

            // execute() blocks the IO thread, and use closes the response when the block ends.
            httpClient.newCall(request).execute().use { response ->
                when {
                    response.isSuccessful -> {
                        // POST succeeded (2xx) — event delivered
                    }
                    response.code in 400..499 -> {
                        // Client error — not retried, not spilled to outbox
                    }
                    else -> {
                        // Any other failure — spill to outbox for a later upload
                        appendAndUpload(body)
                    }
                }
            }
        } catch (e: IOException) {
            e.message
            // A network-level failure keeps the event for a later upload.
            appendAndUpload(body)
        } catch (e: Exception) {
            // Telemetry must never crash the caller.
            e.message
        }
    }

    private fun appendAndUpload(body: String) {
        // Holding the outbox lock makes the append and the trim one step with respect to other
        // holders of that lock. The trim keeps the newest 500 entries.
        synchronized(telemetryOutbox.lock) {
            try {
                val file = telemetryOutbox.file
                file.appendText((body.replace("\n", " ")) + "\n")
                val entries = telemetryOutbox.readEntries()
                if (entries.size > 500) {
                    telemetryOutbox.writeEntries(entries.takeLast(500))
                }
            } catch (e: Exception) {
                e.message
                // Outbox write must never crash telemetry. Drop the event.
            }
        }

        try {
            // The upload is scheduled even if the outbox write above failed.
            TelemetryUploadWorker.enqueue(workManager)
        } catch (e: Exception) {
            // Scheduling failures must never surface to the caller; the event stays in the outbox.
            e.message
        }
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
