/*
 * Checks BackupRestoreManager's archive steps against real files in the Robolectric app's files
 * and cache folders. The first test builds an export by hand: recordings are exported with a
 * password-derived key, a checksum list is written, the folder is zipped, and the zip is encrypted
 * with the password. It then checks integrity verification and a full restore of one recording.
 * The second test runs BackupCreationJob whole and records each progress state it publishes. Both
 * tests share one manager built over a stub database whose DAO methods throw, so any step that
 * reaches the database fails the test.
 */
package app.backup

import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.core.AppUtils
import app.retention.RetentionStateStore
import app.security.EncryptedFileManager
import app.security.UaTextCipher
import app.share.InstallIdProvider
import archive.BackupArchiveStore
import com.velroren.sdk.android.data.db.UserDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Backup archive rules the export and restore jobs rest on: an encrypted archive passes the
 * integrity check only with its password and untouched, and a recording comes back byte for byte.
 */
@RunWith(RobolectricTestRunner::class)
class BackupRoundTripTest {
    private val context = RuntimeEnvironment.getApplication()

    // The archive steps under test touch no database (UserDatabase_Impl is not in the build yet).
    private val db = object : UserDatabase() {
        override fun userDao() = error("unused")
        override fun userAffirmationDao() = error("unused")
        override fun ledgerDao() = error("unused")
        override fun segmentExposureDao() = error("unused")
        override fun createInvalidationTracker() = error("unused")
        override fun clearAllTables() {}
    }
    /**
     * The same stub database is passed for both database parameters.
     */
    private val manager = BackupRestoreManager(
        context, db, db, EncryptedFileManager(context), RetentionStateStore(context), InstallIdProvider(context),
        EntitlementStore(context, ClockIntegrityGuard()), BackupArchiveStore(), UaTextCipher(),
    )

    @Test
    fun archiveVerifiesOnlyIntactAndWithItsPasswordAndRestoresItsRecording() {
        // The bytes follow a pattern rather than a single repeated value, so a shifted or
        // truncated restore cannot pass the final comparison; for example, index 9 gives 279,
        // which wraps to 23 as a byte.
        val voice = ByteArray(4096) { (it * 31).toByte() }
        File(context.filesDir, "recordings/a1").apply { mkdirs() }.resolve("take.m4a").writeBytes(voice)

        // The export steps in BackupCreationJob's order, then its archive encryption.
        val staging = File(context.cacheDir, "staging").apply { mkdirs() }
        // The salt is fixed, and the same derived key later goes to restoreRecording, so the
        // restore can decrypt exactly what exportRecordings wrote.
        val salt = ByteArray(32) { it.toByte() }
        val key = AppUtils.deriveKey("pw".toCharArray(), salt)
        manager.exportRecordings(File(staging, "recordings"), key)
        // The checksums are taken before the zip exists and are zipped along with the files they
        // cover, which is what lets the tampered zip fail verification below.
        File(staging, "checksums.sha256").writeText(manager.checksumFiles(staging).map { "${it.key}  ${it.value}" }.joinToString("\n"))
        val zip = File(staging, "backup.zip").also { manager.zipDirectory(staging, it) }
        val archive = File(context.cacheDir, "backup.enc")
        // The archive is encrypted from the password itself, while the derived key is used only
        // for the per-recording export.
        zip.inputStream().buffered().use { i -> archive.outputStream().buffered().use { o -> with(AppUtils) { i.encryptStream(o, "pw".toCharArray()) } } }

        // The same archive must pass with its password and fail with any other.
        assertTrue(manager.verifyIntegrity(archive.path, "pw"))
        assertFalse(manager.verifyIntegrity(archive.path, "other"))
        val tampered = File(context.cacheDir, "tampered.zip")
        // The staged recording is overwritten after its checksum was recorded, so the rezipped
        // folder carries a checksum that no longer matches.
        File(staging, "recordings/a1/take.m4a").writeBytes(ByteArray(8))
        manager.zipDirectory(staging, tampered)
        // The tampered zip is not encrypted, so it is checked with no password.
        assertFalse(manager.verifyIntegrity(tampered.path, null))

        // The live recordings are removed, so the final assertion can pass only if the restore
        // writes the file back.
        File(context.filesDir, "recordings").deleteRecursively()
        val restore = File(context.cacheDir, "restore").apply { mkdirs() }
        // The archive is decrypted with its password, and the lambda places each named entry under
        // the restore folder.
        manager.repackRecording(archive, "pw") { File(restore, it) }
        val staged = File(restore, "_staged_recordings")
        manager.restoreRecording(File(restore, "recordings/a1/take.m4a"), File(restore, "recordings"), staged, key)
        // The commit is the step that puts the recording back under filesDir, where the
        // byte-for-byte check reads it.
        manager.commitStagedRecordings(staged)
        assertArrayEquals(voice, File(context.filesDir, "recordings/a1/take.m4a").readBytes())
    }

    @Test
    fun zippingIsPublishedAsAStageInProgressBeforeTheBackupCompletes() {
        val states = mutableListOf<BackupProgress>()
        runBlocking {
            // Unconfined, the collector takes each state as the job publishes it.
            val collector = launch(Dispatchers.Unconfined) { manager.progressFlow.toList(states) }
            // The run uses the same password, "pw", as the first test.
            BackupCreationJob(manager, BackupOptions(true, true, false, true, false, "pw", null, null)).run()
            // runBlocking waits for its children, so the collector is cancelled once the job has
            // returned.
            collector.cancel()
        }
        // The state right after the first BackupVerifyingState must be BackupCompressingState. If
        // verifying were never published, indexOf would return -1 and states[0] would be checked
        // instead.
        assertEquals(BackupCompressingState, states[states.indexOf(BackupVerifyingState) + 1])
        assertTrue(states.last() is BackupComplete)
    }
}
