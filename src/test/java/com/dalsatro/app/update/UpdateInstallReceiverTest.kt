package com.dalsatro.app.update

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** After a sideloaded update replaces the app, the receiver relaunches it on its home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class UpdateInstallReceiverTest {
    @Test
    fun replacedPackageRelaunchesFocusActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Delivered to this receiver alone: the other one the manifest names ends the process.
        UpdateInstallReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FocusActivity::class.java.name, started.component!!.className)
        assertEquals("main", started.getStringExtra("initial_fragment"))
    }
}
