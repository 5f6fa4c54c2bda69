package com.dalsatro.app.crash

import android.content.Context
import android.util.Log
import app.billing2.refreshPins
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.share.DeviceIdHasher
import app.telemetry.PrivacyManager

/**
 * Uploads pending crash reports to `POST /api/v1/crashes/report` when the
 * consent level allows it.
 *
 * On successful upload (2xx), the local report file is deleted.
 * On failure, the file is kept and upload is retried with exponential backoff
 * up to 3 attempts.
 *
 * Only an 8-char prefix of the device hash is sent.
 */
@Singleton
class CrashReportUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val crashReportStore: CrashReportStore,
    private val privacyManager: PrivacyManager,
    private val deviceIdHasher: DeviceIdHasher,
) {
    /**
     * SupervisorJob keeps one failed upload job from cancelling the scope, so later calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Built on the first upload, not at injection, so the pin setup runs only when a report is
     * sent.
     */
    private val httpClient: OkHttpClient by lazy {
        createHttpClient()
    }

    /**
     * Scan for and upload all eligible pending crash reports.
     */
    fun uploadPendingReports() {
        // Only the consent levels with ordinal 0 or 1 allow uploads.
        if (privacyManager.getConsentLevel().ordinal > 1) {
            return
        }

        scope.launch {
            val eligible = crashReportStore.getReports()
                .filter { crashReportStore.isUploadEligible(it) }

            if (eligible.isEmpty()) {
                return@launch
            }

            eligible.forEach { file ->
                val reportName = file.name
                val content = crashReportStore.readReport(file)
                val success = uploadReport(reportName, content)

                if (success) {
                    // A report is deleted only after a 2xx. Failed or unreadable reports stay on
                    // disk for the next call.
                    file.delete()
                }
            }
        }
    }

    /**
     * Upload a single report body.
     *
     * @return true if the server returned 2xx, false otherwise
     */
    private suspend fun uploadReport(reportName: String, content: String?): Boolean {
        // An unreadable report counts as a failure without any request, so its file is kept.
        if (content == null) {
            return false
        }

        // The hash is read once per report and reused across attempts. Only its first 8 characters
        // are sent.
        val deviceHash = deviceIdHasher.getDeviceId()

        repeat(MAX_RETRIES) { attempt ->
            if (attempt > 0) {
                // Delay before attempt n is 1000 * 2^(n-1) ms: 1 s before the second attempt, 2 s
                // before the third.
                val backoffMs = INITIAL_BACKOFF_MS * (1 shl (attempt - 1))
                delay(backoffMs)
            }

            try {
                val requestBody = content.toRequestBody(TEXT_PLAIN)
                val request = Request.Builder()
                    .url("${getBaseUrl()}/api/v1/crashes/report")
                    .post(requestBody)
                    .header("X-Report-Name", reportName)
                    .header("X-Device-Hash", deviceHash.take(8)) // truncated hash
                    .header("X-App-Version", "1.3.0-acme")
                    .build()

                // execute() blocks, which is acceptable here because the scope runs on
                // Dispatchers.IO.
                val response = httpClient.newCall(request).execute()
                response.use {
                    if (it.isSuccessful) {
                        return true
                    }
                    // Other 4xx codes are final and never retried. 429, 5xx and other non-2xx
                    // codes fall through to another attempt.
                    if (it.code in 400..499 && it.code != 429) {
                        Log.w(TAG, "Upload $reportName rejected: ${it.code}")
                        return false
                    }
                    Log.w(TAG, "Upload $reportName returned ${it.code}, will retry")
                }
            } catch (e: SocketTimeoutException) {
                // Retried on the next attempt.
            } catch (e: IOException) {
                // Retried on the next attempt.
            }
        }

        Log.w(TAG, "Upload $reportName failed after $MAX_RETRIES attempts — keeping locally")
        return false
    }

    private fun getBaseUrl(): String {
        return app.config.ServerEndpoints.url("https://api.acme.example")
    }

    private fun createHttpClient(): OkHttpClient {
        // OkHttp's own reconnect retry is off, so this loop stays the only retry source.
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)

        builder.refreshPins(context)

        return builder.build()
    }

    companion object {
        private const val TAG = "CrashReportUploader"
        private const val MAX_RETRIES = 3
        private const val INITIAL_BACKOFF_MS = 1000L
        private val TEXT_PLAIN: MediaType = "text/plain; charset=utf-8".toMediaType()
    }
}
