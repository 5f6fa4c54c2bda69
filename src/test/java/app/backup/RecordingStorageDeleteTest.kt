/*
 * Checks RecordingStorage.delete on real files in the "local" user's recordings folder. The
 * repositories it is given throw on any call, so the delete has to work from the files alone.
 */
package app.backup

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Deleting a recording removes its mirrored audio and sidecar, and only those. */
@RunWith(RobolectricTestRunner::class)
class RecordingStorageDeleteTest {
    /**
     * Builds a JDK dynamic proxy for interface T in which every call throws. Proxy accepts only
     * interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    @Test
    fun deleteRemovesOnlyThatRecordingsMirrorFiles() = runBlocking {
        val storage = RecordingStorage(RuntimeEnvironment.getApplication(), unused<UserAffirmationRepository>(), unused<ContentRepository>())
        val dir = storage.userRecordingsDir("local")!!
        // The ua_7_you files share the ua_7 prefix, so a delete that matched by prefix alone would
        // also remove them.
        listOf("ua_7.m4a", "ua_7.meta.json", "ua_7_you.m4a", "ua_7_you.meta.json").forEach { dir.resolve(it).writeText("x") }

        // The delete returns true when it removed files for the id.
        assertTrue(storage.delete("local", "ua_7"))
        assertEquals(setOf("ua_7_you.m4a", "ua_7_you.meta.json"), dir.list()!!.toSet())
        // Nothing left to delete for that id.
        assertFalse(storage.delete("local", "ua_7"))
    }
}
