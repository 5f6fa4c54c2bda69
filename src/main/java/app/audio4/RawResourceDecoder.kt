/*
 * Copies raw resource resId into a cache file named from the id and the current time, passes its
 * path to clock.decodeToPcm, and deletes the file in finally whether decoding succeeds or throws.
 */
package app.audio4

import java.io.File
import java.io.FileOutputStream

class RawResourceDecoder(
    private val clock: AudioDecoder,
    private val resId: Int,
) {

    fun decode(): PcmAudio {
        val cacheDir = this.clock.context.cacheDir
        val timestamp = System.currentTimeMillis()
        val fileName = "temp_res_decode_${this.resId}_$timestamp.ogg"
        val tempFile = File(cacheDir, fileName)

        try {
            // use closes both streams even if copying fails partway.
            val inputStream = this.clock.context.resources.openRawResource(this.resId)
            inputStream.use { input ->
                val outputStream = FileOutputStream(tempFile)
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            val absolutePath = tempFile.absolutePath
            return this.clock.decodeToPcm(absolutePath)
        } finally {
            tempFile.delete()
        }
    }
}
