package app.backup

import androidx.room.Room
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.retention.RetentionStateStore
import app.security.EncryptedFileManager
import app.security.UaTextCipher
import app.share.InstallIdProvider
import archive.BackupArchiveStore
import com.velroren.sdk.android.data.db.UserDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Backup job: a password-protected export of a recording and a preference restores to the same bytes. */
@RunWith(RobolectricTestRunner::class)
class BackupRoundTripTest {
    @Test
    fun exportedArchiveVerifiesAndRestoresItsRecordingAndPreferences() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, UserDatabase::class.java).allowMainThreadQueries().build()
        val manager = BackupRestoreManager(
            context, db, db, EncryptedFileManager(context), RetentionStateStore(context), InstallIdProvider(context),
            EntitlementStore(context, ClockIntegrityGuard()), BackupArchiveStore(), UaTextCipher(),
        )
        val voice = ByteArray(4096) { (it * 31).toByte() }
        File(context.filesDir, "recordings/a1").apply { mkdirs() }.resolve("take.m4a").writeBytes(voice)
        context.getSharedPreferences("user_settings", 0).edit().putString("theme", "dark").commit()

        val options = BackupOptions(true, true, true, true, false, "s3cret pass", null, null)
        val path = BackupCreationJob(manager, options).run()
        assertNotNull(manager.progressFlow.value.toString(), path)
        assertTrue(manager.progressFlow.value is BackupComplete)
        assertTrue(manager.verifyIntegrity(path!!, "s3cret pass"))
        assertFalse(manager.verifyIntegrity(path, "wrong pass"))

        File(context.filesDir, "recordings").deleteRecursively()
        val staging = File(context.cacheDir, "restore_test").apply { mkdirs() }
        manager.repackRecording(File(path), "s3cret pass") { File(staging, it) }
        val manifest = manager.json.decodeFromString(BackupManifest.serializer(), File(staging, "manifest.json").readText())
        assertEquals(1, manifest.contents.recordingCount)
        val key = app.core.AppUtils.deriveKey("s3cret pass".toCharArray(), android.util.Base64.decode(manifest.recordingTransitSalt, 0))
        val exported = File(staging, "recordings/a1/take.m4a")
        assertFalse(exported.readBytes().contentEquals(voice))
        val staged = File(staging, "_staged")
        manager.restoreRecording(exported, File(staging, "recordings"), staged, key)
        manager.commitStagedRecordings(staged)
        assertArrayEquals(voice, File(context.filesDir, "recordings/a1/take.m4a").readBytes())
        assertTrue(File(staging, "preferences/shared_prefs/user_settings.xml").readText().contains("dark"))
    }
}
