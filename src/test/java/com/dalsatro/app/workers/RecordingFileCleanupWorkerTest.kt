/*
 * Runs the two recording-file workers from the app's worker factory against real files in
 * filesDir/recordings and rows in the user database. The cleanup test sets up three cases at once.
 * An old file with no row must be deleted. A fresh file with no row must be kept. A row whose file
 * is missing must produce a notice on the recording_durability channel. The migration test checks
 * that a plaintext take is replaced by an encrypted file next to it, that the row points at the
 * new file, and that decrypting it gives the bytes back.
 */
package com.dalsatro.app.workers

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.UserRecordingEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AndroidKeyStoreForTests
import testsupport.workerParameters

/** The recording file workers the app schedules (daily cleanup, the one-off encryption migration), built by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class RecordingFileCleanupWorkerTest {
    @Test
    fun staleOrphanFileGoesAndARecordingWithoutItsFileIsReported() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // Without this grant the worker could not post the missing-file notice on a platform that
        // needs POST_NOTIFICATIONS.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val dir = File(context.filesDir, "recordings").apply { mkdirs() }
        // A take no recording names, left over two hours ago; a fresh one may still be in flight.
        val orphan = File(dir, "orphan_take.m4a").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 7_200_000L) }
        // Its modification time is now, so it counts as possibly still being recorded and must
        // survive.
        val fresh = File(dir, "fresh_take.m4a").apply { writeText("x") }
        // A saved recording whose audio is gone.
        runBlocking { context.userDatabase.userDao().insertRecording(UserRecordingEntity(id = "lost-1", userId = "local", perspective = "I", filePath = "recordings/lost_take.m4a")) }

        val result = runBlocking {
            (context.workerFactory.createWorker(context, RecordingFileCleanupWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        assertFalse(orphan.exists())
        assertTrue(fresh.exists())
        val notice = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { it.channelId == "recording_durability" }
        assertTrue(notice.extras.getCharSequence("android.title").toString().endsWith("couldn't be found"))
        // Tapping it opens Backup & Restore.
        assertEquals("backup_restore", shadowOf(notice.contentIntent).savedIntent.getStringExtra("initial_fragment"))
    }

    @Test
    fun plainRecordingIsEncryptedBesideItselfAndItsRowRepointed() {
        // Installs the test keystore before anything in the app asks the Android KeyStore for a
        // key.
        AndroidKeyStoreForTests.install()
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // Five known bytes, so the round trip below can be compared exactly.
        val take = File(File(context.filesDir, "recordings").apply { mkdirs() }, "legacy_take.m4a").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val dao = context.userDatabase.userDao()
        runBlocking { dao.insertRecording(UserRecordingEntity(id = "legacy-1", userId = "local", perspective = "I", filePath = take.absolutePath)) }

        val result = runBlocking {
            (context.workerFactory.createWorker(context, RecordingEncryptionMigrationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        // The row is read before it is deleted, so the assertions below still have its new path.
        val row = runBlocking { dao.getUserRecordings("local") }.single { it.id == "legacy-1" }
        // The user database outlives the test.
        runBlocking { dao.deleteRecording("legacy-1") }
        // The encrypted file is the old absolute path with .enc appended, in the same directory.
        assertEquals(take.absolutePath + ".enc", row.filePath)
        // The plaintext take must be removed once its encrypted copy exists.
        assertFalse(take.exists())
        // The envelope opens back to the take's audio.
        val back = File(context.cacheDir, "legacy_take_back.m4a")
        // Decrypts into a separate cache file, so comparing bytes tests the file on disk rather
        // than any in-memory copy.
        app.security.EncryptedFileManager.decryptFile(File(row.filePath!!), back)
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5), back.readBytes().toList())
    }
}
