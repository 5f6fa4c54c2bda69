/*
 * Writes profile files straight into NoiseProfileStore's profile directory and reads them back
 * through the store. default.nbin holds an Int count followed by that many floats, written with
 * DataOutputStream. default.meta.json holds name, timestamp_ms and ambient_db. The tests cover a
 * good round trip, default and expiry handling in the metadata, and rejection of an empty profile,
 * a short profile and incomplete metadata.
 */
package app.recording2

import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stored room-noise profile that a recording session reuses instead of sampling again. */
@RunWith(RobolectricTestRunner::class)
class NoiseProfileStoreTest {
    private val store = NoiseProfileStore(RuntimeEnvironment.getApplication())

    /**
     * The count is written separately from the values, so a test can declare more floats than it
     * writes.
     */
    private fun writeProfile(count: Int, values: FloatArray) {
        DataOutputStream(File(store.getProfileDir(), "default.nbin").outputStream()).use { out ->
            out.writeInt(count)
            values.forEach { out.writeFloat(it) }
        }
    }

    @Test
    fun storedProfileAndFreshMetaAreReused() {
        // With no profile file written, loading gives null.
        assertNull(store.loadNoiseProfile())
        writeProfile(3, floatArrayOf(0.5f, 0.25f, 0.125f))
        File(store.getProfileDir(), "default.meta.json").writeText(
            """{"name":"room","timestamp_ms":${System.currentTimeMillis()},"ambient_db":-48.5}"""
        )

        assertArrayEquals(floatArrayOf(0.5f, 0.25f, 0.125f), store.loadNoiseProfile()!!.magnitudes, 0f)
        val meta = store.loadProfileMeta()!!
        assertEquals(-48.5f, meta.ambientDb)
        // The JSON has no device model, and the loaded metadata fills in "unknown".
        assertEquals("unknown", meta.deviceModel)
        assertFalse(meta.isExpired)
        // A timestamp 8 days old, 8 * 86_400_000 = 691_200_000 ms, counts as expired, while the
        // timestamp just written does not.
        assertTrue(meta.copy(timestampMs = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).isExpired)
    }

    @Test
    fun corruptOrTruncatedProfilesAreIgnored() {
        // A count of 0 with no values is treated as no profile.
        writeProfile(0, floatArrayOf())
        assertNull(store.loadNoiseProfile())
        // The file declares 4 floats but holds only 2, so the short read yields null.
        writeProfile(4, floatArrayOf(1f, 2f))
        assertNull(store.loadNoiseProfile())
        // Metadata with only a name, and no timestamp_ms or ambient_db, loads as null.
        File(store.getProfileDir(), "default.meta.json").writeText("""{"name":"room"}""")
        assertNull(store.loadProfileMeta())
    }
}
