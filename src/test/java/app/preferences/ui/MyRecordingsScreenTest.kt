/*
 * Composes MyRecordingsScreen over a real MyRecordingsViewModel and RecordingStorage. The
 * repository interfaces are built as java.lang.reflect.Proxy instances that answer each call only
 * by its method name. One saved take is written to disk and returned by getUserRecordings. The
 * test waits for loading to end, taps the take's text, and checks that the view model marks it as
 * playing and that a "Stop playback" control appears.
 */
package app.preferences.ui

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.backup.RecordingStorage
import app.journey3.Perspective
import app.journey3.UserRecording
import com.dalsatro.app.preferences.MyRecordingsViewModel
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.hostedComposeRule

/** My Recordings: the user's saved takes are listed, and tapping one plays it. */
@RunWith(RobolectricTestRunner::class)
class MyRecordingsScreenTest {
    private val compose = createComposeRule()

    @get:Rule val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Each interface method returns answer(method name), and the call's arguments are ignored. A
     * returned value that does not fit the method's return type fails only when that method is
     * called.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any? = { Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun savedTakeIsListedAndTappingItPlaysIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The file has 16 bytes of zeros under filesDir, so the recording's filePath names a file
        // that exists.
        val take = File(context.filesDir, "recordings/local/ua_calm_1.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        val recording = UserRecording(
            id = "r1", userId = "local", affirmationId = "ua_calm", customText = "I am calm this morning",
            perspective = Perspective.I, filePath = take.absolutePath, durationMs = 3000, createdAt = 0L,
        )
        // Only getUserRecordings yields data; every other UserRepository call gets Unit.
        val userRepository = proxy<UserRepository> { name -> if (name == "getUserRecordings") listOf(recording) else Unit }
        val contentRepository = proxy<ContentRepository>()
        // getAllAffirmations returns an empty list, and every other call on this repository
        // returns null.
        val userAffirmationRepository = proxy<UserAffirmationRepository> { name -> if (name == "getAllAffirmations") emptyList<Any>() else null }
        val viewModel = MyRecordingsViewModel(
            userRepository, contentRepository, userAffirmationRepository, context,
            RecordingStorage(context, userAffirmationRepository, contentRepository),
        )

        compose.setContent { MyRecordingsScreen(viewModel) }
        // Waits up to 5 000 ms for loading to finish, so the recording's text node exists before
        // it is clicked.
        compose.waitUntil(5_000) { !viewModel.isLoading.value }

        // The list item is found by the recording's customText.
        compose.onNodeWithText("I am calm this morning").performClick()
        compose.waitForIdle()

        // The playing id is the recording's id "r1".
        assertEquals("r1", viewModel.currentlyPlayingId.value)
        compose.onNodeWithContentDescription("Stop playback").assertExists()
    }
}
