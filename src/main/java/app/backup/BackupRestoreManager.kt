/*
 * Stages the app's databases, preference stores and recordings into a directory, builds the
 * manifest, checksums and zip for a backup, and reads such an archive back for restore. Export
 * runs exportDatabases, exportPreferences and exportRecordings into one staging directory, then
 * createManifest, checksumFiles and zipDirectory. Restore reads through readBackup, which first
 * decrypts a password-protected archive into a temporary zip. Before a restore, createSafetyBackup
 * copies the live databases and preferences to restore_safety so that rollback can put them back.
 * Recordings leave their on-device form and are re-encrypted under the key passed in.
 */
package app.backup

import android.content.Context
import android.os.Build
import androidx.room.RoomDatabase
import app.billing.EntitlementStore
import app.core.AppUtils
import app.retention.RetentionStateStore
import app.security.EncryptedFileManager
import app.security.UaTextCipher
import app.share.InstallIdProvider
import app.telemetry.DbHealthSignal
import archive.BackupArchiveStore
import com.velroren.sdk.android.data.db.UserDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The backup and restore steps that BackupCreationJob, RestoreBackupJob, BackupSizeEstimator and
 * ReadBackupManifestContinuation run (SwitchingProvider id 197). An archive is a zip of
 * databases/, preferences/, recordings/ (each recording AES-GCM encrypted with the key derived from
 * the backup password), manifest.json and checksums.sha256; with a password the whole zip is
 * wrapped by AppUtils.encryptStream.
 */
