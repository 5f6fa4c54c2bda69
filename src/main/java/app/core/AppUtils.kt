/*
 * Collects static helpers for the app's UI text and labels, comparisons, serializers and
 * coroutines, HTTP header checks, date-time parsing, GF(2) polynomial arithmetic, Room and Coil
 * checks, file copying and password-protected backups. Each function sits in the companion object
 * and carries @JvmStatic, so Java callers use them as plain static methods. In the backup path,
 * encryptStream writes the magic text, a random salt and an IV in front of AES-GCM ciphertext, and
 * decryptStream reads that same 52-byte header back. Both stream functions get their key from
 * deriveKey, so its Argon2id settings must stay the same on both sides. gfMultiply calls polyMod,
 * which calls highestBitIndex, and copyRawResource relies on copyStreamToFile and closeQuietly.
 */
@file:JvmName("AppUtils")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.room.DatabaseConfiguration
import app.coherence.ClusterCatalog
import app.audio4.AudioDecodeError
import app.audio4.UnpublishedDecodePathException
import affirmations.JourneyContentPackage
import app.billing.DiscountOffer
import app.affirmation.ThemeCatalog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.nio.CharBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.TreeMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.collections.build
import kotlin.collections.createListBuilder
import kotlinx.datetime.internal.format.parser.Copyable
import kotlinx.datetime.internal.format.parser.ParseError
import kotlinx.datetime.internal.format.parser.ParserStructure
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment

/**
 * The class is abstract and holds only a companion object, so it is never instantiated and all
 * access goes through the companion's static members.
 */
