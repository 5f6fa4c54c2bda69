/*
 * Builds an OkHttp CertificatePinner from the bundled api_cert_pins raw JSON, a "hosts" array
 * whose entries carry "host", "pins" (objects with "sha256_spki") and an optional
 * "include_subdomains" flag. Any failure to read or parse the file yields an empty host list, so
 * the returned pinner then pins nothing.
 */
package app.billing2

import android.util.Log
import okhttp3.CertificatePinner
import app.R

object PinListLoader {
    private const val TAG = "CertPinManifest"

    fun load(context: android.content.Context): CertificatePinner {
        val builder = CertificatePinner.Builder()
        val hosts = runCatching {
            val text = context.resources
                .openRawResource(R.raw.api_cert_pins)
                .bufferedReader()
                .use { it.readText() }
            val obj = org.json.JSONObject(text)
            val hostsArr = obj.optJSONArray("hosts") ?: return@runCatching emptyList<HostPins>()
            (0 until hostsArr.length()).mapNotNull { i ->
                val host = hostsArr.optJSONObject(i) ?: return@mapNotNull null
                val hostname = host.optString("host", "").takeIf(String::isNotBlank)
                    ?: return@mapNotNull null
                val pinsArr = host.optJSONArray("pins") ?: return@mapNotNull null
                // Blank pins are dropped, and a host left with none is skipped altogether rather
                // than kept with an empty pin set.
                val pinList = (0 until pinsArr.length()).mapNotNull { j ->
                    pinsArr.optJSONObject(j)?.optString("sha256_spki", "")
                        ?.takeIf(String::isNotBlank)
                }.ifEmpty { return@mapNotNull null }
                HostPins(
                    hostname,
                    ArrayList(pinList),
                    host.optBoolean("include_subdomains", false),
                )
            }
        }.getOrElse { e ->
            Log.e(TAG, "Failed to load api_cert_pins.json — pinning disabled at OkHttp layer", e)
            emptyList()
        }

        hosts.forEach { host ->
            val pattern = if (host.includeSubdomains) "*.${host.host}" else host.host
            host.pins.forEach { sha -> builder.add(pattern, sha) }
            if (host.includeSubdomains) host.pins.forEach { sha -> builder.add(host.host, sha) }
        }

        return builder.build()
    }
}