class BackupRestoreManager(
    val context: Context,
    private val appDatabase: RoomDatabase,
    val userDatabase: UserDatabase,
    private val encryptedFileManager: EncryptedFileManager,
    val retentionStore: RetentionStateStore,
    val installIdStore: InstallIdProvider,
    val billingStore: EntitlementStore,
    private val backupArchiveStore: BackupArchiveStore,
    private val textCipher: UaTextCipher,
) {
    /**
     * ignoreUnknownKeys lets a manifest with extra fields still decode, and encodeDefaults writes
     * fields that hold default values as well.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    val progressFlow = MutableStateFlow<BackupProgress>(BackupIdleState)
    val statusFlow = MutableStateFlow<RestoreProgress>(RestoreInitialState)
    val dbHealthSignal = DbHealthSignal

    /**
     * These are name prefixes, not exact file names: databaseFiles takes every file that starts
     * with one of them, so side files such as -wal and -shm come along.
     */
    private val databaseNames = listOf("focus_app_db", "dalsatro_user.db")
    private val recordingsRoot get() = File(context.filesDir, "recordings")
    private val safetyDir get() = File(context.filesDir, "restore_safety")

    private fun databaseFiles(): List<File> {
        // Both databases are taken to share the first one's directory; when there is no parent the
        // result is an empty list, not an error.
        val dir = context.getDatabasePath(databaseNames[0]).parentFile ?: return emptyList()
        return (dir.listFiles() ?: emptyArray()).filter { f -> f.isFile && databaseNames.any { f.name.startsWith(it) } }
    }

    /**
     * Each pair is the folder name used inside the archive's preferences directory and the live
     * directory it mirrors, so export and restore map the same names.
     */
    private fun preferenceDirs(): List<Pair<String, File>> = listOf(
        "shared_prefs" to File(context.applicationInfo.dataDir, "shared_prefs"),
        "datastore" to File(context.filesDir, "datastore"),
    )

    /** Copies both databases, with their -wal and -shm side files, into staging/databases. */
    fun exportDatabases(staging: File) {
        val out = File(staging, "databases").apply { mkdirs() }
        // overwrite = true lets a rerun into the same staging or safety directory replace earlier
        // copies instead of throwing.
        databaseFiles().forEach { it.copyTo(File(out, it.name), overwrite = true) }
    }

    fun exportPreferences(preferencesDir: File) {
        for ((name, dir) in preferenceDirs()) {
            // A store that was never created is skipped, so the archive simply has no folder for
            // it.
            if (dir.exists()) dir.copyRecursively(File(preferencesDir, name), overwrite = true)
        }
    }

    /** Each recording, in plain form, encrypted under [key]; returns how many and their total plain size. */
    fun exportRecordings(recordingsDir: File, key: SecretKeySpec): Pair<Int, Long> {
        var count = 0
        var total = 0L
        val root = recordingsRoot
        // With no recordings folder, nothing is written to recordingsDir and (0, 0) is returned.
        if (!root.exists()) return 0 to 0L
        root.walkTopDown().filter { it.isFile }.forEach { file ->
            val relative = file.relativeTo(root).path
            // Files under the device's own encryption are decrypted to a temp file in cacheDir and
            // read into memory, and the temp file is deleted even if decryption throws; either way
            // the whole recording is held in memory.
            val plain = if (EncryptedFileManager.isEncryptedFile(file)) {
                val tmp = File.createTempFile("rec", null, context.cacheDir)
                try {
                    EncryptedFileManager.decryptFile(file, tmp)
                    tmp.readBytes()
                } finally {
                    tmp.delete()
                }
            } else {
                file.readBytes()
            }
            val target = File(recordingsDir, relative).apply { parentFile?.mkdirs() }
            // The relative path is kept, and the written size is the plain size plus 12 IV bytes
            // and 16 tag bytes (a 1000-byte recording becomes 1028 bytes), while total counts only
            // plain bytes.
            target.writeBytes(transitCipher(Cipher.ENCRYPT_MODE, key, plain))
            count++
            total += plain.size
        }
        return count to total
    }

    fun createManifest(
        recordingCount: Int,
        recordingsSize: Long,
        hasRecordings: Boolean,
        hasPassword: Boolean,
        stripeCustomerId: String?,
        recoveryCredential: String?,
        recordingTransitSalt: String?,
    ): BackupManifest {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // Locale.US and UTC with a literal Z give the same timestamp text whatever the device
        // locale or zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Schema versions are fixed here, and encryption metadata is filled in only when a
        // password was given.
        return BackupManifest(
            appVersionCode = info.longVersionCode.toInt(),
            appVersionName = info.versionName ?: "",
            createdAt = format.format(Date()),
            deviceModel = Build.MODEL ?: "",
            androidVersion = Build.VERSION.SDK_INT,
            schemaVersions = SchemaVersions(appDatabase = 11, sdkDatabase = 3),
            contents = BackupContents(hasRecordings, recordingCount, recordingsSize),
            encryption = if (hasPassword) EncryptionMeta() else null,
            stripeCustomerId = stripeCustomerId,
            recoveryCredential = recoveryCredential,
            stableInstallId = installIdStore.getInstallId(),
            recordingTransitSalt = recordingTransitSalt,
        )
    }

    /** SHA-256 (hex) of every file under [dir], keyed by its path relative to [dir]. */
    fun checksumFiles(dir: File): Map<String, String> =
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.associate { file ->
            file.relativeTo(dir).invariantSeparatorsPath to FileInputStream(file).use { sha256(it) }
        }

    /** Zips every file under [dir] except [zip] itself. */
    fun zipDirectory(dir: File, zip: File) {
        // The zip may sit inside dir itself; comparing canonical files keeps the archive from
        // adding itself while it is being written.
        ZipOutputStream(FileOutputStream(zip).buffered()).use { out ->
            dir.walkTopDown().filter { it.isFile && it.canonicalFile != zip.canonicalFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.relativeTo(dir).invariantSeparatorsPath))
                FileInputStream(file).use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }

    /**
     * Opens [file] (decrypting it with [password] when it is an encrypted archive) and hands the
     * zip stream to [reader].
     */
    fun readBackup(file: File, password: String?, reader: (InputStream) -> Any?): Any? {
        // Encryption is detected from the file, not from whether a password was passed, so an
        // unencrypted file ignores the password.
        val encrypted = with(AppUtils) { file.isEncryptedBackup() }
        if (!encrypted) return FileInputStream(file).buffered().use { reader(it) }
        requireNotNull(password) { "This backup is encrypted; a password is required" }
        // The decrypted copy goes to cacheDir and is deleted in finally, whether reader returns or
        // throws.
        val plain = File.createTempFile("backup", ".zip", context.cacheDir)
        try {
            BufferedInputStream(FileInputStream(file)).use { input ->
                BufferedOutputStream(FileOutputStream(plain)).use { output ->
                    with(AppUtils) { input.decryptStream(output, password.toCharArray()) }
                }
            }
            return FileInputStream(plain).buffered().use { reader(it) }
        } finally {
            plain.delete()
        }
    }

    /** Every file listed in checksums.sha256 is present with that digest. */
    fun verifyIntegrity(backupPath: String, password: String?): Boolean = try {
        // The zip is read once: every entry except the checksum list is hashed, and the hashes are
        // then compared with the list.
        readBackup(File(backupPath), password) { input ->
            val digests = HashMap<String, String>()
            var listed: String? = null
            ZipInputStream(input).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    // The checksum list is kept as text and is not hashed itself.
                    if (entry.name == "checksums.sha256") listed = String(zis.readBytes(), Charsets.UTF_8)
                    else if (!entry.isDirectory) digests[entry.name] = sha256(zis)
                    entry = zis.nextEntry
                }
            }
            // An archive without checksums.sha256, or with only blank lines in it, fails
            // verification.
            val lines = listed?.lines()?.filter { it.isNotBlank() } ?: return@readBackup false
            lines.all { line ->
                val (name, digest) = line.split("  ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                digests[name] == digest
            }
        } as Boolean
    } catch (e: Exception) {
        // A wrong or missing password, a damaged zip or any other exception gives false instead of
        // throwing.
        false
    }

    /** Extracts the archive into the directory [target] resolves names against. */
    fun repackRecording(backupFile: File, password: String?, target: (String) -> File) {
        // Only target("") is resolved; the extractor works from that base directory.
        val extract = ZipExtractFunction(target(""), 0)
        readBackup(backupFile, password) { extract.invoke(it) }
    }

    /** Copies the current databases and preferences aside, for [rollback]. */
    fun createSafetyBackup() {
        // Clearing the directory first makes the safety copy exactly the current state, with
        // nothing left over from an earlier restore.
        val dir = safetyDir
        dir.deleteRecursively()
        exportDatabases(dir)
        exportPreferences(File(dir, "preferences").apply { mkdirs() })
    }

    fun importDatabases(stagingDir: File) {
        val source = File(stagingDir, "databases")
        if (!source.exists()) return
        // Both databases are closed before their files are deleted and replaced, so no open
        // connection keeps using the old files or WAL.
        appDatabase.close()
        userDatabase.close()
        val dbDir = context.getDatabasePath(databaseNames[0]).parentFile!!.apply { mkdirs() }
        // Every existing file, side files included, is removed first so that an old -wal file is
        // not replayed onto the restored database.
        databaseFiles().forEach { it.delete() }
        (source.listFiles() ?: emptyArray()).forEach { it.copyTo(File(dbDir, it.name), overwrite = true) }
    }

    /** Decrypts one exported recording into [stagedDir] under its path relative to [recordingsDir]. */
    fun restoreRecording(recording: File, recordingsDir: File, stagedDir: File, key: SecretKeySpec?) {
        // A null key means the recording is written out exactly as stored in the archive.
        val bytes = recording.readBytes()
        val plain = if (key != null) transitCipher(Cipher.DECRYPT_MODE, key, bytes) else bytes
        File(stagedDir, recording.relativeTo(recordingsDir).path).apply { parentFile?.mkdirs() }.writeBytes(plain)
    }

    fun commitStagedRecordings(stagedDir: File) {
        // Staged files overwrite recordings of the same name, and recordings absent from the
        // backup stay in place.
        if (stagedDir.exists()) stagedDir.copyRecursively(recordingsRoot, overwrite = true)
    }

    fun restorePreferences(preferencesDir: File) {
        for ((name, dir) in preferenceDirs()) {
            val source = File(preferencesDir, name)
            // Stores missing from the backup keep their current files, and copyRecursively does
            // not delete files that are absent from the source.
            if (source.exists()) source.copyRecursively(dir, overwrite = true)
        }
    }

    /** Puts back what [createSafetyBackup] saved; false when there is nothing to put back. */
    fun rollback(): Boolean {
        val dir = safetyDir
        // When there is no safety copy, nothing is touched.
        if (!dir.exists()) return false
        // This goes through importDatabases, so the live databases are closed here too before
        // their files are replaced.
        importDatabases(dir)
        restorePreferences(File(dir, "preferences"))
        return true
    }

    private fun sha256(input: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(8192)
        var n: Int
        // Reading in 8 KB chunks lets large entries be hashed without loading them whole.
        while (input.read(buffer).also { n = it } != -1) digest.update(buffer, 0, n)
        // The result is lowercase hex, two characters per byte, so 64 characters for SHA-256.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** AES-256-GCM with a 12-byte IV written before the ciphertext (recordingCryptoVersion 1). */
    private fun transitCipher(mode: Int, key: SecretKeySpec, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        return if (mode == Cipher.ENCRYPT_MODE) {
            // Each call draws a fresh random IV, since GCM must not reuse an IV under the same
            // key.
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            cipher.init(mode, key, GCMParameterSpec(128, iv))
            iv + cipher.doFinal(data)
        } else {
            cipher.init(mode, key, GCMParameterSpec(128, data, 0, 12))
            // The first 12 bytes are read as the IV; data shorter than 12 + 16 bytes, or data that
            // has been altered, fails the tag check and throws.
            cipher.doFinal(data, 12, data.size - 12)
        }
    }
}