abstract class AppUtils {
    companion object {
        @JvmField
        var emptyJourneysText = "No Dalsatro journeys yet"
        @JvmField
        var firstJourneyHint = "Tap the Dalsatro button on the main screen to start your first journey"
        @JvmField
        var createJourneyLabel = "Create Dalsatro Journey"
        @JvmField
        var noFilterMatchText = "No journeys match your filters"
        @JvmField
        var clearFiltersLabel = "Clear filters"
        @JvmField
        var xpLabel = "XP"
        @JvmField
        var morningTitle = "Rise and maush"
        @JvmField
        var maushedInLabel = "Maushed in"
        @JvmField
        var eveningTitle = "Evening maush"
        @JvmField
        var nightTitle = "Maush well tonight"
        /**
         * const val values are inlined into calling code at compile time, so changing one of these
         * means recompiling its callers.
         */
        const val reservedIntA = 0
        const val reservedIntB = 0
        const val reservedIntC = 0
        const val reservedIntD = 0
        const val reservedIntO = 0
        const val reservedIntP = 0

        /**
         * A backup header is the magic text, then the salt, then the IV: 8 + 32 + 12 bytes gives
         * HEADER_SIZE 52, so these four sizes must change together.
         */
        private const val MAGIC_STRING = "MWBKENC1"
        private const val HEADER_SIZE = 52
        private const val SALT_SIZE = 32
        private const val IV_SIZE = 12
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * Used only as the log tag in copyStreamToFile.
         */
        private const val TAG = "TypefaceCompatUtil"

        /**
         * Reads in 8192-char chunks until read returns -1, so it consumes the reader to the end.
         * An empty reader gives "". The reader is not closed here.
         */
        @JvmStatic
        fun readAllText(reader: Reader): String {
            val sb = StringBuilder()
            val buf = CharArray(8192)
            var n: Int
            while (reader.read(buf).also { n = it } >= 0) {
                sb.appendRange(buf, 0, n)
            }
            return sb.toString()
        }

        /**
         * Sorts by the first selector, and only when two values tie does it move on to the next
         * selector. Null keys sort first. An empty selector list throws IllegalArgumentException.
         */
        @JvmStatic
        fun allOf(vararg selectors: (Any?) -> Comparable<Any?>?): Comparator<Any?> {
            require(selectors.isNotEmpty())
            return compareBy(*selectors)
        }

        /**
         * Nulls sort first. Two references to the same object, including two nulls, give 0 without
         * calling compareTo.
         */
        @JvmStatic
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        /**
         * Builds a space-joined label from up to four parts: the trimmed name, a normalized
         * category, the trimmed sub-label and a title looked up by slug. Null parts are dropped. A
         * blank name and a blank sub-label give "".
         */
        @JvmStatic
        fun buildDisplayLabel(segmentName: String?, subLabel: String?): String {
            val trimmedName = segmentName?.trim().orEmpty()
            val labelText = trimmedName.takeIf { it.isNotEmpty() }
            val categoryLabel = if (trimmedName.isNotEmpty()) ClusterCatalog.normalizeCategory(trimmedName) else null
            // The category is kept only when it is non-empty and differs from the name, ignoring
            // case. For example, "calm" normalized to "Calm" is dropped.
            val categoryDisplay = categoryLabel.takeIf { !it.isNullOrEmpty() && !it.equals(trimmedName, ignoreCase = true) }
            val subLabelDisplay = subLabel?.trim()?.takeIf { it.isNotEmpty() }
            val slugLabel = trimmedName.takeIf { it.isNotEmpty() }?.let { ThemeCatalog.titleForSlug(it) }

            // distinct removes only exact duplicates, so parts that differ only in case both stay
            // in the label.
            return listOf(labelText, categoryDisplay, subLabelDisplay, slugLabel)
                .filterNotNull()
                .distinct()
                .joinToString(" ")
        }

        @JvmStatic
        fun <T> lazyByMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
            lazy(mode, initializer)

        /**
         * Uses the default synchronized lazy mode. Use lazyByMode to pick another mode.
         */
        @JvmStatic
        fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = listOf(element)

        /**
         * When the two values compare equal, the first argument a is returned.
         */
        @JvmStatic
        fun <T> maxComparable(a: T, b: T): T where T : Comparable<T> = if (a >= b) a else b

        @JvmStatic
        fun <T> listSerializerOf(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
            ListSerializer(elementSerializer)

        /**
         * The unchecked cast means the value serializer must accept every value the map holds, or
         * serialization fails at runtime.
         */
        @JvmStatic
        fun keyedSerializerOf(serializer: KSerializer<*>): KSerializer<Map<String, Any?>> =
            MapSerializer(String.serializer(), serializer as KSerializer<Any?>)

        @JvmStatic
        fun checkSuspendState() {
            COROUTINE_SUSPENDED
        }

        /**
         * A serializer whose descriptor is already nullable is returned unchanged, so it is never
         * wrapped a second time.
         */
        @JvmStatic
        fun <T : Any> asNullable(serializer: KSerializer<T>): KSerializer<T?> {
            return if (serializer.descriptor.isNullable) {
                @Suppress("UNCHECKED_CAST")
                serializer as KSerializer<T?>
            } else {
                serializer.nullable
            }
        }

        // Runs the block directly, handing it a wrapper around the completion continuation.
        @JvmStatic
        fun (suspend (Any?) -> Any?).runSuspending(thisRef: Any?, completion: Continuation<Any?>): Any? {
            // The result is either the block's value or COROUTINE_SUSPENDED. In the suspended
            // case, completion receives the result later.
            @Suppress("UNCHECKED_CAST")
            return (this as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(thisRef, completion)
        }

        /**
         * Only logs and never rethrows, so the caller is left to substitute silence. The checks
         * run in order and the first one that matches wins, so one exception produces exactly one
         * log line.
         */
        @JvmStatic
        fun logDecodeFailure(segId: String, path: String, userOverride: String, e: Exception) {
            // Checked first, so a decode-path failure is logged with its reason, even when the
            // file is also missing.
            if (e is UnpublishedDecodePathException) {
                val partial = e.reason == AudioDecodeError.PARTIAL
                Log.e("MwAssemblyCoord", "partialDecode=$partial reason=${e.reason} seg=$segId path=$path")
            } else if (e is kotlinx.coroutines.TimeoutCancellationException) {
                Log.e("MwAssemblyCoord", "🔴 Decode timeout for $segId (>9s) at $path — substituting silence", e)
            } else if (e is FileNotFoundException || !File(path).exists()) {
                Log.e("MwAssemblyCoord", "🔴 Missing segment file $segId at $path — substituting silence", e)
            } else if (path.startsWith("/") && userOverride.startsWith("/")) {
                Log.w("MwAssemblyCoord", "UR-1.1: User recording decode failed for $segId at $path", e)
            } else {
                Log.e("MwAssemblyCoord", "🔴 Decode failed for $segId at $path — substituting silence", e)
            }
        }

        @JvmStatic
        fun isHttpsUrl(url: String): Boolean =
            Uri.parse(url).scheme.equals("https", ignoreCase = true)

        /**
         * Starts a stdlib list builder with capacity 10. Pass the result to completeOrRecycle to
         * get the finished list.
         */
        @JvmStatic
        fun newBufferPool(): MutableList<Any?> =
            createListBuilder(10)

        /**
         * Pass only a list made by newBufferPool, since build works on the builder that
         * createListBuilder returns.
         */
        @JvmStatic
        fun MutableList<Any?>.completeOrRecycle(): List<Any?> =
            build(this)

        /**
         * A null offer gives 0. The product lookup compares scopes ignoring case, and a null
         * queryScope matches only a product whose scope is null.
         */
        @JvmStatic
        fun lookupQuantity(offer: DiscountOffer?, queryScope: String?): Int {
            if (offer == null) return 0
            val match = offer.products
                .find { it.scope.equals(queryScope, ignoreCase = true) }
            // Example: the offer is 20 and the "annual" product is 30. Querying "ANNUAL" gives 30,
            // and querying "monthly" falls back to 20. If the matched product's value is 0 or
            // below, the result is 0, with no fallback to the offer.
            return (match?.percentOff ?: offer.percentOff)
                .takeIf { it > 0 }
                ?: 0
        }

        /**
         * Folds from first across the others. For example, minFloat(3f, 1f, 2f) gives 1f, and a
         * NaN anywhere makes the result NaN.
         */
        @JvmStatic
        fun minFloat(first: Float, vararg others: Float): Float = others.fold(first) { acc, v -> min(acc, v) }

        /**
         * An odd count of arguments throws IllegalArgumentException before anything else is
         * checked.
         */
        @JvmStatic
        fun headersOf(vararg inputHeaders: String): okhttp3.Headers {
            require(inputHeaders.size % 2 == 0) { "Expected alternating header names and values" }

            // Works on a copy, so trimming never alters the caller's array.
            val namesAndValues = arrayOf(*inputHeaders)
            // Every element is trimmed, values as well as names, so (" Accept ", " text/html ")
            // becomes ("Accept", "text/html"). The null check guards against Java callers passing
            // null.
            for (i in namesAndValues.indices) {
                val raw: String? = namesAndValues[i]
                require(raw != null) { "Headers cannot be null" }
                val name = raw.trim()
                namesAndValues[i] = name
            }

            // Even indices are names and odd indices are their values. Validation runs only after
            // all elements are trimmed.
            for (i in namesAndValues.indices step 2) {
                val name = namesAndValues[i]
                val value = namesAndValues[i + 1]
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            return okhttp3.Headers.headersOf(*namesAndValues)
        }

        /**
         * A name must be non-empty and contain only visible ASCII, 0x21 to 0x7e. For example, "X
         * Token" fails at index 1 because a space is 0x20.
         */
        @JvmStatic
        fun checkHeaderName(name: String) {
            require(name.isNotEmpty()) { "name is empty" }
            for (i in name.indices) {
                val c = name[i]
                require(c in '\u0021'..'\u007e') {
                    okhttp3.internal.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                }
            }
        }

        /**
         * An empty value is accepted. Tab and 0x20 to 0x7e are allowed, so spaces may appear
         * inside a value.
         */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in value.indices) {
                val c = value[i]
                // For headers that okhttp treats as sensitive, the value is left out of the error
                // message so it does not leak into logs.
                require(c == '\t' || c in '\u0020'..'\u007e') {
                    okhttp3.internal.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                        (if (okhttp3.internal.isSensitiveHeader(name)) "" else ": $value")
                }
            }
        }

        // Runs the parser structures depth-first and returns the first container that consumed the whole input.
        @JvmStatic
        internal fun matchOrThrow(structure: ParserStructure<Any?>, input: String, initialContainer: Copyable<Any?>): Copyable<Any?> {
            // Every failed branch adds its error here, and the errors are reported only after all
            // branches have failed.
            val errors = ArrayList<ParseError>()
            // Each stack entry holds the container built so far, the structure still to run and
            // the input position.
            val stack = mutableListOf(Triple<Copyable<Any?>, ParserStructure<Any?>, Int>(initialContainer, structure, 0))
            outer@ while (true) {
                // An empty stack means every branch failed. Errors are sorted furthest-position
                // first, so the error that got deepest into the input comes first in the message.
                val state = if (stack.isEmpty()) null else stack.removeAt(stack.lastIndex)
                if (state == null) {
                    if (errors.size > 1) {
                        errors.sortByDescending { it.position }
                    }
                    val message = if (errors.size == 1) {
                        "Position ${errors[0].position}: " + (errors[0].message as Function0<*>).invoke()
                    } else {
                        val builder = StringBuilder(errors.size * 33)
                        errors.joinTo(builder, ", ", "Errors: ", transform = { "position ${it.position}: '${(it.message as Function0<*>).invoke()}'" })
                        builder.toString()
                    }
                    throw kotlinx.datetime.DateTimeFormatException(message)
                }
                // Each branch copies the container, so fields set by one alternative never leak
                // into a sibling branch.
                @Suppress("UNCHECKED_CAST")
                val output = state.first.copy() as Copyable<Any?>
                val structureNow = state.second
                val operations = structureNow.operations
                var position = state.third
                for (i in 0 until operations.size) {
                    // consume returns either the new position as an Int or a ParseError. An error
                    // abandons the whole branch.
                    val result = operations[i].consume(output, input, position).value
                    if (result is Int) {
                        position = result
                        continue
                    }
                    if (result !is ParseError) {
                        throw IllegalStateException("Unexpected parse result: $result")
                    }
                    errors.add(result)
                    continue@outer
                }
                val followedBy = structureNow.followedBy
                // A leaf structure succeeds only if it ended exactly at the input's end. Otherwise
                // it records a "more input" error and tries the next branch.
                if (followedBy.isEmpty()) {
                    if (position == input.length) {
                        return output
                    }
                    errors.add(ParseError(position) { "There is more input to consume" })
                    continue
                }
                // Followers are pushed in reverse, so followedBy[0] is popped first. With
                // followers [A, B], A is tried before B.
                for (index in followedBy.size - 1 downTo 0) {
                    stack.add(Triple(output, followedBy[index], position))
                }
            }
        }

        @JvmStatic
        fun maxInt(first: Int, vararg others: Int): Int = others.fold(first) { acc, v -> max(acc, v) }

        @JvmStatic
        fun maxFloat(first: Float, vararg others: Float): Float = others.fold(first) { acc, v -> max(acc, v) }

        /**
         * True only when migration is required, nextIndex is not in the not-required set, and
         * either nextIndex is at most maxElement or destructive downgrade is off. For example,
         * with destructive downgrade on, nextIndex 5 and maxElement 3 give false.
         */
        @JvmStatic
        fun DatabaseConfiguration.canApplyStep(nextIndex: Int, maxElement: Int): Boolean {
            val notRequiredFrom = migrationNotRequiredFrom
            return (nextIndex <= maxElement || !allowDestructiveMigrationOnDowngrade) && requireMigration &&
                (notRequiredFrom == null || !notRequiredFrom.contains(nextIndex))
        }

        /**
         * Pixel dimensions return their px value. Any other dimension maps scale ordinal 0 to
         * Int.MIN_VALUE and ordinal 1 to Int.MAX_VALUE, and any other ordinal throws.
         */
        @JvmStatic
        fun resolveBound(dimension: coil.size.Dimension, scale: coil.size.Scale): Int {
            return if (dimension is coil.size.Dimension.Pixels) {
                dimension.px
            } else {
                when (scale.ordinal) {
                    0 -> Int.MIN_VALUE
                    1 -> Int.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        /**
         * Only a ContextualContinuation is replaced, by its intercepted form. Any other
         * continuation comes back unchanged.
         */
        @JvmStatic
        fun unwrapIntercepted(rt: Continuation<Any?>): Continuation<Any?> {
            return (rt as? app.coroutines.ContextualContinuation)?.intercepted() ?: rt
        }

        /**
         * Maps the whole file read-only. Returns null if the resolver gives no descriptor or an
         * IOException occurs, including a file that cannot be found.
         */
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                val demuxer = context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                demuxer.use { d ->
                    FileInputStream(d.fileDescriptor).use { stream ->
                        val ch = stream.channel
                        // A mapping stays valid after its channel and descriptor are closed, so
                        // the buffer is still usable once both use blocks end.
                        ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size())
                    }
                }
            } catch (_: IOException) {
                null
            }
        }

        // Multiplies two polynomials over GF(2), reduced modulo the generator.
        @JvmStatic
        fun gfMultiply(chainStep: Int, n: Int, generator: Int): Int {
            // Both operands are reduced first. Example with generator 11 (x^3+x+1): 3 × 6 goes
            // sum=6, d=12^11=7, then sum=6^7=1, so the result is 1.
            var c = polyMod(chainStep, generator)
            var d = polyMod(n, generator)
            var sum = 0
            // A zero second operand gives 0 without entering the loop, and so does a first operand
            // that reduces to 0.
            if (d == 0) return sum
            // msb is the generator's leading bit. Once the shifted d reaches that degree, an XOR
            // with the generator brings it back below it.
            val msb = 1 shl highestBitIndex(generator)
            while (c != 0) {
                if ((c and 1) == 1) sum = sum xor d
                c = c ushr 1
                d = d shl 1
                if (d >= msb) d = d xor generator
            }
            return sum
        }

        /**
         * Does long division over GF(2), where subtraction is XOR. Example: polyMod(12, 11): both
         * have degree 3, so 12^11=7, which has degree 2 and stops the loop. A zero divisor prints
         * an error and returns 0.
         */
        @JvmStatic
        fun polyMod(dividend: Int, divisor: Int): Int {
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            var r = dividend
            // Because highestBitIndex(0) is -1, a remainder of 0 always ends the loop.
            while (highestBitIndex(r) >= highestBitIndex(divisor)) {
                r = r xor (divisor shl (highestBitIndex(r) - highestBitIndex(divisor))  )
            }
            return r
        }

        /**
         * Returns the index of the highest set bit, or -1 for 0. For example, 12 gives 3. Because
         * of ushr, a negative value gives 31.
         */
        @JvmStatic
        fun highestBitIndex(value: Int): Int {
            var i = -1
            var v = value
            while (v != 0) {
                i++
                v = v ushr 1
            }
            return i
        }

        /**
         * Checks only the magic prefix, not the salt, IV or ciphertext, so it can return true for
         * a file that later fails to decrypt.
         */
        @JvmStatic
        fun File.isEncryptedBackup(): Boolean {
            if (!exists() || length() < 8) return false
            return inputStream().use { input ->
                val header = ByteArray(AppUtils.MAGIC_STRING.length)
                // A short read from this single read call returns false, without retrying.
                if (input.read(header) != header.size) return false
                String(header, Charsets.UTF_8) == AppUtils.MAGIC_STRING
            }
        }

        /**
         * Reads the 52-byte header, checks the magic text, then decrypts the rest with a key
         * derived from the password and the stored salt.
         */
        @JvmStatic
        fun BufferedInputStream.decryptStream(output: BufferedOutputStream, password: CharArray) {
            val header = ByteArray(HEADER_SIZE)
            var offset = 0
            // A single read may return fewer bytes than asked for, so the loop reads until all 52
            // header bytes are in.
            while (offset < HEADER_SIZE) {
                val read = this.read(header, offset, HEADER_SIZE - offset)
                // End of stream before the header is complete throws IllegalArgumentException.
                if (read == -1) require(false) { "Invalid encrypted backup (truncated header)" }
                offset += read
            }

            val magic = String(
                header,
                0,
                AppUtils.MAGIC_STRING.length,
                Charsets.UTF_8
            )
            require(magic == AppUtils.MAGIC_STRING) { "Not an encrypted Dalsatro backup" }

            // The salt occupies header bytes 8 to 39 and the IV bytes 40 to 51, the same layout
            // encryptStream writes.
            val saltStart = AppUtils.MAGIC_STRING.length
            val salt = header.copyOfRange(saltStart, saltStart + SALT_SIZE)
            val ivStart = saltStart + SALT_SIZE
            val iv = header.copyOfRange(ivStart, ivStart + IV_SIZE)
            val key = deriveKey(password, salt)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // Uses a 128-bit GCM tag. The tag is checked in doFinal, so a wrong password or an
            // altered file fails there with AEADBadTagException.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))

            try {
                val buffer = ByteArray(65536)

                var n: Int
                // Streams the ciphertext in 64 KiB chunks. update can return null or an empty
                // array, and those results are skipped.
                while (this.read(buffer).also { n = it } != -1) {
                    val out = cipher.update(buffer, 0, n)
                    if (out?.isNotEmpty() == true) output.write(out)
                }

                // The trailing 16 tag bytes are consumed by the cipher itself and never written to
                // output.
                val finalBytes = cipher.doFinal()
                if (finalBytes?.isNotEmpty() == true) output.write(finalBytes)
                output.flush()
            } finally {
                // The caller's password array is zeroed once decryption ends, whether it succeeds
                // or fails, so the caller cannot reuse it afterwards.
                password.fill('\u0000')
            }
        }

        /**
         * An empty password throws IllegalArgumentException. The password array is left as given,
         * and output is flushed but not closed.
         */
        @JvmStatic
        fun BufferedInputStream.encryptStream(output: BufferedOutputStream, password: CharArray) {
            require(password.isNotEmpty()) { "Backup password required" }
            // A fresh random salt and IV are made on each call, so encrypting the same data twice
            // gives different files.
            val salt = ByteArray(SALT_SIZE).apply { SecureRandom().nextBytes(this) }
            val key = deriveKey(password, salt)
            val iv = ByteArray(IV_SIZE).apply { SecureRandom().nextBytes(this) }
            val cipher = Cipher.getInstance(AppUtils.TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))

            // The header is written in the order decryptStream reads it: magic text, then salt,
            // then IV.
            output.write(AppUtils.MAGIC_STRING.toByteArray(Charsets.UTF_8))
            output.write(salt)
            output.write(iv)
            val buffer = ByteArray(65536)

            var n: Int
            while (this.read(buffer).also { n = it } != -1) {
                val out = cipher.update(buffer, 0, n)
                if (out?.isNotEmpty() == true) output.write(out)
            }

            // In GCM encryption, doFinal returns the 16-byte authentication tag, which ends the
            // file.
            val finalBytes = cipher.doFinal()
            if (finalBytes?.isNotEmpty() == true) output.write(finalBytes)
            output.flush()
        }

        /**
         * Encodes the password as UTF-8 and runs Argon2id to get a 32-byte AES key. Changing any
         * Argon2 setting makes existing backups undecryptable.
         */
        @JvmStatic
        fun deriveKey(password: CharArray, salt: ByteArray): SecretKeySpec {
            // The encoder's buffer can be larger than the bytes it holds, so only remaining()
            // bytes are copied out.
            val encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password))
            val passwordBytes = ByteArray(encoded.remaining()).also { encoded.get(it) }

