package com.renronor.vad.silero.utils

import com.renronor.vad.silero.config.FrameSize
import com.renronor.vad.silero.config.SampleRate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** The VAD's sample preparation: 16-bit little-endian PCM to floats, and frames per duration. */
class AudioUtilsTest {
    @Test
    fun pcmBytesBecomeScaledFloatsAndFramesAreCounted() {
        // 0x4000 = 16384, 0x7FFF = 32767, 0x8000 = -32768, 0xFFFF = -1; the trailing odd byte is ignored.
        val pcm = byteArrayOf(0x00, 0x40, 0xFF.toByte(), 0x7F, 0x00, 0x80.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x12)
        val floats = AudioUtils.toFloatArray(pcm)
        assertArrayEquals(floatArrayOf(16384 / 32767f, 1f, -32768 / 32767f, -1 / 32767f), floats, 0f)
        assertArrayEquals(floats, AudioUtils.toFloatArray(shortArrayOf(16384, 32767, -32768, -1)), 0f)

        // 16 samples a millisecond, 512-sample frames of 32 ms: one second holds 31 whole frames.
        assertEquals(31, AudioUtils.getFramesCount(SampleRate.SAMPLE_RATE_16K.value, FrameSize.FRAME_SIZE_512.value, 1000))
        assertEquals(20, AudioUtils.getFramesCount(SampleRate.SAMPLE_RATE_8K.value, FrameSize.FRAME_SIZE_256.value, 640))
    }
}
