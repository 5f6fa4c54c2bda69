/*
 * Collects unrelated static helpers in the companion object. They cover opening a web page,
 * parsing HTTP or ICY status lines and TLS sessions into OkHttp types, and running Room
 * transactions and queries. They also read a SQLite header field, split paths, pack bytes, adapt
 * Play Services Tasks, delete directory trees, classify the device tier and export backups. The
 * only shared state is the mutable message and title strings, so the helpers can be called in any
 * order. splitFilePath builds on rootLength, iconResForMessage on iconForMessage, and
 * awaitTaskCompletion's returned Task can be handed to awaitTaskResult. The instance side is a
 * base whose four reflection hooks throw unless a subclass overrides them.
 */
@file:JvmName("AppHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.db.SupportSQLiteQuery
import app.alarm.support.ErrorSeverity
import app.alarm.support.ErrorView
import app.audio4.RamRead
import app.backup.ExportResult
import androidx.sqlite.SQLiteConnection
import kotlin.io.FilePathComponents
import app.pipeline.PlanAssembler
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import app.ui.icon.IconPosition
import app.ui.icon.IconSpec
import androidx.sqlite.execSQL
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.security.cert.Certificate
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlinx.coroutines.suspendCancellableCoroutine
import app.journey3.DeviceTier
import androidx.browser.customtabs.CustomTabsIntent
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.internal.http.StatusLine
import okhttp3.internal.immutableListOf
import okio.FileSystem
import okio.Path

abstract class AppHelpers {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    companion object {

        // These texts are vars, so any caller can overwrite them, and every later reader sees the
        // new value.
        var whisperOnMessage: String = "Whisper mode engaged"
        var whisperOffMessage: String = "Whisper mode disabled"
        var harmonyOnMessage: String = "Harmony voices engaged"
        var harmonyOffMessage: String = "Harmony voices disabled"

        // Each title keeps a literal {brand} placeholder; no helper here replaces it.
        var affirmationsTitle: String = "{brand} Affirmations"
        var alarmsTitle: String = "{brand} Alarms"
        var progressTitle: String = "{brand} Progress"
        var settingsTitle: String = "{brand} Settings"

        // Tries a Custom Tab first and falls back to a plain ACTION_VIEW intent if building or
        // launching the tab throws. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity, so both paths add it. The fallback's startActivity is not caught, so an
        // exception there reaches the caller.
        fun openPhonesPage(context: Context) {
            val url = Uri.parse("https://corvella.example/phones")
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setShowTitle(true)
                val customTab = builder.build()
                if (context !is android.app.Activity) customTab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                customTab.launchUrl(context, url)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW, url)
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        // Accepts only HTTP/1.0, HTTP/1.1 and ICY lines; every malformed case throws
        // ProtocolException. Example: "HTTP/1.1 404 Not Found" takes its protocol from char 7 ('1'
        // gives HTTP_1_1), its code from chars 9 to 11 (404) and its message from index 13 ("Not
        // Found").
        fun parseStatusLine(line: String): StatusLine {
            val protocol: Protocol
            val codeStart: Int
            if (line.startsWith("HTTP/1.")) {
                // Index 8 must be the space after the version, so "HTTP/1.10 200" is rejected.
                if (line.length < 9 || line[8] != ' ') throw ProtocolException("Unexpected status line: $line")
                // Subtracting '0' turns the minor-version character into an Int; only 0 and 1 map
                // to a protocol.
                protocol = when (line[7] - '0') {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $line")
                }
                codeStart = 9
            } else if (line.startsWith("ICY ")) {
                // ICY status lines are treated as HTTP/1.0.
                protocol = Protocol.HTTP_1_0
                // For "ICY 200 OK" the code starts right after the four-character prefix.
                codeStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $line")
            }
            // Three characters must follow for the code; "HTTP/1.1 20" has length 11, less than
            // 12, and fails.
            if (line.length < codeStart + 3) throw ProtocolException("Unexpected status line: $line")
            // A non-numeric code such as "2x0" raises NumberFormatException, which is rethrown as
            // ProtocolException.
            val code = try {
                line.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $line")
            }
            // A line that ends right after the code, such as "HTTP/1.1 200", gets an empty
            // message. Otherwise a space must follow the code, so "HTTP/1.1 2000" is rejected.
            val message = when {
                line.length <= codeStart + 3 -> ""
                line[codeStart + 3] != ' ' -> throw ProtocolException("Unexpected status line: $line")
                else -> line.substring(codeStart + 4)
            }
            return StatusLine(protocol, code, message)
        }

        // function is cast unchecked and Room invokes it as a suspend block with no parameters, so
        // callers must pass exactly that.
        suspend fun executeInRoomTransaction(
            db: RoomDatabase,
            function: Function1<Any?, Any?>,
        ): Any? {
            // Room's own runner picks the compatibility-mode transaction context or the database's
            // coroutine scope; the block is the suspend lambda the DAO hands in.
            @Suppress("UNCHECKED_CAST")
            return performInTransactionSuspending(db, function as suspend () -> Any?)
        }

        // Each connection Room supplies goes to function unchanged, and function's return value
        // becomes the result.
        suspend fun executeInRoomTransactionSuspend(
            db: RoomDatabase,
            function: Function1<Any?, Any?>,
            inTransaction: Boolean,
            inclusive: Boolean,
        ): Any? {
            // Room's performSuspending reuses the connection of an open compatibility-mode
            // transaction, or runs the block in the query or transaction context. The DAOs pass
            // its isReadOnly and inTransaction flags here: reads (true, false), writes (false, true).
            return performSuspending(db, inTransaction, inclusive) { connection -> function.invoke(connection) }
        }

        // Copies rows into an in-memory MatrixCursor and closes the original only when windowed is
        // true and the cursor window does not hold every row. Example: 5,000 rows with 1,200 in
        // the window are all copied. If the window already holds every row, the original cursor is
        // returned open.
        fun queryCopyingWindowedCursor(
            db: RoomDatabase,
            sqLiteQuery: SupportSQLiteQuery,
            windowed: Boolean,
        ): Cursor {
            val c = db.query(sqLiteQuery, null)
            if (windowed && c is AbstractWindowedCursor) {
                val numRows = c.getCount()
                // Without a window, numLoaded is set to numRows, which skips the copy.
                val numLoaded = if (c.hasWindow()) c.getWindow().getNumRows() else numRows
                if (numLoaded < numRows) {
                    // use closes the source cursor even if a column read throws; returning clone
                    // from inside the block still closes it.
                    c.use { cursor ->
                        val clone = MatrixCursor(cursor.columnNames, cursor.getCount())
                        // The cursor has not been moved since the query, so the first moveToNext
                        // lands on row 0.
                        while (cursor.moveToNext()){
                            val result = arrayOfNulls<Any>(cursor.columnCount)
                            for (i in 0 until cursor.columnCount) {
                                // Values are copied by their storage type, so integers become Long
                                // and reals become Double whatever the column's declared type.
                                result[i] = when (cursor.getType(i)) {
                                    Cursor.FIELD_TYPE_NULL -> null
                                    Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                                    Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                                    Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                                    else -> throw IllegalStateException()
                                }
                            }
                            clone.addRow(result)
                        }
                        return clone
                    }
                }
            }
            return c
        }

        // Reads the 4-byte integer at byte 60 of a SQLite database header. ByteBuffer's default
        // big-endian order matches how SQLite stores header integers.
        fun readDatabaseHeaderInt(databaseFile: File): Int {
            val databaseHeaderOffset = 60L
            FileInputStream(databaseFile).channel.use { channel ->
                val buffer = ByteBuffer.allocate(Int.SIZE_BYTES)
                // Takes a shared lock covering just those four bytes. The returned lock is not
                // kept; it is released when use closes the channel.
                channel.tryLock(
                    /*position = */ databaseHeaderOffset,
                    /*size = */ Int.SIZE_BYTES.toLong(),
                    /*shared = */ true,
                )
                channel.position(databaseHeaderOffset)
                // A single read returning fewer than four bytes, for example from a file shorter
                // than 64 bytes, is reported as a bad header.
                if (channel.read(buffer) != Int.SIZE_BYTES) {
                    throw IOException("Bad database header, unable to read 4 bytes at offset 60")
                }
                // rewind moves the position back to 0 so that getInt reads the bytes just filled.
                buffer.rewind()
                return buffer.getInt()
            }
        }

        // Defaults to ERROR severity and no dismiss callback, and always passes null as
        // ErrorView.showError's fourth argument.
        fun showErrorDialog(
            errorView: ErrorView,
            body: String,
            severity: ErrorSeverity = ErrorSeverity.ERROR,
            onDismiss: (() -> Unit)? = null,
        ) {
            errorView.showError(body, severity, onDismiss, null)
        }

        // Maps a message string resource id to an IconSpec; unknown ids give null. Ids listed
        // together share one icon. TRAILING is set only where written, so the other entries take
        // IconSpec's default position.
        fun iconForMessage(resId: Int): IconSpec? = when (resId) {
            2131952435 -> IconSpec(2131230980, IconPosition.TRAILING)
            2131952426 -> IconSpec(2131230984)
            2131952055 -> IconSpec(2131231014)
            2131952057 -> IconSpec(2131231014)
            2131952056 -> IconSpec(2131230954)
            2131952562 -> IconSpec(2131230985)
            2131952574 -> IconSpec(2131230980)
            2131952559, 2131952560 -> IconSpec(2131231010)
            2131952558 -> IconSpec(2131230968)
            2131952583 -> IconSpec(2131231028)
            2131952582 -> IconSpec(2131230994)
            2131952605 -> IconSpec(2131230987)
            2131952564 -> IconSpec(2131231019)
            2131952568, 2131952567 -> IconSpec(2131230996)
            2131952572 -> IconSpec(2131230976)
            2131952571 -> IconSpec(2131230968)
            2131952482 -> IconSpec(2131230980)
            2131952499, 2131952494, 2131952479, 2131952486 -> IconSpec(2131230970)
            2131952496 -> IconSpec(2131230957)
            2131952493 -> IconSpec(2131230976)
            2131952485 -> IconSpec(2131230980, IconPosition.TRAILING)
            2131952498 -> IconSpec(2131230985)
            2131952487 -> IconSpec(2131230991)
            2131952490 -> IconSpec(2131230989)
            2131951856 -> IconSpec(2131230970, IconPosition.TRAILING)
            2131951855 -> IconSpec(2131230980, IconPosition.TRAILING)
            2131951853 -> IconSpec(2131230996)
            2131952454 -> IconSpec(2131230980)
            2131951898 -> IconSpec(2131230965)
            2131951795 -> IconSpec(2131231014)
            2131951791 -> IconSpec(2131230949)
            2131951792 -> IconSpec(2131230996)
            2131951794, 2131951789 -> IconSpec(2131230970)
            2131951786 -> IconSpec(2131230980)
            2131953201 -> IconSpec(2131230970, IconPosition.TRAILING)
            2131951905 -> IconSpec(2131230970)
            2131951778 -> IconSpec(2131230986)
            2131951967 -> IconSpec(2131230954, IconPosition.TRAILING)
            2131951957 -> IconSpec(2131230980)
            else -> null
        }

        // Produces the same text printStackTrace would print, including causes and suppressed
        // exceptions. flush makes sure buffered text reaches the StringWriter before it is read.
        fun stackTraceToString(throwable: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        // Splits a path into its root, as measured by rootLength, and the segments between
        // separators. Examples on Unix: "/a/b/c" gives root "/" and segments a, b, c; "a//b" keeps
        // an empty segment between the doubled separators; "/" alone gives no segments.
        internal fun splitFilePath(file: File): FilePathComponents {
            val path = file.path
            val rootLength = rootLength(path)
            val rootName = path.substring(0, rootLength)
            val rest = path.substring(rootLength)
            val segments: List<File> =
                if (rest.isEmpty()) {
                    emptyList()
                } else {
                    rest.split(File.separatorChar)
                        .map(::File)
                }
            return FilePathComponents(File(rootName), segments)
        }

        // Checks success, then cancellation, then failure, and reads task.result only once
        // isSuccessful holds, since reading it in other states throws.
        fun awaitTaskResult(task: Task<*>): Result<Any?> {
            if (task.isSuccessful) {
                return Result.success(task.result)
            }
            if (task.isCanceled) {
                // java.util.concurrent.CancellationException is the same type Kotlin coroutines
                // treat as cancellation.
                return Result.failure(CancellationException("Task was canceled"))
            } else {
                // If the task reports no exception, a generic Exception stands in so that the
                // failure still carries a throwable.
                val exception = task.exception ?: Exception("Unknown error occurred")
                return Result.failure(exception)
            }
        }

        // Stores i least significant byte first at pos through pos+3; for example, 0x12345678
        // becomes 78 56 34 12. toByte keeps only the low 8 bits of each shifted value. If the
        // array is too short, the earlier bytes are written before ArrayIndexOutOfBoundsException
        // is thrown.
        fun writeIntLittleEndian(b: ByteArray, i: Int, pos: Int) {
            b[pos] = i.toByte()
            b[pos + 1] = (i ushr 8).toByte()
            b[pos + 2] = (i ushr 16).toByte()
            b[pos + 3] = (i ushr 24).toByte()
        }

        // Reverses writeIntLittleEndian. Masking with 0xFF undoes sign extension; without it, a
        // byte 0xF0 would widen to 0xFFFFFFF0 and overwrite the higher bytes.
        fun readIntLittleEndian(b: ByteArray, pos: Int): Int {
            return (b[pos].toInt() and 0xFF) or
                ((b[pos + 1].toInt() and 0xFF) shl 8) or
                ((b[pos + 2].toInt() and 0xFF) shl 16) or
                ((b[pos + 3].toInt() and 0xFF) shl 24)
        }

        // Skips the case where both throwables are the same object, since Throwable.addSuppressed
        // throws IllegalArgumentException for self-suppression.
        fun addSuppressedException(
            throwable: Throwable,
            other: Throwable,
        ) {
            if (throwable !== other) {
                val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
                // Below API 19 the method is looked up by reflection and skipped without error if
                // it is missing.
                if (sdkVersion != null && sdkVersion < 19) {
                    // Older platforms are reached through reflection.
                    val method = try { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) } catch (_: NoSuchMethodException) { null }
                    method?.invoke(throwable, other)
                } else {
                    throwable.addSuppressed(other)
                }
            }
        }

        // Suspends until the Task completes and returns the Task itself, not its result;
        // awaitTaskResult can then turn it into a Result. The executor runs each Runnable inline,
        // so the resume happens on whichever thread completes the task. Cancelling the coroutine
        // neither cancels the Task nor removes the listener.
        suspend fun awaitTaskCompletion(task: Task<*>): Any? {
            // An already-complete task returns at once, without a listener being registered.
            if (task.isComplete) {
                return task
            }

            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(Executor(Runnable::run)) { completed -> cont.resume(completed) }
            }
        }

        // Checks only the upper bound; toIndex equal to length passes, as an exclusive end index
        // allows.
        fun checkToIndex(toIndex: Int, length: Int) {
            if (toIndex > length) {
                throw IndexOutOfBoundsException(
                    "toIndex ($toIndex) is greater than size ($length).",
                )
            }
        }

        // Deletes everything under path, depth first, but leaves path itself in place. A child
        // that fails is skipped, and the first IOException is rethrown after every sibling has
        // been tried.
        fun deleteRecursively(
            pathRoot: FileSystem,
            path: Path,
        ) {
            // A missing directory has nothing to delete.
            val children =
                try {
                    pathRoot.list(path)
                } catch (_: FileNotFoundException) {
                    return
                }

            var firstException: IOException? = null
            for (child in children) {
                try {
                    // A directory is emptied before its own delete, which would otherwise fail on
                    // a non-empty directory. If the nested call throws, that directory's delete is
                    // not attempted.
                    if (pathRoot.metadata(child).isDirectory) {
                        deleteRecursively(pathRoot, child)
                    }
                    pathRoot.delete(child)
                } catch (e: IOException) {
                    if (firstException == null) {
                        firstException = e
                    }
                }
            }
            if (firstException != null) {
                // Any errors after the first are dropped; only the first is reported.
                throw firstException
            }
        }

        // Classifies the device as LOW, MID or HIGH from CPU cores and total RAM, logs the
        // decision through PlanAssembler.logLedgerEvent and returns it. An override value that is
        // not a DeviceTier name is ignored, and normal detection runs.
        fun detectDeviceTier(): DeviceTier {
            // Test override: a system property can force any tier
            val testTierOverride = System.getProperty("dalsatro.test.device_tier")
            if (testTierOverride != null) {
                // uppercase lets "high" match HIGH; an invalid name makes valueOf throw, which
                // becomes null.
                val tier = try {
                    DeviceTier.valueOf(testTierOverride.uppercase())
                } catch (_: Exception) {
                    null
                }
                if (tier != null) {
                    val event = PlanAssembler.logLedgerEvent("INIT", "tier_classification", mapOf(
                        Pair("tier",   tier.name),
                        Pair("reason", "test_override via dalsatro.test.device_tier system property"),
                    )
                    )
                    println(event)
                    return tier
                }
            }

            // coerceAtLeast(1) keeps the core count positive even if the runtime reports zero.
            val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
            // maxMemory() is the JVM heap limit, not physical RAM, so MemTotal from
            // /proc/meminfo is read first.
            val ramInfo = run {
                try {
                    val meminfo = java.io.File("/proc/meminfo")
                    if (meminfo.exists()) {
                        meminfo.bufferedReader().use { reader ->
                            var line = reader.readLine()
                            while (line != null) {
                                val match =
                                    Regex("MemTotal:\\s+(\\d+)\\s+kB", RegexOption.IGNORE_CASE).find(line)
                                if (match != null) {
                                    val kb =
                                        match.groupValues[1]
                                            .toLong()
                                    // Dividing kB by 1024² gives GiB; 3891092 kB comes to about
                                    // 3.71. true marks the value as a real MemTotal, and
                                    // return@run leaves only the run block.
                                    return@run RamRead(
                                        kb / (1024.0 * 1024.0),
                                        true,
                                    )
                                }
                                line = reader.readLine()
                            }
                        }
                    }
                } catch (_: Exception) {
                }
                // Fallback: JVM max heap
                RamRead(
                    Runtime.getRuntime().maxMemory() /
                        (1024.0 * 1024 * 1024),
                    false,
                )
            }
            // When fromMemTotal is false, ramGb holds the heap limit, and the branches below
            // classify by cores alone.
            val ramGb = ramInfo.gigabytes
            val ramSourceTrusted = ramInfo.fromMemTotal

            val tier: DeviceTier =
                when {
                    // A MemTotal below 2 GB is implausible on devices with this many
                    // cores, so those are classified by cores alone.
                    ramGb < 2.0 && cores >= 8 -> DeviceTier.HIGH
                    ramGb < 2.0 && cores >= 4 -> DeviceTier.MID
                    // Because of this branch, heap fallback values are never compared with the 4.0
                    // and 5.0 GB thresholds.
                    !ramSourceTrusted -> {
                        // Only cores available — optimistic classification
                        when {
                            cores >= 8 -> DeviceTier.HIGH
                            cores >= 4 -> DeviceTier.MID
                            else -> DeviceTier.LOW
                        }
                    }
                    cores >= 8 && ramGb >= 5.0 -> DeviceTier.HIGH
                    cores >= 4 && ramGb >= 4.0 -> DeviceTier.MID
                    else -> DeviceTier.LOW
                }

            // The untrusted-source case is checked first, so a guard hit on a heap-based value is
            // still reported as cores-only.
            val classificationReason =
                when {
                    !ramSourceTrusted ->
                        "optimistic cores-only " +
                            "($cores cores, RAM probe unreliable → ${tier.name})"
                    tier == DeviceTier.HIGH && ramGb < 2.0 ->
                        "HIGH via implausible-low MemTotal guard ($cores cores)"
                    tier == DeviceTier.MID && ramGb < 2.0 ->
                        "MID via implausible-low MemTotal guard ($cores cores)"
                    tier == DeviceTier.HIGH ->
                        "meets HIGH thresholds (≥8 cores, ≥5.0GB MemTotal)"
                    tier == DeviceTier.MID ->
                        "meets MID thresholds (≥4 cores, ≥4.0GB MemTotal)"
                    else -> "below MID thresholds with trusted MemTotal"
                }

            // Ledger event — tier classification snapshot at init time
            val event = PlanAssembler.logLedgerEvent("INIT", "tier_classification", mapOf(
                Pair("cores", cores),
                Pair("totalRamGb", "%.2f".format(ramGb)),
                Pair("ramSource", if (ramSourceTrusted) "meminfo_memtotal" else "jvm_fallback_ignored_for_thresholds"),
                Pair("tier", tier.name),
                Pair("reason", classificationReason),
            )
            )
            // The event is printed to standard output. The RAM figure was formatted with the
            // default locale, so a comma may appear as the decimal separator.
            println(event)

            return tier
        }

        /**
         * Drops Room's FTS content sync triggers.
         */
        fun dropFtsSyncTriggers(
            db: SQLiteConnection,
        ) {
            // All trigger names are read, and the statement closed, before any DROP runs, so the
            // schema is not changed while the query is still stepping.
            val existingTriggers = buildList {
                db.prepare(
                    "SELECT name FROM sqlite_master WHERE type = 'trigger'",
                ).use { cursor ->
                    while (cursor.step()) {
                        add(cursor.getText(0))
                    }
                }
            }

            // Only triggers starting with room_fts_content_sync_ are dropped.
            for (trigger in existingTriggers) {
                if (trigger.startsWith("room_fts_content_sync_")) {
                    // IF EXISTS stops a trigger that has already disappeared from causing an
                    // error.
                    db.execSQL("DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        // The canonical copy goes to the app's backups dir; a mirror to Downloads is
        // best-effort and its failure is only logged.
        fun saveBackupArchive(context: Context, srcFile: File, fileName: String): ExportResult {
            // Requires the .mwbak extension plus either the fixed backup prefix or the brand word,
            // all matched case-insensitively; otherwise require throws IllegalArgumentException.
            // Example: "notes.mwbak" fails.
            require(
                fileName.endsWith(".mwbak", ignoreCase = true) &&
                    (fileName.startsWith("corvella_backup_", ignoreCase = true) ||
                        fileName.contains("corvella", ignoreCase = true))
            ) {
                "Invalid backup file name: $fileName"
            }

            // 1. Canonical: app-specific backups dir
            val backupsDir = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    ?: File(context.filesDir, "documents"),
                "Corvella/backups"
            )
            // The base is the external Documents directory, or files/documents when
            // getExternalFilesDir returns null. mkdirs' result is ignored; if the directory is
            // missing, opening the output stream throws FileNotFoundException.
            backupsDir.mkdirs()
            val canonical = File(backupsDir, fileName)
            // Copying a file onto itself would truncate it before it is read, so the copy is
            // skipped when the source already is the canonical file.
            if (srcFile.absolutePath != canonical.absolutePath) {
                srcFile.inputStream().buffered().use { i -> canonical.outputStream().buffered().use { o -> i.copyTo(o) } }
            }

            // 2. Mirror to public Downloads (best-effort)
            var publicUri: Uri? = null
            try {
                // From Android 10 the public Downloads folder is written through MediaStore;
                // earlier versions write into the public Downloads directory directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val cv = ContentValues().apply {
                        put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                        put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream")
                        put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Corvella")
                    }
                    val resolver = context.contentResolver
                    // If insert or openOutputStream returns null, publicUri stays null, and the
                    // display label then names the app's backup directory.
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
                    if (uri != null) {
                        val out = resolver.openOutputStream(uri)
                        if (out != null) {
                            out.use { o ->
                                canonical.inputStream().buffered().use { it.copyTo(o) }
                            }
                            publicUri = uri
                        }
                    }
                } else {
                    // On versions before Android 10, publicUri stays null even when this copy
                    // succeeds, so the label names the app's backup directory.
                    val dlDir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Corvella"
                    ).also { it.mkdirs() }
                    canonical.inputStream().buffered().use { input ->
                        File(dlDir, fileName).outputStream().buffered().use { input.copyTo(it) }
                    }
                }
            } catch (e: Exception) {
                Log.w("BackupArchiveLocator", "Could not mirror backup to Downloads — canonical copy still saved", e)
            }

            // displayPath is a readable label for the UI, not a filesystem path.
            val displayPath = if (publicUri != null)
                "Downloads › Corvella › $fileName"
            else
                "Corvella backups › $fileName"
            // The MediaStore Uri is non-null only after a successful copy on Android 10 or later.
            return ExportResult(canonical, displayPath, publicUri)
        }

        // Returns null whenever iconForMessage has no entry for resId.
        fun iconResForMessage(resId: Int): Int? = iconForMessage(resId)?.iconRes

        // Builds an OkHttp Handshake from an SSLSession. A null cipher suite or protocol throws
        // IllegalStateException; the NULL cipher suites and the protocol "NONE" throw IOException.
        fun parseTlsSession(sslSession: SSLSession): Handshake {
            var peerCertificates: List<Certificate> = emptyList()
            var localCertificates: List<Certificate> = emptyList()

            val cipherSuiteString =
                sslSession.cipherSuite
                    ?: throw IllegalStateException("cipherSuite == null")
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString ||
                "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString
            ) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            // OkHttp's forJavaName creates a CipherSuite even for names it does not already know.
            val cipherSuite: CipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString =
                sslSession.protocol
                    ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            // A protocol name OkHttp does not recognise makes forJavaName throw
            // IllegalArgumentException.
            val tlsVersion: TlsVersion = TlsVersion.forJavaName(tlsVersionString)

            try {
                // getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
                // authenticated; that leaves the list empty instead of failing the whole parse.
                val peer = sslSession.peerCertificates
                if (peer != null) {
                    peerCertificates = immutableListOf(*peer)
                }
            } catch (_: SSLPeerUnverifiedException) {
                // peerCertificates stays empty
            }

            val local = sslSession.localCertificates
            if (local != null) {
                localCertificates = immutableListOf(*local)
            }

            // Handshake takes the peer certificates as a supplier. The list is already fixed here,
            // so every call returns the same list.
            return Handshake(
                tlsVersion,
                cipherSuite,
                localCertificates,
            ) { peerCertificates }
        }

        /** Length of the root part of [path]: a leading separator, a share or a drive. */
        fun rootLength(path: String): Int {
            val separatorChar = File.separatorChar

            val firstSlash = path.indexOf(separatorChar, 0)
            if (firstSlash == 0) {
                // Two leading separators start a server path. The root runs through the separator
                // after the share, so "//srv/share/x" gives 12, and "//srv/share" with nothing
                // after it gives its full length. "//srv" with no later separator falls through to
                // 1.
                if (path.length > 1 && path[1] == separatorChar) {
                    val afterServer = path.indexOf(separatorChar, 2)
                    if (afterServer >= 0) {
                        val afterVolume = path.indexOf(separatorChar, afterServer + 1)
                        return if (afterVolume >= 0) {
                            afterVolume + 1
                        } else {
                            path.length
                        }
                    }
                }
                // A single leading separator, as in "/a/b", gives a root of length 1.
                return 1
            }

            // A separator right after a colon, as in "C:\x", gives 3, so the root is the drive
            // letter, colon and separator; on Unix, "a:/b" also gives 3.
            if (firstSlash > 0 && path[firstSlash - 1] == ':') {
                return firstSlash + 1
            }
            // A bare drive such as "C:" with no separator counts entirely as root.
            if (firstSlash == -1 && path.endsWith(':')) {
                return path.length
            }
            // Relative paths, such as "a/b", have no root.
            return 0
        }
    }

    // Gson's record reflection: the one subclass, UnsupportedRecordReflector, overrides all four.
    open fun getFieldAccessor(clazz: Class<*>, field: Field): Method = throw AbstractMethodError()

    /**
     * These members are open rather than abstract, so a subclass that leaves one out still
     * compiles; calling that member then throws AbstractMethodError at run time.
     */
    open fun getDefaultConstructor(clazz: Class<*>): Constructor<*> = throw AbstractMethodError()

    open fun getDeclaredFieldNames(clazz: Class<*>): Array<String> = throw AbstractMethodError()

    open fun isSupportedType(clazz: Class<*>): Boolean = throw AbstractMethodError()
}