            try {
                // Argon2id with the parameters EncryptionMeta records: 64 MiB, 3 iterations, parallelism 1.
                val params = Argon2Parameters.Builder(Argon2Parameters.ARGON2_id).withSalt(org.bouncycastle.util.Arrays.clone(salt))
                    .withMemoryAsKB(65536).withIterations(3).withParallelism(1).build()
                val generator = Argon2BytesGenerator()
                generator.init(params)
                // 32 bytes gives an AES-256 key.
                val keyBytes = ByteArray(32)
                generator.generateBytes(passwordBytes, keyBytes)
                return SecretKeySpec(keyBytes, "AES")
            } finally {
                // Wipes both the copied password bytes and the encoder's whole backing array, even
                // if key generation throws.
                passwordBytes.fill(0)
                if (encoded.hasArray()) {
                    encoded.array().fill(0)
                }
            }
        }

        // Walks from startCol towards endColInclusive, always taking the farthest reachable step.
        @JvmStatic
        fun Map<Int, TreeMap<Int, Any?>?>.collectInRange(startCol: Int, endColInclusive: Int): List<Any?>? {
            // Equal start and end give an empty list. A missing column, or a column with no key
            // inside the remaining range, makes the whole walk return null.
            if (startCol == endColInclusive) return emptyList()
            val ascending = endColInclusive > startCol
            val attached = ArrayList<Any?>()
            var c = startCol
            while (if (ascending) c < endColInclusive else c > endColInclusive) {
                @Suppress("UNCHECKED_CAST")
                val targetMap = get(c) ?: return null
                // Going upward, keys are scanned largest first, and going downward smallest first,
                // so the first key in range is the longest jump.
                val keysSeq: Set<Int> = if (ascending) {
                    targetMap.descendingKeySet()
                } else {
                    targetMap.keys
                }
                var ownerCol: Int? = null
                for (k in keysSeq) {
                    val inBounds = if (ascending) {
                        (c + 1 .. endColInclusive).contains(k)
                    } else {
                        (endColInclusive until c).contains(k)
                    }
                    if (inBounds) {
                        ownerCol = k
                        break
                    }
                }
                if (ownerCol == null) return null
                // Example: start 0, end 5, {0: {2:a, 4:c, 7:b}, 4: {5:d}}. From 0, 7 is out of
                // range and 4 is in, so c is added. From 4, 5 is in, so d is added, giving [c, d].
                // Stored values must be non-null, or !! throws.
                attached += targetMap.get(ownerCol)!!
                c = ownerCol
            }
            return attached
        }

        /**
         * The raw stream is closed even when copying throws. Opening an unknown id throws
         * Resources.NotFoundException, which is not caught.
         */
        @JvmStatic
        fun copyRawResource(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return file.copyStreamToFile(stream)
            } finally {
                closeQuietly(stream)
            }
        }

        /**
         * Overwrites the file. Returns false on an IOException, which is logged. The input stream
         * is not closed here, so the caller still owns it.
         */
        @JvmStatic
        fun File.copyStreamToFile(result: InputStream): Boolean {
            // The previous thread policy is kept so the finally block can restore it, even after
            // an error.
            val policy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            try {
                // append is false, so any earlier content of the file is replaced.
                out = FileOutputStream(this, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val bytesRead = result.read(buffer)
                    if (bytesRead == -1) break
                    out.write(buffer, 0, bytesRead)
                }
                return true
            } catch (e: IOException) {
                Log.e(AppUtils.TAG, "Error copying resource contents to temp file: ${e.message}")
                return false
            } finally {
                closeQuietly(out)
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * A null argument does nothing. Only IOException is swallowed, so runtime exceptions from
         * close still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ioe: IOException) {
                // intentionally ignored
            }
        }

        /**
         * useLines closes the reader after the last line is processed, even if the function
         * throws.
         */
        @JvmStatic
        fun BufferedReader.forEachLine(function: (String) -> Unit) = useLines { it.forEach(function) }

        /**
         * Searches the journey list in order and returns the first journey with this id, or null
         * if none has it.
         */
        @JvmStatic
        fun findJourneyById(journeyId: String): JourneyContentPackage? =
            (JourneyContentPackage.journeyPackages as List<JourneyContentPackage>).find { it.journeyId == journeyId }

        /**
         * Returns a new treatment object on each call.
         */
        @JvmStatic
        fun createStrategy(caseType: Int): CornerTreatment {
            // Only caseType 1 (cut) picks CutCornerTreatment. Every other value falls back to RoundedCornerTreatment.
            return if (caseType == 1) {
                CutCornerTreatment()
            } else {
                RoundedCornerTreatment()
            }
        }

        /**
         * When the overlay is disabled, nothing happens and the drawable keeps whatever elevation
         * it had before.
         */
        @JvmStatic
        fun updateParentElevation(view: View, drawable: MaterialShapeDrawable) {
            if (drawable.isElevationOverlayEnabled) {
                var parent = view.parent
                var parentElevation = 0f
                // Adds up the elevation of every View ancestor, stopping at the first parent that
                // is not a View.
                while (parent is View) {
                    parentElevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // Only redraws when the total has changed.
                drawable.parentAbsoluteElevation = parentElevation
            }
        }

        /**
         * An index at or past the end is ignored. The index must not be negative.
         */
        @JvmStatic
        fun terminateArray(index: Int, array: Array<Any?>) {
            if (index < array.size) {
                array[index] = null
            }
        }

        /**
         * Neither path starts the coroutine. The returned continuation runs the block only once it
         * is resumed.
         */
        @JvmStatic
        fun startChildCoroutine(t: Continuation<Any?>, actualOutcome: Continuation<Any?>, block: (Any?, Continuation<Any?>) -> Any?): Continuation<*> {
            if (block is app.coroutines.ContinuationBase) {
                return (block as app.coroutines.ContinuationBase).create(t, actualOutcome)
            }
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(t, actualOutcome)
        }

        /**
         * Creates an empty temp file in the cache directory and returns it, or null if there is no
         * cache directory or all 100 names are taken. Deleting the file is left to the caller.
         */
        @JvmStatic
        fun createFontTempFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            // Example: pid 1234 and tid 1240 give names ".font1234-1240-0" through
            // ".font1234-1240-99".
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile returns false when the name already exists, so an existing
                    // file is never reused.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // try the next name
                }
            }
            return null
        }
    }
}
