/*
 * Reads the saved default noise profile and its metadata from a "noise_profiles" folder in
 * app-private storage. Both loaders return null when their file is missing or when any exception
 * occurs while reading or parsing, so callers get null instead of a failure.
 */
package app.recording2

import android.content.Context
import app.audio4.NoiseProfile
import org.json.JSONObject
import java.io.DataInputStream
import java.io.File

class NoiseProfileStore(private val context: Context) {

    /**
     * Runs mkdirs on every call and ignores its result, so a folder that already exists causes no
     * problem.
     */
    fun getProfileDir(): File = File(context.filesDir, "noise_profiles").also { it.mkdirs() }

    fun loadNoiseProfile(): NoiseProfile? {
        val binFile = File(getProfileDir(), "default.nbin")
        if (!binFile.exists()) return null
        return try {
            DataInputStream(binFile.inputStream().buffered()).use { dis ->
                // Binary layout: magnitude count followed by that many floats
                val count = dis.readInt()
                // Rejects a count that is not positive or is too large before the array is
                // allocated. This return exits loadNoiseProfile with null from inside use, which
                // still closes the stream.
                if (count <= 0 || count > 100_000) return null
                // A file holding fewer floats than count throws EOFException, which is caught
                // below and gives null.
                val magnitudes = FloatArray(count) { dis.readFloat() }
                NoiseProfile(magnitudes)
            }
        } catch (e: Exception) { null }
    }

    fun loadProfileMeta(): ProfileMeta? {
        val metaFile = File(getProfileDir(), "default.meta.json")
        if (!metaFile.exists()) return null
        return try {
            val json = JSONObject(metaFile.readText())
            // The name, timestamp_ms and ambient_db keys are required, and a missing one throws
            // and gives null. device_model and magnitude_count fall back to "unknown" and 0.
            ProfileMeta(
                name = json.getString("name"),
                timestampMs = json.getLong("timestamp_ms"),
                ambientDb = json.getDouble("ambient_db").toFloat(),
                deviceModel = json.optString("device_model", "unknown"),
                magnitudeCount = json.optInt("magnitude_count", 0),
            )
        } catch (e: Exception) { null }
    }
}
