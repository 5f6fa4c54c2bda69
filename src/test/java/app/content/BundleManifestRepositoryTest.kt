/*
 * Stores BundleManifest versions through BundleManifestRepository, then reads the raw
 * SharedPreferences file to confirm which version's bundles and signature were kept.
 */
package app.content

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundleManifestRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aStaleManifestIsRejectedAndTheCachedOneKept() {
        val repository = BundleManifestRepository(context)
        // On the first store, version 3 is accepted.
        assertTrue(repository.storeManifest(BundleManifest(3, """[{"id":"core"}]""", "sig3")))
        // An equal version overwrites; a lower one is refused and leaves the cache as it was.
        assertTrue(repository.storeManifest(BundleManifest(3, """[{"id":"core"},{"id":"extra"}]""", "sig3b")))
        assertFalse(repository.storeManifest(BundleManifest(2, "[]", "sig2")))

        // The prefs file is read directly, so the check covers the stored keys themselves, not the
        // repository's own view of them.
        val prefs = context.getSharedPreferences("bundle_manifest_cache", Context.MODE_PRIVATE)
        // Version 3 remains stored; 0 is only the fallback when the key is absent.
        assertEquals(3, prefs.getInt("manifest_version", 0))
        assertEquals("""[{"id":"core"},{"id":"extra"}]""", prefs.getString("manifest_bundles_json", null))
        assertEquals("sig3b", prefs.getString("manifest_signature", null))
    }
}
