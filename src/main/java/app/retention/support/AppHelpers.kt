/*
 * Groups stateless helpers, all in the companion object of an abstract class whose four abstract
 * methods describe reflective lookups by class and field. WorkManager content-URI triggers get a
 * binary encoding, and network type, backoff, quota and work state get integer codes that map both
 * ways and must stay in step. JSON and comma-list config text is parsed with fallbacks to
 * defaults. The durationOf functions build a packed Long duration format that parseIsoDuration
 * also produces. Interval merging and overlap sums feed computeQaMetrics, and the rest are small
 * dialog, intent, executor and Parcel helpers. The only mutable shared state is
 * bouncyCastleProvider.
 */
package app.retention.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.e_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlin.time.Duration as DurationMath
import gaps.GapAnalyzer
import app.journey3.ExposureEntry
import app.journey3.JourneyPlan
import journey.LayerType
import app.journey3.PlacementKind
import journey.VoicePersona
import journey.VoicePersonaToggles
import app.journey3.Worldview
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import app.pipeline.AudioQaMetrics
import app.pipeline.ExperimentConfig
import app.pipeline.ReleaseTier
import app.pipeline.ScatteringConfig
import app.pipeline.SharedHelpers
import org.bouncycastle.jce.provider.BouncyCastleProvider
import routing.ActivityRouteNavigator
import routing.RouteNavigator
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.Socket
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Subclasses supply reflective lookups for a class: an accessibility test, a Method found from a
 * class and a Field, a constructor, and an array of field names. Every helper below lives in the
 * companion object and needs no instance.
 */
abstract class AppHelpers {
    abstract fun isAccessible(clazz: Class<*>?): Boolean
    abstract fun findMethod(objClass: Class<*>?, field: Field?): Method?
    abstract fun findConstructor(objClass: Class<*>?): Constructor<*>?
    abstract fun getFieldNames(objClass: Class<*>?): Array<String?>?

