/*
 * Turns 16-bit samples, given as little-endian byte pairs or as shorts, into floats divided by
 * 32767, and counts the whole frames in a duration.
 */
package com.renronor.vad.silero.utils

object AudioUtils {
    fun toFloatArray(audio: ByteArray): FloatArray {
        val audioDataFloat = FloatArray(audio.size / 2)

        var byteIndex = 0
        var floatIndex = 0
        val maxValue = 32767.0f
        // A trailing odd byte is ignored
        while (floatIndex < audioDataFloat.size) {
            // The low byte is masked to 0..255 while the high byte keeps its sign, so the bytes
            // 0xFF, 0x7F give 32767 and then 1.0.
            val byte1 = audio[byteIndex].toInt() and 0xFF
            val byte2 = audio[byteIndex + 1].toInt() shl 8
            audioDataFloat[floatIndex] = (byte1 or byte2) / maxValue
            byteIndex += 2
            floatIndex++
        }

        return audioDataFloat
    }

    fun toFloatArray(audio: ShortArray): FloatArray {
        val audioDataFloat = FloatArray(audio.size)
        val maxValue = 32767.0f

        var index = 0
        while (index < audio.size) {
            audioDataFloat[index] = audio[index] / maxValue
            index += 1
        }

        return audioDataFloat
    }

    /**
     * Each step truncates: 16000, 512 and 1000 give 16 per ms, 32 ms per frame and 31 frames.
     */
    fun getFramesCount(sampleRate: Int, frameSize: Int, durationMs: Int): Int {
        val bytesPerMillisecond = sampleRate / 1000
        val millisecondsPerFrame: Int = frameSize / bytesPerMillisecond
        return durationMs / millisecondsPerFrame
    }
}
