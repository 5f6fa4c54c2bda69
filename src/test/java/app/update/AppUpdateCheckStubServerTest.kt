/*
 * Checks AppUpdateChecker against manifests served by the stub server. The first check on the
 * shipped manifest must return Installing. After the manifest's version strings are raised, it
 * must return a forced UpdateAvailable for 1.4.0.
 */
package app.update

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.billing2.ApiClient
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.util2.defaultBrandConfig
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.withStubServer

/** Update check: the server's update manifest is read by AppUpdateChecker through ApiClient. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckStubServerTest {
    @Test
    fun sameVersionIsUpToDateAndANewerMinimumForcesTheUpdate() {
        // The server data is copied to a temp dir so the manifest can be rewritten without
        // changing the shared files; the relative source path resolves from the test's working
        // directory.
        val data = Files.createTempDirectory("stub-data").toFile()
        File("../../stubs/server/data").copyRecursively(data)
        try {
            withStubServer(data.toPath()) {
                val context = ApplicationProvider.getApplicationContext<Context>()
                Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
                val checker = AppUpdateChecker(ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context)), defaultBrandConfig())
                assertSame(Installing, runBlocking { checker.checkForUpdate() })

                val manifest = File(data, "app-manifest.json")
                // A plain text replace: every quoted "1.3.0" becomes "1.4.0" and every quoted
                // "1.0.0" becomes "1.3.1", wherever they occur in the file.
                manifest.writeText(manifest.readText().replace("\"1.3.0\"", "\"1.4.0\"").replace("\"1.0.0\"", "\"1.3.1\""))
                val state = runBlocking { checker.checkForUpdate() }
                // The state's toString is the failure message, so a wrong state shows in the
                // report.
                assertTrue(state.toString(), state is UpdateAvailable)
                assertEquals("1.4.0", (state as UpdateAvailable).info.latestVersion)
                assertTrue(state.isForced)
            }
        } finally {
            data.deleteRecursively()
        }
    }
}