    companion object {

            const val COLUMN_INDEX_QUALIFIED_NAME: Int = 0

            @JvmField
            var bouncyCastleProvider: BouncyCastleProvider? = null
            const val extensionUuidDigitLen: Int = 0
            const val DEFAULT_OFFSET: Int = 0
            const val DEFAULT_FLAGS: Int = 0
            const val DEFAULT_INDEX: Int = 0
            const val DEFAULT_MODE: Int = 0
            const val DEFAULT_STATE: Int = 0

            // Writes a count, then each trigger's URI string and descendants flag, through
            // ObjectOutputStream. Set iteration order decides record order, and
            // deserializeTriggers must read fields in exactly this order. An empty set yields an
            // empty array, which the read side treats as no triggers. writeUTF throws for a URI
            // whose modified UTF-8 form exceeds 65535 bytes.
            fun serializeTriggers(triggers: Set<Constraints.ContentUriTrigger>): ByteArray {
                if (triggers.isEmpty()) return byteArrayOf()
                val baos = ByteArrayOutputStream()
                baos.use {
                    val oos = ObjectOutputStream(baos)
                    oos.use {
                        it.writeInt(triggers.size)
                        for (trigger in triggers) {
                            it.writeUTF(trigger.uri.toString())
                            it.writeBoolean(trigger.isTriggeredForDescendants)
                        }
                    }
                }
                // The array is taken after oos has been closed, so the object stream's buffered
                // block data has already been flushed into baos.
                return baos.toByteArray()
            }

            // Reverses serializeTriggers by reading the count, then that many URI and flag pairs.
            // The pairs go into an insertion-ordered set, so order survives the round trip and a
            // duplicate pair collapses to one entry.
            fun deserializeTriggers(data: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
                val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
                // Empty input is the encoding of an empty set; returning here also keeps
                // ObjectInputStream from failing on a missing stream header.
                if (data.isEmpty()) return triggers
                val byteArrayInputStream = ByteArrayInputStream(data)
                byteArrayInputStream.use {
                    try {
                        val objectInputStream = ObjectInputStream(byteArrayInputStream)
                        objectInputStream.use { stream ->
                            val size = stream.readInt()
                            // A negative count makes repeat run zero times, giving an empty set.
                            repeat(size) {
                                val uri = Uri.parse(stream.readUTF())
                                val isForDescendants = stream.readBoolean()
                                triggers.add(Constraints.ContentUriTrigger(uri, isForDescendants))
                            }
                        }
                    } catch (e: IOException) {
                        // A truncated or corrupt stream is only logged, and the triggers read
                        // before the failure are returned.
                        e.printStackTrace()
                    }
                }
                return triggers
            }

            // A char counts as blank if either JDK test accepts it. Java whitespace such as tab
            // and Unicode space separators such as the no-break space both qualify.
            fun isWhitespaceChar(c: Char): Boolean {
                return Character.isWhitespace(c) || Character.isSpaceChar(c)
            }

            // Returns a String because some characters upper-case to several chars; then only the
            // first stays upper and the rest are lowered, so 'ß' becomes "SS" and then "Ss". A
            // single-char result is replaced by titlecaseChar, which differs from upper case for
            // digraphs: 'ǆ' gives 'ǅ'.
            fun capitalizeChar(c: Char): String {
                var capString = c.toString().uppercase(Locale.ROOT)
                if (capString.length > 1) {
                    // U+0149 keeps its full upper-case expansion
                    if (c != '\u0149') capString =
                        capString[0].toString() + capString.substring(1)
                            .lowercase(Locale.ROOT)
                }
                else capString = c.titlecaseChar().toString()
                return capString
            }

            // Reads one attribute from the platform Animation_Activity style. Returns its resource
            // id, or -1 when the attribute is absent or is not a resource reference.
            fun resolveThemeResourceId(context: Context, attr: Int): Int {
                val ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
                val resourceId = ta.getResourceId(0, -1)
                // The TypedArray is recycled only after the value has been read from it.
                ta.recycle()
                return resourceId
            }

            // Big-endian split, most significant byte first: 0x01020304 gives bytes 1, 2, 3, 4.
            // The top byte needs no mask because toByte keeps only the low eight bits.
            fun intToBytes(value: Int): ByteArray {
                return byteArrayOf(
                    (value ushr 24).toByte(),
                    (value ushr 16 and 0xFF).toByte(),
                    (value ushr 8 and 0xFF).toByte(),
                    (value and 0xFF).toByte()
                )
            }

            // Drops empty or reversed ranges (end <= start), sorts by start, and folds overlapping
            // or touching ranges into one. Example: (5,8), (0,3), (2,4), (4,4) gives (0,4), (5,8).
            // (4,4) is dropped, and (2,4) overlaps (0,3).
            fun mergeIntervals(intervals: List<Pair<Int, Int>>): List<Pair<Int, Int>> {
                if (intervals.isEmpty()) return emptyList()
                val sorted = intervals.filter { r -> r.second > r.first }.sortedBy { r -> r.first }
                if (sorted.isEmpty()) return emptyList()
                val merged = mutableListOf<Pair<Int, Int>>()
                var curStart = sorted.first().first
                var curEnd = sorted.first().second
                for (range in sorted.drop(1)) {
                    val s = range.first
                    val e = range.second
                    // Ranges that overlap or touch, such as (0,3) and (3,5), join the current run.
                    // maxOf keeps a contained range such as (1,2) inside (0,5) from shrinking it.
                    if (s <= curEnd) {
                        curEnd = maxOf(curEnd, e)
                    } else {
                        merged.add(curStart to curEnd)
                        curStart = s
                        curEnd = e
                    }
                }
                // The last run is only flushed here, after the loop.
                merged.add(curStart to curEnd)
                return merged
            }

            // Sums how much of [s, e) each interval covers. The sum is exact only when the
            // intervals do not overlap each other, and callers in this file pass mergeIntervals
            // output. Example: intervals (0,4), (5,8) with s=3, e=6 give 1 + 1 = 2.
            fun overlapLength(intervals: List<Pair<Int, Int>>, s: Int, e: Int): Long {
                var total = 0L
                for (iv in intervals) {
                    val a = max(s, iv.first)
                    val b = min(e, iv.second)
                    if (b > a) total += (b - a).toLong()
                }
                return total
            }

            // Joins at most the first eight frames with semicolons into a one-line summary. An
            // error with no recorded frames gives an empty string.
            fun stackTraceSummary(error: OutOfMemoryError): String {
                return error.stackTrace.take(8).joinToString(";")
            }

            // Maps WorkManager network types to the integer codes that toNetworkType reads back,
            // so the two tables must change together. TEMPORARILY_UNMETERED maps to 5 only on API
            // 30 (R) and above. On older devices it throws, as does any other unlisted value.
            fun toPlatformNetworkType(networkType: NetworkType): Int {
                return when (networkType) {
                    NetworkType.NOT_REQUIRED -> 0
                    NetworkType.CONNECTED -> 1
                    NetworkType.UNMETERED -> 2
                    NetworkType.NOT_ROAMING -> 3
                    NetworkType.METERED -> 4
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED) {
                            5
                        } else throw IllegalArgumentException("Could not convert $networkType to int")
                    }
                }
            }

            // Builds an ExperimentConfig from JSON text. Blank input, malformed JSON, or JSON that
            // is not an object all return ExperimentConfig.DEFAULT instead of throwing.
            fun parseExperimentConfig(raw: String): ExperimentConfig {
                if (raw.isBlank()) return ExperimentConfig.DEFAULT
                val root: JsonObject = try {
                    ExperimentConfig.json.decodeFromString(JsonElement.serializer(), raw).jsonObject
                } catch (e: Exception) {
                    return ExperimentConfig.DEFAULT
                }
                val takeRelease = root["takeRelease"]
                // A missing key and an explicit JSON null both leave the mode unset.
                val releaseMode = if (takeRelease == null || takeRelease is JsonNull) null
                else takeRelease.jsonPrimitive.contentOrNull
                // Only the string "off" selects OFF. "lastUse", any other text, and an unset mode
                // all select LAST_USE.
                val releaseTier = if (releaseMode == "off") ReleaseTier.OFF
                else if (releaseMode == "lastUse") ReleaseTier.LAST_USE else ReleaseTier.LAST_USE
                // When booleanOrNull gives null for this key, the flag defaults to true.
                val releaseOnComplete = Helpers.booleanOrNull(root, "releaseTierOnBuildComplete") ?: true
                val capElement = root["parallelCapOverride"]
                var parallelCap: Int? = null
                // The cap is read first as a JSON number within Int range, then as a string
                // holding an integer. 2 and "2" both give 2, while 2.5 or 5000000000 give null.
                if (capElement != null && capElement !is JsonNull) {
                    val primitive = capElement.jsonPrimitive
                    val longValue = primitive.longOrNull
                    parallelCap = if (longValue != null && longValue >= -2147483648L && longValue <= 2147483647L) {
                        longValue.toInt()
                    } else null
                    if (parallelCap == null) {
                        parallelCap = primitive.contentOrNull?.toIntOrNull()
                    }
                }
                // only caps of 1..3 are honoured
                val parallelCapOverride = if (parallelCap != null && parallelCap >= 1 && parallelCap < 4) parallelCap else null
                // When booleanOrNull gives null, leadBridge also defaults to true.
                val leadBridge = Helpers.booleanOrNull(root, "leadBridge") ?: true
                return ExperimentConfig(releaseTier, releaseOnComplete, parallelCapOverride, leadBridge)
            }

            // Parses a comma-separated snapshot such as "PM=1,PF=0,SF=1" into four flags, passed
            // in the order PM, PF, SF, FF. A key that is absent counts as off, so that example
            // gives PM on, PF off, SF on, FF off. Blank input, or an exception while building,
            // gives null.
            fun parseVoicePersonaToggles(snapshot: String): VoicePersonaToggles? {
                if (snapshot.isBlank()) return null
                var toggles: VoicePersonaToggles? = null
                try {
                    val parts = snapshot.split(",")
                    toggles = VoicePersonaToggles(
                        hasEnabledFlag("PM=", parts),
                        hasEnabledFlag("PF=", parts),
                        hasEnabledFlag("SF=", parts),
                        hasEnabledFlag("FF=", parts)
                    )
                } catch (e: Exception) {
                }
                return toggles
            }

            // True when any part has the prefix and ends in "=1". Parts are not trimmed, so "
            // PF=1" with a leading space does not match. Among duplicate keys, any one enabled
            // entry wins.
            fun hasEnabledFlag(prefix: String, parts: List<String>): Boolean {
                return parts.any { it.startsWith(prefix) && it.endsWith("=1") }
            }

            // Builds a two-layer sink: an inner StreamSink writes to the socket's output stream
            // with a SocketAsyncTimeout, and an outer StreamSink wraps that inner sink. Both
            // layers share the one timeout instance. getOutputStream throws IOException if the
            // socket is closed or not connected.
            @Throws(IOException::class)
            fun socketSink(socket: Socket): StreamSink {
                val timeout = SocketAsyncTimeout(socket)
                val outputStream = socket.getOutputStream()
                val sink = StreamSink(1, outputStream, timeout)
                return StreamSink(0, timeout, sink)
            }

            // Gives the stream a fresh IoTimeout, whereas socketSource ties its timeout to the
            // socket.
            fun inputStreamSource(stream: InputStream): StreamSource {
                return StreamSource(stream, IoTimeout())
            }

            // Mirrors socketSink on the read side. An inner source reads the socket's input
            // stream, an outer source wraps it, and both share one SocketAsyncTimeout.
            @Throws(IOException::class)
            fun socketSource(socket: Socket): StreamSource {
                val timeout = SocketAsyncTimeout(socket)
                val inputStream = socket.getInputStream()
                val source = StreamSource(inputStream, timeout)
                return StreamSource(timeout, source)
            }

            fun bufferSource(source: ByteSource): BufferedSourceImpl {
                return BufferedSourceImpl(source)
            }

            fun bufferSink(sink: ByteSink): BufferedSinkImpl {
                return BufferedSinkImpl(sink)
            }

            // Sizes a fixed pool at one less than the core count, clamped to 2..4. 1 or 2 cores
            // give 2 threads, 4 cores give 3, and 8 or more give 4. The multiThreaded flag is
            // passed only to the thread factory.
            fun createBoundedExecutor(multiThreaded: Boolean): ExecutorService {
                val cores = Runtime.getRuntime().availableProcessors()
                val poolSize = (cores - 1).coerceAtMost(4).coerceAtLeast(2)
                val threadFactory = e_2(multiThreaded)
                return Executors.newFixedThreadPool(poolSize, threadFactory)
            }

            // Writes a presence marker first so readNullableParcelable can tell null apart: 0 for
            // null, or 1 followed by the object's own data. The flags value 1 is
            // PARCELABLE_WRITE_RETURN_VALUE.
            fun writeNullableParcelable(dest: Parcel, obj: Parcelable?) {
                if (obj != null) {
                    dest.writeInt(1)
                    obj.writeToParcel(dest, 1)
                } else {
                    dest.writeInt(0)
                }
            }

            // Reads the marker written by writeNullableParcelable. Any non-zero marker means an
            // object follows, built by the given creator; zero gives null. Reads must happen in
            // the same order and at the same positions as the writes.
            fun readNullableParcelable(inp: Parcel, filler: Parcelable.Creator<*>): Any? {
                var filler1: Any? = null
                if (inp.readInt() != 0) {
                    filler1 = filler.createFromParcel(inp)
                }
                return filler1
            }

            // Throws with a fixed message when a provider result is null; a non-null value passes
            // with no effect.
            fun checkNotNullFromProvides(value: Any?) {
                if (value == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            // Accepts radixes 2 through 36, the range the digits 0-9 plus letters a-z can cover.
            // Anything below 2 or above 36 throws.
            fun checkRadix(radix: Int) {
                if (radix < 2 || radix >= 37) {
                    throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
                }
            }

            // Copies exactly the first five longs of source into destination starting at offset.
            // source needs at least 5 elements and destination at least offset + 5, or an index
            // exception is thrown.
            fun copyLimbs(offset: Int, source: LongArray, destination: LongArray) {
                destination[offset] = source[0]
                destination[offset + 1] = source[1]
                destination[offset + 2] = source[2]
                destination[offset + 3] = source[3]
                destination[offset + 4] = source[4]
            }

            // Returns 0-9 and throws for non-digits. Character.digit also accepts other Unicode
            // decimal digits, so Arabic-Indic '٣' gives 3.
            fun decimalDigitValue(c: Char): Int {
                val digit = Character.digit(c.code, 10)
                if (digit < 0) {
                    throw IllegalArgumentException("Char $c is not a decimal digit")
                }
                return digit
            }

            // Renders bytes as escaped text: C-style escapes for control and quote characters,
            // printable ASCII as is, anything else as a backslash plus three octal digits.
            // Example: byte 0x0A gives backslash-n, 'A' gives A, and 0xFF gives backslash-377.
            fun escapeBytes(input: ByteString): String {
                // The initial capacity assumes one char per byte; escapes make the result longer.
                val builder = StringBuilder(input.size())
                for (i in 0 until input.size()) {
                    val b = input.b(i)
                    when (b) {
                        0x07.toByte() -> builder.append("\\a")
                        '\b'.code.toByte() -> builder.append("\\b")
                        '\t'.code.toByte() -> builder.append("\\t")
                        '\n'.code.toByte() -> builder.append("\\n")
                        0x0b.toByte() -> builder.append("\\v")
                        0x0c.toByte() -> builder.append("\\f")
                        '\r'.code.toByte() -> builder.append("\\r")
                        '\"'.code.toByte() -> builder.append("\\\"")
                        '\''.code.toByte() -> builder.append("\\\'")
                        '\\'.code.toByte() -> builder.append("\\\\")
                        in 0x20.toByte()..0x7e.toByte() -> builder.append(b.toInt().toChar())
                        else -> {
                            // three-digit octal escape
                            builder.append('\\')
                            // The top digit needs only two bits, since a byte splits into 2 + 3 +
                            // 3 bits. The mask also drops the sign bits that toInt spreads above
                            // bit 7 for negative bytes, so 0xFF gives 3 here.
                            builder.append((((b.toInt() ushr 6) and 0x03) + '0'.code).toChar())
                            builder.append((((b.toInt() ushr 3) and 0x07) + '0'.code).toChar())
                            builder.append(((b.toInt() and 0x07) + '0'.code).toChar())
                        }
                    }
                }
                return builder.toString()
            }

            // Durations are raw longs: nanoseconds shifted left by one, milliseconds additionally flagged with the low bit.
            fun toOverflowDuration(millis: Long): Long {
                return (millis shl 1) + 1L
            }

            // Nanosecond form: the value doubled with the low bit clear, so 1,000 ns becomes
            // 2,000.
            fun durationOfNanos(nanos: Long): Long {
                return nanos shl 1
            }

            // The bounds keep millis * 1,000,000 below about 4.61e18, so such counts are stored
            // exactly as nanoseconds. Example: 1,500 ms becomes 1,500,000,000 ns, stored as
            // 3,000,000,000. Larger counts stay in milliseconds, clamped to ±(2^62 - 1) and
            // flagged with the low bit.
            fun durationOfMillis(millis: Long): Long {
                return if (millis >= -4611686018426L && millis < 4611686018427L) durationOfNanos(millis * 1000000)
                else toOverflowDuration(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
            }

            // Gets a nanosecond Double from Helpers.convertDurationUnit, rejects NaN, and rounds.
            // If the rounded value falls outside the nanosecond range, the value is converted
            // again to milliseconds and stored through durationOfMillis.
            fun durationOfDouble(value: Double, unit: DurationUnit): Long {
                val rawValueInNs = Helpers.convertDurationUnit(value, unit, DurationUnit.NANOSECONDS)
                require(!rawValueInNs.isNaN()) { "Duration value cannot be NaN." }
                val valueInNs = rawValueInNs.roundToLong()
                return if (valueInNs >= -4611686018426999999L && valueInNs < 4611686018427000000L) durationOfNanos(valueInNs)
                else durationOfMillis(Helpers.convertDurationUnit(value, unit, DurationUnit.MILLISECONDS).roundToLong())
            }

            // Units up to seconds go straight to nanoseconds: any Int count of seconds is at most
            // about 2.1e9 s, or 2.1e18 ns, inside the nanosecond range. Minutes and larger units
            // go through durationOfLong's range check.
            fun durationOfInt(value: Int, unit: DurationUnit): Long = if (unit <= DurationUnit.SECONDS) durationOfNanos(Helpers.convertDurationUnitOverflow(value.toLong(), unit, DurationUnit.NANOSECONDS)) else durationOfLong(value.toLong(), unit)

            // maxNanos is the nanosecond limit expressed in the given unit. Values within it
            // convert to nanoseconds, so 3 hours becomes 10,800,000,000,000 ns. Beyond it,
            // TimeUnit converts to milliseconds, saturating at the Long bounds instead of
            // overflowing, and the result is clamped and flagged.
            fun durationOfLong(value: Long, unit: DurationUnit): Long {
                val maxNanos = Helpers.convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
                return if (value in -maxNanos..maxNanos) durationOfNanos(Helpers.convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS))
                else toOverflowDuration(
                    DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
                        .coerceIn(-4611686018427387903L, 4611686018427387903L)
                )
            }

            // Identical chars match at once. With ignoreCase, the upper-case forms are compared,
            // and then the lower case of those upper forms. This catches pairs whose upper forms
            // differ but whose lower forms agree.
            fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
                if (a == b) return true
                if (!ignoreCase) return false
                val uA = a.uppercaseChar()
                val uB = b.uppercaseChar()
                if (uA == uB) return true
                return uA.lowercaseChar() == uB.lowercaseChar()
            }

            // Matches only an AssertionError that has a cause and whose message contains
            // "getsockname failed". A null message gives false.
            fun isSocketNameFailure(e: AssertionError): Boolean {
                return e.cause != null && e.message?.contains("getsockname failed") == true
            }

            // Calls balance with a default ScatteringConfig; equal inputs and seed give the same
            // placement.
            fun hold(constructorList: ArrayList<String>, maxWait: Int, seed: Long): Map<Int, String> {
                return balance(constructorList, maxWait, ScatteringConfig(), seed)
            }

            // Spreads names over maxWait slots and returns slot-to-name entries in placement
            // order. The list is repeated for up to options.repeatCount passes, capped at maxWait
            // items. Each item gets a slot: evenly spaced with optional jitter, and collisions are
            // refilled from the lowest free slots. anchorFirst, ensureLateEntry and minGap then
            // adjust the slots. An empty list or maxWait <= 0 gives an empty map. All randomness
            // comes from Random(seed).
            fun balance(baseConstructorList: ArrayList<String>, maxWait: Int, options: ScatteringConfig, seed: Long): Map<Int, String> {
                if (baseConstructorList.isNotEmpty() && maxWait > 0) {
                    val random = Random(seed)
                    val out = LinkedHashMap<Int, String>()
                    val repeatCount = options.repeatCount
                    // target caps how many names are placed. 3 names with repeatCount 2 and
                    // maxWait 4 give target 4 and repeated A, B, C, A.
                    val target = min(baseConstructorList.size * repeatCount, maxWait)
                    val repeated = ArrayList<String>()
                    var pass = 0
                    // The pass limit ends the loop even if target is not reached. With repeatCount
                    // 0, target is 0 and the result is empty.
                    while (repeated.size < target && pass < repeatCount) {
                        for (e in baseConstructorList) {
                            if (repeated.size >= target) break
                            repeated.add(e)
                        }
                        pass++
                    }
                    val count = repeated.size
                    val basePositions: List<Int> = if (count <= 0) emptyList()
                    else if (count >= maxWait) (0 until maxWait).toList()
                    else {
                        // spread evenly, with optional jitter around each slot
                        val spacing = maxWait.toFloat() / count
                        val raw = ArrayList<Int>()
                        for (segment in 0 until count) {
                            val base = (segment * spacing).roundToInt()
                            // The jitter amplitude is half a spacing times options.jitter,
                            // truncated. With jitter 1.0 and spacing 3.33 the amplitude is 1, so
                            // each slot moves by -1, 0 or +1.
                            val jitterAmp = (options.jitter * spacing * 0.5f).toInt()
                            val jitter = if (jitterAmp > 0) random.nextInt(0, jitterAmp * 2 + 1) - jitterAmp else 0
                            // Clamping keeps jittered slots inside the window, which can put two
                            // items on the same slot.
                            raw.add((base + jitter).coerceIn(0, maxWait - 1))
                        }
                        // Sorting and removing duplicates can leave fewer slots than items, and
                        // the lowest unused slots are then added. Example: raw slots 0, 0, 5
                        // become 0, 5; slot 1 is added, giving 0, 1, 5.
                        var positions = raw.sorted().distinct()
                        if (positions.size < count) {
                            val filled = positions.toMutableSet()
                            val result = positions.toMutableList()
                            var slot = 0
                            while (slot < maxWait && result.size < count) {
                                if (!filled.contains(slot)) {
                                    result.add(slot)
                                    filled.add(slot)
                                }
                                slot++
                            }
                            positions = result.sorted()
                        }
                        positions
                    }
                    var finalPositions = basePositions.toMutableList()
                    // Positions are sorted, so the first is the smallest, and moving it to 0
                    // cannot collide with another slot.
                    if (options.anchorFirst && finalPositions.isNotEmpty() && finalPositions[0] != 0) {
                        finalPositions[0] = 0
                    }
                    // If no slot is at or after maxWait * 2 / 3, the last item moves to a random
                    // slot in [lateStart, maxWait). Example: maxWait 9 gives lateStart 6, so the
                    // last item lands on 6, 7 or 8.
                    if (options.ensureLateEntry && finalPositions.isNotEmpty()) {
                        val lateStart = maxWait * 2 / 3
                        if (finalPositions.none { it >= lateStart }) {
                            finalPositions[finalPositions.lastIndex] = random.nextInt(0, max(1, maxWait - lateStart)) + lateStart
                        }
                    }
                    // Each slot is pushed to at least minGap after the previous kept slot, and a
                    // pushed slot that reaches maxWait is dropped. Example: slots 0, 1, 2 with
                    // minGap 2 and maxWait 4 become 0, 2. The third item, pushed to 4, is dropped.
                    if (finalPositions.size > 1) {
                        val minGap = options.minGap
                        if (minGap > 0) {
                            val sorted = finalPositions.sorted().toMutableList()
                            finalPositions = mutableListOf(sorted[0])
                            for (index in 1 until sorted.size) {
                                var position = sorted[index]
                                val previous = finalPositions.last()
                                if (position - previous < minGap) position = previous + minGap
                                if (position < maxWait) finalPositions.add(position)
                            }
                        }
                    }
                    // Items pair with slots by index. When minGap dropped slots, the trailing
                    // items of repeated are left out.
                    for (index in 0 until finalPositions.size) {
                        if (index < repeated.size) {
                            val seg = finalPositions[index]
                            if (seg >= 0 && seg < maxWait) {
                                out[seg] = repeated[index]
                            }
                        }
                    }
                    return out
                }
                return emptyMap()
            }

            // Codes 0 and 1 map to EXPONENTIAL and LINEAR; any other value throws.
            fun toBackoffPolicy(value: Int): BackoffPolicy {
                return when (value) {
                    0 -> BackoffPolicy.EXPONENTIAL
                    1 -> BackoffPolicy.LINEAR
                    else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
                }
            }

            // Inverse of toPlatformNetworkType. Code 5 is accepted only on API 30 and above, so a
            // stored 5 read on an older device throws.
            fun toNetworkType(value: Int): NetworkType {
                return when (value) {
                    0 -> NetworkType.NOT_REQUIRED
                    1 -> NetworkType.CONNECTED
                    2 -> NetworkType.UNMETERED
                    3 -> NetworkType.NOT_ROAMING
                    4 -> NetworkType.METERED
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && value == 5) {
                            NetworkType.TEMPORARILY_UNMETERED
                        } else throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                }
            }

            // 0 and 1 are the only accepted codes; others throw IllegalArgumentException.
            fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
                return when (value) {
                    0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                    1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                    else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
                }
            }

            // Codes 0 to 5 in the order listed, and toWorkState must use the same numbers. The
            // when is exhaustive over the enum, so an added state would have to be mapped before
            // this compiles.
            fun toInt(state: WorkInfo.State): Int {
                return when (state) {
                    WorkInfo.State.ENQUEUED -> 0
                    WorkInfo.State.RUNNING -> 1
                    WorkInfo.State.SUCCEEDED -> 2
                    WorkInfo.State.FAILED -> 3
                    WorkInfo.State.BLOCKED -> 4
                    WorkInfo.State.CANCELLED -> 5
                }
            }

            // Reverse of toInt. Codes outside 0..5 throw rather than mapping to a default state.
            fun toWorkState(value: Int): WorkInfo.State {
                return when (value) {
                    0 -> WorkInfo.State.ENQUEUED
                    1 -> WorkInfo.State.RUNNING
                    2 -> WorkInfo.State.SUCCEEDED
                    3 -> WorkInfo.State.FAILED
                    4 -> WorkInfo.State.BLOCKED
                    5 -> WorkInfo.State.CANCELLED
                    else -> throw IllegalArgumentException("Could not convert $value to State")
                }
            }

            // Splits the tags universal, secular, monotheist and pagan into a first list and an
            // unranked list, by worldview. universal and secular are unranked in every case. A
            // worldview not matched explicitly leaves the first list empty and all four unranked.
            // Example: PAGAN puts pagan first and leaves universal, secular and monotheist
            // unranked.
            fun worldviewGroups(worldview: Worldview): Pair<List<String>, List<String>> {
                val (normal, unranked) = when (worldview) {
                    Worldview.MONOTHEIST_PAGAN -> listOf("monotheist", "pagan") to listOf("universal", "secular")
                    Worldview.PAGAN -> listOf("pagan") to listOf("universal", "secular", "monotheist")
                    Worldview.MONOTHEIST -> listOf("monotheist") to listOf("universal", "secular", "pagan")
                    else -> emptyList<String>() to listOf("universal", "secular", "monotheist", "pagan")
                }
                return normal to unranked
            }

            // Shows a modal restart prompt with two formatted times, an optional bulleted
            // configuration summary, and Cancel and Restart buttons. A dismiss request and Cancel
            // both call onDismiss; only Restart calls onConfirm. The elapsed time is computed from
            // the clock on each recomposition. A start time in the future shows 0:00 because
            // formatDuration clamps negatives.
            @Composable
            fun showQuickRestartDialog(
                journeyStartTimeMs: Long,
                accumulatedPausedTime: Long,
                configSummaryItems: List<String>,
                onConfirm: () -> Unit,
                onDismiss: () -> Unit
            ) {
                // The start timestamp is turned into elapsed milliseconds first, so both values
                // reach formatDuration as durations.
                val elapsedText = formatDuration(System.currentTimeMillis() - journeyStartTimeMs)
                val estimateText = formatDuration(accumulatedPausedTime)

                Dialog(onDismissRequest = onDismiss) {
                    Surface(
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.surface,
                        tonalElevation = 6.dp,
                        modifier = Modifier.padding(4.dp)
                    ) {
                        Column(
                            modifier = Modifier.padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Restart Filmstream?",
                                style = MaterialTheme.typography.titleLarge,
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(
                                text = "You've been filming for $elapsedText of $estimateText. Want to start fresh?",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center
                            )

                            // For an empty list the card and its spacer are left out, and the
                            // message is followed directly by the buttons' spacer.
                            if (configSummaryItems.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(12.dp))
                                Card(
                                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                                    shape = RoundedCornerShape(8.dp)
                                ) {
                                    Column(modifier = Modifier.padding(12.dp)) {
                                        Text("Journey configuration:", style = MaterialTheme.typography.labelSmall)
                                        Spacer(modifier = Modifier.height(4.dp))
                                        for (item in configSummaryItems) {
                                            Text(text = "• $item", style = MaterialTheme.typography.bodySmall)
                                        }
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(16.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Equal weights split the row width evenly between the two
                                // buttons, after the 12 dp gap.
                                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                                    Text("Cancel")
                                }
                                Button(onClick = onConfirm, modifier = Modifier.weight(1f)) {
                                    Text("Restart")
                                }
                            }
                        }
                    }
                }
            }

            // Returns null when the owner has no default factory. Otherwise it walks the
            // ContextWrapper chain from the composition's context to the first ComponentActivity.
            // It then builds a Hilt factory that delegates to the owner's default factory.
            @Composable
            fun createHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? {
                var factory: ViewModelProvider.Factory? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    var context = LocalContext.current
                    val delegateFactory = viewModelStoreOwner.defaultViewModelProviderFactory
                    // unwrap until the hosting activity is found
                    while (true) {
                        // The wrapper check comes first. Every ComponentActivity is itself a
                        // ContextWrapper, so the loop throws only when the chain ends without
                        // reaching an activity.
                        if (context !is ContextWrapper) {
                            throw IllegalStateException(
                                "Expected an activity context for creating a HiltViewModelFactory but instead found: $context"
                            )
                        }
                        if (context is ComponentActivity) {
                            factory = HiltViewModelFactory.createInternal(context, context, null, delegateFactory)
                            break
                        }
                        context = context.baseContext
                    }
                }
                return factory
            }

            // Looks up a route name in the navigator's route map and returns an intent for that
            // activity class. Returns null when the route is unknown or is "voice_chorus". The
            // navigator must be an ActivityRouteNavigator, or the cast throws ClassCastException.
            fun createIntent(
                navigator: RouteNavigator,
                activity: Activity,
                route: String,
                extras: Map<String, Any?> = emptyMap()
            ): Intent? {
                val routeNavigator = navigator as ActivityRouteNavigator
                var intent: Intent? = null
                val target: Class<*>? = if (route == "voice_chorus") null
                else (routeNavigator.routes as Map<*, *>)[route] as Class<*>?
                if (target != null) {
                    intent = Intent(activity, target)
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of starting another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    if (route == "player") {
                        intent.putExtra("initial_fragment", "player_hub")
                    }
                    // Only String, Boolean, Int, Long, Float and Double values are copied; values
                    // of other types and nulls are skipped.
                    for ((key, value) in extras) {
                        when (value) {
                            is String -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Int -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
                        }
                    }
                }
                return intent
            }

            // Scores a built audio timeline. It measures sampled concurrency, background overlap
            // with conscious layers and plan gaps, and how concentrated clip reuse is. It also
            // checks whether simultaneous background layers share a gain, and the share and spread
            // of the dancing-nine layer. Empty entries give default metrics.
            fun computeQaMetrics(
                entries: List<ExposureEntry>,
                plan: JourneyPlan?,
                validated: Boolean,
                complete: Boolean,
                totalLength: Int
            ): AudioQaMetrics {
                if (entries.isEmpty()) return AudioQaMetrics()
                // maxEnd is at least 1, so the bucket count and the thirds below are never zero.
                val maxEnd = entries.maxOf { it.end }.coerceAtLeast(1)
                // Timelines shorter than 1000 are not scored. Nor are those where over 80% of
                // entries start at 0 and the latest end is under 30000, such as 9 of 10 entries
                // starting at 0 and ending by 20000.
                if (totalLength >= 1000) {
                    val silentStarts = entries.count { it.start == 0 }
                    if (!(silentStarts.toFloat() / entries.size > 0.8f) || maxEnd >= 30000) {
                        // Background is every layer except CONSCIOUS and ECHO, so DANCING_NINE
                        // entries count both as background and in their own list.
                        val background = entries.filter { it.layer != LayerType.CONSCIOUS && it.layer != LayerType.ECHO }
                        val conscious = entries.filter { it.layer == LayerType.CONSCIOUS }
                        val dancingNine = entries.filter { it.layer == LayerType.DANCING_NINE }
                        // concurrency is sampled in 50-unit windows
                        val bucketCount = (maxEnd / 50).coerceAtLeast(1)
                        val concurrency = IntArray(bucketCount)
                        // Example: maxEnd 1000 gives 20 buckets sampled at 0, 50, ..., 950. An
                        // entry counts at time t when start <= t < end.
                        for (bucket in 0 until bucketCount) {
                            val time = bucket * 50
                            concurrency[bucket] = entries.count { it.start <= time && it.end > time }
                        }
                        // Conscious ranges are merged first so that overlapLength does not count a
                        // stretch twice where conscious entries overlap.
                        val consciousIntervals = mergeIntervals(conscious.map { it.start to it.end })
                        var backgroundLength = 0L
                        for (entry in background) {
                            backgroundLength += (entry.end - entry.start).toLong()
                        }
                        // The summed background duration, at least 1, is the denominator for both
                        // overlap percentages, so they are shares of background time.
                        val backgroundTotal = backgroundLength.coerceAtLeast(1L)
                        var consciousOverlap = 0L
                        for (entry in background) {
                            consciousOverlap += overlapLength(consciousIntervals, entry.start, entry.end)
                        }
                        // Gaps come from GapAnalyzer over the plan's segments, using the plan's
                        // length bounds. With no plan there are no gaps, and gap coverage is 0.
                        val gaps = if (plan != null) {
                            val config = plan.config
                            GapAnalyzer(config, config.gapMinLength, config.gapMaxLength).findGaps(plan.segments)
                        } else emptyList()
                        val gapIntervals = mergeIntervals(gaps.map { it.start to it.end })
                        var gapOverlap = 0L
                        for (entry in background) {
                            gapOverlap += overlapLength(gapIntervals, entry.start, entry.end)
                        }
                        // Usage adds one per entry for background layers, one per distinct (id,
                        // instance) pair for CONSCIOUS, and nothing for ECHO. A conscious clip
                        // split over three entries of one instance counts once.
                        val usage = LinkedHashMap<String, Int>()
                        val seenInstances = LinkedHashSet<Pair<String, Int>>()
                        for (entry in entries) {
                            val id = entry.id
                            when (entry.layer) {
                                LayerType.CONSCIOUS -> {
                                    if (seenInstances.add(id to entry.instance)) {
                                        usage[id] = usage.getOrDefault(id, 0) + 1
                                    }
                                }
                                LayerType.ECHO -> {}
                                else -> usage[id] = usage.getOrDefault(id, 0) + 1
                            }
                        }
                        // Example: use counts 5, 3, 1, 1, 1, 1 give a top-five sum of 11 over 12
                        // uses, about 91.7%.
                        val totalUses = usage.values.sum().coerceAtLeast(1)
                        val topFiveUses = usage.values.sortedDescending().take(5).sum()
                        // Plan gains are keyed by start, end, layer and voice id. Only gains below
                        // -0.1 are kept; higher values, and NaN, are replaced by the layer
                        // default. Later placements with the same key replace earlier ones.
                        val gainByKey: Map<String, Float> = if (plan != null) {
                            val placements = plan.placements + plan.secondaryPlacements + plan.tertiaryPlacements
                            placements.associate { placement ->
                                val voiceId = placement.voice?.id ?: ""
                                val key = "${placement.start}_${placement.end}_${placement.layer}_$voiceId"
                                var gain = placement.gain
                                if (!(gain < -0.1f)) {
                                    gain = SharedHelpers.defaultGainDb(placement.layer)
                                }
                                key to gain
                            }
                        } else emptyMap()
                        // distinctGains becomes false at the first sample where two or more active
                        // background entries resolve to the same gain.
                        var distinctGains = true
                        for (bucket in 0 until bucketCount) {
                            val time = bucket * 50
                            val active = background.filter { it.start <= time && it.end > time }
                            // Entries with no matching key fall back to the layer default, the
                            // same value used for replaced plan gains.
                            val gains = active.map { entry ->
                                gainByKey["${entry.start}_${entry.end}_${entry.layer}_${entry.id}"]
                                    ?: SharedHelpers.defaultGainDb(entry.layer)
                            }
                            if (gains.size >= 2 && gains.distinct().size < gains.size) {
                                distinctGains = false
                                break
                            }
                        }
                        val backgroundCount = background.size.coerceAtLeast(1)
                        // Both the count of dancing-nine entries and the background count include
                        // those entries.
                        val dancingNinePercent = dancingNine.size.toFloat() / backgroundCount * 100f
                        val dancingNineBalance = if (dancingNine.isNotEmpty()) {
                            // Balance counts dancing-nine entries per third of the timeline by
                            // midpoint, clamping past the last third to the third bucket. The
                            // score is 1 minus the largest deviation from the mean over the mean,
                            // clamped to 0..1. Counts 2, 2, 2 give 1.0. Counts 6, 0, 0 have mean 2
                            // and deviation 4, giving 0.
                            val third = (maxEnd / 3).coerceAtLeast(1)
                            val thirds = intArrayOf(0, 0, 0)
                            for (entry in dancingNine) {
                                thirds[((entry.start + entry.end) / 2 / third).coerceIn(0, 2)]++
                            }
                            val mean = thirds.average()
                            if (!(mean <= 0.0)) {
                                val maxDeviation = thirds.maxOf { abs(it - mean) }
                                (1.0 - maxDeviation / mean).coerceIn(0.0, 1.0).toFloat()
                            } else 0f
                        } else 0f
                        // Keyword placements divided by all placements that are either keywords or
                        // non-conscious PF-voice placements, using primary placements only.
                        val pfKeywordPercent = if (plan != null) {
                            val placements = plan.placements
                            if (placements.isNotEmpty()) {
                                val pfCount = placements.count {
                                    it.kind == PlacementKind.PF_KEYWORD ||
                                        (it.voice?.persona == VoicePersona.PF && it.layer != LayerType.CONSCIOUS)
                                }
                                if (pfCount != 0) {
                                    val keywordCount = placements.count { it.kind == PlacementKind.PF_KEYWORD }
                                    keywordCount.toFloat() / pfCount * 100f
                                } else 0f
                            } else 0f
                        } else 0f
                        // Takes the sorted concurrency at index floor((n - 1) * 0.9); 20 buckets
                        // use index 17.
                        val p90 = if (bucketCount == 0) 0 else {
                            val sorted = concurrency.sorted()
                            sorted[((sorted.size - 1) * 0.9).toInt().coerceIn(0, sorted.lastIndex)]
                        }
                        val peak = concurrency.maxOrNull() ?: 0
                        val backgroundDenominator = backgroundTotal.toFloat()
                        val consciousOverlapPercent = consciousOverlap / backgroundDenominator * 100f
                        val gapCoveragePercent = gapOverlap / backgroundDenominator * 100f
                        val topFiveShare = topFiveUses.toFloat() / totalUses * 100f
                        val maxRepeats = usage.values.maxOrNull() ?: 0
                        return AudioQaMetrics(
                            p90,
                            peak,
                            consciousOverlapPercent,
                            gapCoveragePercent,
                            topFiveShare,
                            maxRepeats,
                            distinctGains,
                            dancingNinePercent,
                            dancingNineBalance,
                            complete,
                            validated,
                            pfKeywordPercent
                        )
                    }
                }
                // Reached for empty-scoring timelines skipped above; only the two flags are
                // carried over.
                return AudioQaMetrics(complete = complete, validated = validated)
            }

            // Parses an ISO-8601 style duration of days, hours, minutes and seconds into the
            // packed Long format. "PT1H30M" gives 90 minutes, and "-P1DT2H" gives minus 26 hours.
            // Years, months and weeks are rejected. Components must run from largest to smallest
            // without repeats.
            fun parseIsoDuration(value: String): Long {
                val len = value.length
                if (len == 0) throw IllegalArgumentException("The string is empty")

                val first = value[0]
                // One leading sign is allowed, and only '-' makes the result negative.
                val start = if (first != '+' && first != '-') 0 else 1
                val negative = start > 0 && value.startsWith('-')
                if (len <= start) throw IllegalArgumentException("No components")
                if (value[start] != 'P') throw IllegalArgumentException()
                var index = start + 1
                if (index == len) throw IllegalArgumentException()
                var prevUnitIsoChar: DurationUnit? = null
                var momentDuration = 0L
                var timeComponentParsed = false
                while (index < len) {
                    if (value[index] == 'T') {
                        // A second 'T', or a 'T' at the end of the text, is rejected; otherwise
                        // the loop restarts at the next character.
                        if (timeComponentParsed || ++index == len) throw IllegalArgumentException()
                        timeComponentParsed = true
                        continue
                    }
                    // The value token runs over digits, signs and dots, so "1.5" or "+3" is taken
                    // whole. The character right after it must be the unit letter.
                    var end = index
                    while (end < value.length) {
                        val ch = value[end]
                        if (ch !in '0'..'9' && !"+-.".contains(ch)) break
                        end++
                    }
                    val valueStr = value.substring(index, end)
                    if (valueStr.isEmpty()) throw IllegalArgumentException()
                    val unitIndex = valueStr.length + index
                    if (unitIndex < 0 || unitIndex >= value.length) throw IllegalArgumentException("Missing unit for value $valueStr")
                    val unitChar = value[unitIndex]
                    index = unitIndex + 1
                    val unitIsoChar = when {
                        !timeComponentParsed -> when (unitChar) {
                            'D' -> DurationUnit.DAYS
                            else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                        }
                        else -> when (unitChar) {
                            'H' -> DurationUnit.HOURS
                            'M' -> DurationUnit.MINUTES
                            'S' -> DurationUnit.SECONDS
                            else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                        }
                    }
                    // DurationUnit is ordered from smallest to largest, so each unit must be
                    // strictly smaller than the previous one. "PT5M1H" fails here, and so does a
                    // repeated unit.
                    if (prevUnitIsoChar != null && (prevUnitIsoChar <= unitIsoChar)) throw IllegalArgumentException("Unexpected order of duration components")
                    val dotIndex = valueStr.indexOf('.')
                    // Fractional seconds are split at the dot: "1.25" adds 1 whole second plus
                    // 0.25 seconds through durationOfDouble. ".5" has dotIndex 0, and fractions on
                    // other units, go to the integer branch, where parsing throws
                    // NumberFormatException.
                    if (unitIsoChar == DurationUnit.SECONDS && dotIndex > 0) {
                        val wholePart = valueStr.substring(0, dotIndex)
                        val withWhole = DurationMath.plus(momentDuration, durationOfLong(parseLongSafe(wholePart), unitIsoChar))
                        val fractionPart = valueStr.substring(dotIndex)
                        momentDuration = DurationMath.plus(withWhole, durationOfDouble(fractionPart.toDouble(), unitIsoChar))
                    } else {
                        momentDuration = DurationMath.plus(momentDuration, durationOfLong(parseLongSafe(valueStr), unitIsoChar))
                    }
                    prevUnitIsoChar = unitIsoChar
                }
                return if (negative) DurationMath.unaryMinus(momentDuration) else momentDuration
            }

            // Parses a signed decimal Long. A digit string with more than 16 digits after any sign
            // and leading zeros saturates to Long.MIN_VALUE for '-' or Long.MAX_VALUE otherwise.
            // Example: "00000000000000000001" parses to 1, while the 17-digit "12345678901234567"
            // becomes Long.MAX_VALUE.
            fun parseLongSafe(value: String): Long {
                var text = value
                val len = text.length
                val first = if (len > 0 && "+-".contains(text[0])) 1 else 0
                // over-long digit strings saturate instead of overflowing
                MAX_DIGITS@ do {
                    if (len - first > 16) {
                        var firstNonZero = first
                        for (i in first until len) {
                            val ch = text[i]
                            if (ch == '0') {
                                if (firstNonZero == i) firstNonZero++
                            } else if (ch !in '1'..'9') break@MAX_DIGITS
                        }
                        if (len - firstNonZero > 16) {
                            return if (text[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                        }
                    }
                } while (false)
                // A '+' followed by a digit is dropped before toLong.
                if (text.startsWith("+") && len > 1) {
                    val ch = text[1]
                    if (ch in '0'..'9') text = text.drop(1)
                }
                return text.toLong()
            }

            // Formats milliseconds as m:ss below an hour and h:mm:ss from an hour up, truncating
            // partial seconds; negative input shows as 0:00. 3,725,000 ms gives 1:02:05, and
            // 65,000 ms gives 1:05.
            fun formatDuration(durationMs: Long): String {
                val totalSeconds = (durationMs / 1000).coerceAtLeast(0L)
                val secondsPerHour = 3600L
                val hours = totalSeconds / secondsPerHour
                val secondsInHour = totalSeconds % secondsPerHour
                val secondsPerMinute = 60L
                val minutes = secondsInHour / secondsPerMinute
                // Taking seconds from totalSeconds directly is valid because 3600 is a multiple of
                // 60.
                val seconds = totalSeconds % secondsPerMinute
                return if (hours > 0L) {
                    String.format("%d:%02d:%02d", *arrayOf<Any>(hours, minutes, seconds))
                } else {
                    String.format("%d:%02d", *arrayOf<Any>(minutes, seconds))
                }
            }
    }
}
