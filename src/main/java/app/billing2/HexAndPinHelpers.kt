/*
 * Converts between hex strings and byte arrays, and installs on an OkHttp builder the certificate
 * pinner that PinListLoader builds from the bundled pin list.
 */
@file:JvmName("AudioAndHexHelpers")

package app.billing2

import okhttp3.OkHttpClient

fun hexToBytes(s: String): ByteArray {
    require(s.length % 2 == 0) { "Expected a string of even length" }
    val out = ByteArray(s.length / 2)
    for (i in out.indices) {
        val hi = Character.digit(s[i * 2], 16)
        val lo = Character.digit(s[i * 2 + 1], 16)
        require(hi != -1 && lo != -1) { "input is not hexadecimal" }
        out[i] = (hi * 16 + lo).toByte()
    }
    return out
}

fun bytesToHex(bytes: ByteArray): String {
    val out = StringBuilder(bytes.size * 2)
    val tmp = IntArray(2)
    for (b in bytes) {
        // Masking undoes sign extension, so byte -1 gives 255, split into digits 15 and 15 and
        // written "ff"; the output is always lowercase.
        val v = b.toInt() and 0xFF
        tmp[0] = v / 16
        tmp[1] = v % 16
        for (d in tmp) {
            out.append("0123456789abcdef"[d])
        }
    }
    return out.toString()
}

fun OkHttpClient.Builder.refreshPins(context: android.content.Context) {
    PinListLoader.load(context).also { fresh ->
        this.certificatePinner(fresh)
    }
}
