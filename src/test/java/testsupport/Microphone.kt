package testsupport

import kotlin.math.sin
import org.robolectric.shadows.ShadowAudioRecord

/** Sample [i] of a 220 Hz tone at 48 kHz. */
private fun tone(i: Int) = (8000 * sin(i * 2 * Math.PI * 220 / 48000)).toInt().toShort()

/** The microphone: a 220 Hz tone, delivered at the pace a 48 kHz device records it. */
fun toneMicrophone() = object : ShadowAudioRecord.AudioRecordSource {
    var t = 0
    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        Thread.sleep(maxOf(1L, sizeInShorts * 1000L / 48000))
        for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = tone(t++)
        return sizeInShorts
    }
}

/**
 * The user's only take, of [affirmationId], saved as the recorder keeps it: a second of the tone as a 16-bit mono 48 kHz
 * WAV, and its row. The takes earlier tests saved go first (the user database outlives a test).
 */
fun saveToneTake(context: android.content.Context, id: String, affirmationId: String, text: String) {
    val wav = app.audio4.AudioAnalysis.wavBytes(ShortArray(48_000) { tone(it) }, 48_000, 1)
    val take = java.io.File(context.filesDir, "recordings/$id.wav").apply { parentFile!!.mkdirs(); writeBytes(wav) }
    val dao = com.velroren.sdk.android.data.db.UserDatabase.getInstance(context).userDao()
    kotlinx.coroutines.runBlocking {
        dao.getUserRecordings("local").forEach { dao.deleteRecording(it.id) }
        dao.insertRecording(com.velroren.sdk.android.data.db.UserRecordingEntity(id, "local", affirmationId, text, "I", take.absolutePath, 1000, 1L))
    }
}

/** Deletes the row [saveToneTake] wrote: the user database outlives a test. */
fun deleteTake(context: android.content.Context, id: String) = kotlinx.coroutines.runBlocking {
    com.velroren.sdk.android.data.db.UserDatabase.getInstance(context).userDao().deleteRecording(id)
}
