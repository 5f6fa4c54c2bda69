package testsupport

import kotlin.math.sin
import org.robolectric.shadows.ShadowAudioRecord

/** The microphone: a 220 Hz tone, delivered at the pace a 48 kHz device records it. */
fun toneMicrophone() = object : ShadowAudioRecord.AudioRecordSource {
    var t = 0
    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        Thread.sleep(maxOf(1L, sizeInShorts * 1000L / 48000))
        for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(t++ * 2 * Math.PI * 220 / 48000)).toInt().toShort()
        return sizeInShorts
    }
}
