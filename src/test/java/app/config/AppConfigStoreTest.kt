/*
 * Checks that AppConfigStore's flows return defaults before any write, then return the values
 * written through its setters. A value written by a generated action lambda straight into the same
 * DataStore must also read back, so both writers have to share keys.
 */
package app.config

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingsWrittenByTheStoreAndByTheActionLambdasReadBack() = runBlocking {
        val store = AppConfigStore(context)
        // Before any write, the speed defaults to 1.0 and the alarm sound is null.
        assertEquals(1.0f, store.playbackSpeed.first())
        assertNull(store.lastAlarmSound.first())

        store.setPlaybackSpeed(1.5f)
        store.setShuffle(true)
        // first() returns the value stored by the setter that ran before it.
        assertEquals(1.5f, store.playbackSpeed.first())
        assertEquals(true, store.shuffle.first())

        // The Java action lambdas write through the key classes; the store reads the same keys.
        context.appConfigDataStore.edit { SetAlarmSoundAction("bells", null).invoke(it, null) }
        assertEquals("bells", store.lastAlarmSound.first())
    }
}
