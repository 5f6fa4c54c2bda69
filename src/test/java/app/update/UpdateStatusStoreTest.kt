package app.update

import app.billing2.AppVersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings' update badge: a found update survives a restart, and "up to date" clears it. */
@RunWith(RobolectricTestRunner::class)
class UpdateStatusStoreTest {
    @Test
    fun foundUpdateIsReadBackUntilTheAppIsCurrent() {
        val context = RuntimeEnvironment.getApplication()
        assertSame(Installing, UpdateStatusStore(context).status.value)

        val found = UpdateAvailable(
            AppVersionInfo("1.4.0", "1.2.0", "https://downloads.example/app/app.apk", "Fixes", false),
            isForced = true,
        )
        UpdateStatusStore(context).writeStatus(found)
        assertEquals(found, UpdateStatusStore(context).status.value)

        // An unknown result changes nothing; being current clears the stored update.
        UpdateStatusStore(context).writeStatus(Checking)
        assertEquals(found, UpdateStatusStore(context).status.value)
        UpdateStatusStore(context).writeStatus(Installing)
        assertSame(Installing, UpdateStatusStore(context).status.value)
    }
}
