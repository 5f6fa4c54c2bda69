/*
 * Launches BrowserUpdateManager through the UpdateManager interface with releases that differ only
 * in apkUrl. An https link must return Success and start a browsable ACTION_VIEW intent for that
 * exact URL. An http link must return Blocked with its message and start nothing.
 */
package app.update

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The update guide's download step: an https APK link opens in the browser, anything else is refused. */
@RunWith(RobolectricTestRunner::class)
class BrowserUpdateManagerTest {
    /**
     * All fields but apkUrl are fixed, so each case turns on the URL's scheme alone.
     */
    private fun release(apkUrl: String) = AppUpdateRelease(
        latestVersion = "1.4.0",
        minVersion = "",
        apkUrl = apkUrl,
        expectedApkSha256 = null,
        expectedSignerSha256 = null,
        releaseNotes = "",
        isCritical = false,
        isForced = false,
    )

    @Test
    fun httpsDownloadOpensInTheBrowserAndPlainHttpIsBlocked() {
        // use closes the activity controller when the block ends.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val manager: UpdateManager = BrowserUpdateManager()
            assertEquals(DownloadMode.BROWSER, manager.mode)

            val opened = runBlocking { manager.launch(activity, release("https://downloads.example/app/app.apk")) }
            assertSame(Success.Instance, opened)
            // nextStartedActivity removes the intent it returns, so the later null check sees only
            // what the refused launch started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://downloads.example/app/app.apk", intent.dataString)
            assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))

            val refused = runBlocking { manager.launch(activity, release("http://downloads.example/app/app.apk")) }
            assertEquals(Blocked("Update downloads must use HTTPS."), refused)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
