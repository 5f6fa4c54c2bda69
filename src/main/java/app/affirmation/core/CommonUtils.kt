/*
 * Collects small helpers that the rest of the program calls statically: a Poly1305 tag, bit
 * interleaving over longs, safe-parcel field readers, focus-search rectangle geometry,
 * notification permission handling, first-to-second-person text rewriting, blend-file lookup,
 * voice-tier coercion and range clamping. The parcel readers share one protocol. readObjectHeader
 * returns the end position of an object, and each field reader takes that field's header int and
 * gets the field length from readSize. The reader then reads the value and seeks to the field
 * start plus that length, and ensureAtEnd checks the final position. The focus helpers work as a
 * set: beamsOverlap and the two axis distances feed isCandidate and beamBeats.
 */
package app.affirmation.core

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.Operation
import androidx.work.impl.WorkContinuationImpl
import app.journey3.EchoCharacter
import app.journey3.EchoDimensionKeys
import app.journey3.ImmersionDepth
import app.journey3.JourneyDimensions
import app.journey3.ReferenceVoice
import app.journey3.SegmentGroup
import app.journey3.Segment
import app.journey3.VbmIntensity
import app.journey3.VoiceFlowDimensionKeys
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceSourceProvider
import app.journey3.WhisperDepth
import java.io.ByteArrayInputStream
import java.io.File
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.bouncycastle.math.raw.Bits
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Subclasses supply the UTF-8 conversions, enqueue and the continuation; the class itself adds
 * only then, and the companion holds every static helper.
 */
abstract class CommonUtils {

    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun enqueue(): Operation

    abstract fun partialIsValidUtf8(bytes: ByteArray, index: Int, limit: Int): Int

    /** The WorkManager continuation that this object stands for; [then] chains after it. */
    abstract val workContinuation: WorkContinuationImpl

    /**
     * Wraps the request in a one-element list, so the isEmpty branch is always taken. The result
     * is a new continuation on the same manager and name, with KEEP policy and the current
     * continuation as its only parent.
     */
    open fun then(work: androidx.work.OneTimeWorkRequest): WorkContinuationImpl {
        val works = Collections.singletonList(work)
        var continuation = workContinuation
        if (!works.isEmpty()) {
            val policy = ExistingWorkPolicy.KEEP
            val parents = Collections.singletonList(continuation)
            val workManager = continuation.workManagerImpl
            val name = continuation.name
            continuation = WorkContinuationImpl(workManager, name, policy, works, parents)
        }
        return continuation
    }

    companion object {
        const val DEFAULT_MODE_A = 0

        const val DEFAULT_MODE_B = 0

        const val DEFAULT_MODE_C = 0

        const val DEFAULT_MODE_D = 0

        const val DEFAULT_MODE_E = 0

        const val DEFAULT_MODE_F = 0

        @JvmStatic
        fun <T : Comparable<T>> coerceInFloatingRange(value: T, range: ClosedFloatingPointRange<T>): T {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            val start = range.start
            if (range.lessThanOrEquals(value, start) && !range.lessThanOrEquals(start, value)) {
                return start
            }
            val end = range.endInclusive
            if (range.lessThanOrEquals(end, value) && !range.lessThanOrEquals(value, end)) {
                return end
            }
            return value
        }

        /** Poly1305 one-time authenticator over [message] with a 32-byte [key]; returns the 16-byte tag. */
        @JvmStatic
        fun poly1305Mac(key: ByteArray, message: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // Reads the first 16 key bytes as five 26-bit limbs of r. The byte offsets 0, 3, 6, 9
            // and 12, shifted right by 0, 2, 4, 6 and 8, start each limb at bits 0, 26, 52, 78 and
            // 104. The masks also apply the clamping that Poly1305 requires.
            val r0 = readUInt32LittleEndian(key, 0) and 0x3ffffffL
            val r1 = (readUInt32LittleEndian(key, 3) shr 2) and 0x3ffff03L
            val r2 = (readUInt32LittleEndian(key, 6) shr 4) and 0x3ffc0ffL
            val r3 = (readUInt32LittleEndian(key, 9) shr 6) and 0x3f03fffL
            val r4 = (readUInt32LittleEndian(key, 12) shr 8) and 0xfffffL
            // Because 2^130 is congruent to 5 modulo 2^130-5, a product that spills past limb 4
            // folds back into the low limbs multiplied by 5. Precomputing r*5 saves that work in
            // every block.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            // Byte 16 holds the pad bit for a full block, which is why the buffer has 17 bytes
            // rather than 16.
            val block = ByteArray(17)
            var h1 = 0L
            var offset = 0
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            while (offset < message.size) {
                var blockSize = minOf(16, message.size - offset)
                System.arraycopy(message, offset, block, 0, blockSize)
                // Appends the 0x01 pad byte right after the data. For a 5-byte tail, bytes 0 to 4
                // hold data, block[5] is 1 and bytes 6 to 16 are cleared, so nothing from an
                // earlier block leaks in. An empty message skips the loop, leaves h at 0 and
                // yields the key's last 16 bytes as the tag.
                block[blockSize] = 1
                if (blockSize != 16) {
                    blockSize++
                    block.fill(0, blockSize, 17)
                }
                val t0 = h0 + (readUInt32LittleEndian(block, 0) and 0x3ffffffL)
                val t1 = h1 + ((readUInt32LittleEndian(block, 3) shr 2) and 0x3ffffffL)
                val t2 = h2 + ((readUInt32LittleEndian(block, 6) shr 4) and 0x3ffffffL)
                val t3 = h3 + ((readUInt32LittleEndian(block, 9) shr 6) and 0x3ffffffL)
                // block[16] shifted left by 24 in the top limb sits at bit 128, so a full 16-byte
                // block gets its 2^128 pad bit here.
                val t4 = h4 + (((readUInt32LittleEndian(block, 12) shr 8) and 0x3ffffffL) or
                    (block[16].toInt() shl 24).toLong())
                // Computes (h + block) * r modulo 2^130-5 limb by limb. Each d carries its bits
                // above 26 into the next, and limbs that wrap past limb 4 use the s values.
                val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
                val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
                val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
                val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
                val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of the top limb is multiplied by 5 and added back into limb 0,
                // which is the reduction modulo 2^130-5.
                val carried = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                h1 = (d1 and 0x3ffffffL) + (carried shr 26)
                offset += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carried and 0x3ffffffL
            }
            // Finishes the carry chain so that every limb fits in 26 bits before the final
            // comparison.
            val c2 = h2 + (h1 shr 26)
            val f2 = c2 and 0x3ffffffL
            val c3 = h3 + (c2 shr 26)
            val f3 = c3 and 0x3ffffffL
            val c4 = h4 + (c3 shr 26)
            val f4 = c4 and 0x3ffffffL
            val c0 = (c4 shr 26) * 5L + h0
            val f0 = c0 and 0x3ffffffL
            val f1 = (h1 and 0x3ffffffL) + (c0 shr 26)
            // g = h + 5 - 2^130, where 67108864 is 2^26 at the top limb, so g equals h minus p. If
            // g4 is negative then h < p, keepMask becomes all ones and h is kept; otherwise g is
            // taken. Selecting with masks avoids branching on the value.
            val g0 = f0 + 5L
            val g1 = f1 + (g0 shr 26)
            val g2 = f2 + (g1 shr 26)
            val g3 = f3 + (g2 shr 26)
            val g4 = f4 + (g3 shr 26) - 67108864L
            val keepMask = g4 shr 63
            val takeMask = keepMask.inv()
            val out1 = (f1 and keepMask) or (g1 and 0x3ffffffL and takeMask)
            val out2 = (f2 and keepMask) or (g2 and 0x3ffffffL and takeMask)
            val out3 = (f3 and keepMask) or (g3 and 0x3ffffffL and takeMask)
            // Packs the 26-bit limbs into four 32-bit words and adds the key's last 16 bytes as s,
            // passing each word's carry into the next; the sum is taken modulo 2^128.
            val word0 = readUInt32LittleEndian(key, 16) +
                (((f0 and keepMask) or (g0 and 0x3ffffffL and takeMask) or (out1 shl 26)) and 0xffffffffL)
            val word1 = readUInt32LittleEndian(key, 20) +
                (((out1 shr 6) or (out2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = readUInt32LittleEndian(key, 24) +
                (((out2 shr 12) or (out3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            val word3 = (readUInt32LittleEndian(key, 28) +
                (((((g4 and takeMask) or (f4 and keepMask)) shl 8) or (out3 shr 18)) and 0xffffffffL) +
                (word2 shr 32)) and 0xffffffffL
            val tag = ByteArray(16)
            writeUInt32LittleEndian(0, word0 and 0xffffffffL, tag)
            writeUInt32LittleEndian(4, word1 and 0xffffffffL, tag)
            writeUInt32LittleEndian(8, word2 and 0xffffffffL, tag)
            writeUInt32LittleEndian(12, word3, tag)
            return tag
        }

        @JvmStatic
        fun copySevenWords(offset: Int, source: LongArray, target: LongArray) {
            target[offset] = source[0]
            target[offset + 1] = source[1]
            target[offset + 2] = source[2]
            target[offset + 3] = source[3]
            target[offset + 4] = source[4]
            target[offset + 5] = source[5]
            target[offset + 6] = source[6]
        }

        @JvmStatic
        fun createBundle(parcel: Parcel, header: Int): Bundle? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + size)
            return bundle
        }

        @JvmStatic
        fun createByteArray(parcel: Parcel, header: Int): ByteArray? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            parcel.setDataPosition(dataPosition + size)
            return bytes
        }

        @JvmStatic
        fun createIntArray(parcel: Parcel, header: Int): IntArray? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val values = parcel.createIntArray()
            parcel.setDataPosition(dataPosition + size)
            return values
        }

        @JvmStatic
        fun createIntegerList(parcel: Parcel, header: Int): ArrayList<Int>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val list = ArrayList<Int>()
            // The list is stored as an int count followed by that many ints; the final seek still
            // uses the field size rather than the count.
            val count = parcel.readInt()
            for (index in 0 until count) {
                list.add(parcel.readInt())
            }
            parcel.setDataPosition(dataPosition + size)
            return list
        }

        @JvmStatic
        fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val parcelable = creator.createFromParcel(parcel)
            parcel.setDataPosition(dataPosition + size)
            return parcelable
        }

        @JvmStatic
        fun createString(parcel: Parcel, header: Int): String? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val value = parcel.readString()
            parcel.setDataPosition(dataPosition + size)
            return value
        }

        @JvmStatic
        fun createStringArray(parcel: Parcel, header: Int): Array<String>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val values = parcel.createStringArray()
            parcel.setDataPosition(dataPosition + size)
            return values
        }

        @JvmStatic
        fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val values = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + size)
            return values
        }

        @JvmStatic
        fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val list = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(dataPosition + size)
            return list
        }

        @JvmStatic
        fun ensureAtEnd(parcel: Parcel, end: Int) {
            if (parcel.dataPosition() != end) {
                throw com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException("Overread allowed size end=$end", parcel)
            }
        }

        /** Spreads the 32 bits of [value] so that they land on the even bit positions of the result. */
        @JvmStatic
        fun expandBits32(value: Int): Long {
            val spread = Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(value, 65280, 8), 15728880, 4), 202116108, 2),
                572662306, 1)
            // The bits from odd positions of spread are shifted down and masked to form the high
            // word, and the bits from even positions form the low word.
            return (((spread ushr 1).toLong() and 0x55555555L) shl 32) or (0x55555555L and spread.toLong())
        }

        @JvmStatic
        fun expand64To128(count: Int, source: LongArray, target: LongArray) {
            var targetIndex = 0
            for (index in 0 until count) {
                val spread = Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(source[index], 4294901760L, 16),
                    280375465148160L, 8), 67555025218437360L, 4), 868082074056920076L, 2),
                    2459565876494606882L, 1)
                target[targetIndex] = spread and 0x5555555555555555L
                target[targetIndex + 1] = (spread ushr 1) and 0x5555555555555555L
                targetIndex += 2
            }
        }

        @JvmStatic
        fun expand64To128Reversed(offset: Int, value: Long, target: LongArray) {
            val spread = Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(value, 4294901760L, 16),
                280375465148160L, 8), 67555025218437360L, 4), 868082074056920076L, 2),
                2459565876494606882L, 1)
            target[offset] = spread and 0x5555555555555555L.inv()
            target[offset + 1] = (spread shl 1) and 0x5555555555555555L.inv()
        }

        @JvmStatic
        fun hasNotificationPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }

        @JvmStatic
        fun toSecondPerson(text: String): String {
            var result = text
            result = replaceWholeWordWith(result, "I'm", "You're", "you're")
            result = replaceWholeWordWith(result, "I've", "You've", "you've")
            result = replaceWholeWordWith(result, "I'll", "You'll", "you'll")
            result = replaceWholeWordWith(result, "I'd", "You'd", "you'd")
            result = replaceWholeWordWith(result, "I am", "You are", "you are")
            result = replaceWholeWordWith(result, "I was", "You were", "you were")
            result = replaceWholeWordWith(result, "I have", "You have", "you have")
            result = replaceWholeWordWith(result, "I will", "You will", "you will")
            result = replaceWholeWordWith(result, "I can", "You can", "you can")
            result = replaceWholeWordWith(result, "I do", "You do", "you do")
            result = replaceWholeWordWith(result, "I know", "You know", "you know")
            result = wholeWord(result, "my", "your")
            result = wholeWord(result, "mine", "yours")
            result = wholeWord(result, "myself", "yourself")
            result = wholeWord(result, "me", "you")
            val converted = result
            // Checks the sentence start against converted, the same string the regex scans, so the
            // match positions line up.
            return Regex("\\bI\\b").replace(converted) { match ->
                if (isSentenceStart(converted, match.range.first)) "You" else "you"
            }
        }

        /** True when only whitespace lies between [index] and the text start or a sentence end. */
        private fun isSentenceStart(text: String, index: Int): Boolean {
            var position = index - 1
            while (position >= 0 && text[position].isWhitespace()) {
                position--
            }
            return position < 0 || text[position] == '.' || text[position] == '!' || text[position] == '?'
        }

        @JvmStatic
        fun isCandidate(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                17 -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                33 -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                66 -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                130 -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                )
            }
        }

        @JvmStatic
        fun readUInt32LittleEndian(bytes: ByteArray, offset: Int): Long {
            val low = (bytes[offset].toInt() and 0xff) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        @JvmStatic
        fun majorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            val near: Int
            val far: Int
            when (direction) {
                17 -> {
                    near = source.left
                    far = dest.right
                }
                33 -> {
                    near = source.top
                    far = dest.bottom
                }
                66 -> {
                    near = dest.left
                    far = source.right
                }
                130 -> {
                    near = dest.top
                    far = source.bottom
                }
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                )
            }
            return maxOf(0, near - far)
        }

        @JvmStatic
        fun minorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                17, 66 -> Math.abs(
                    (source.height() / 2 + source.top) - (dest.height() / 2 + dest.top),
                )
                33, 130 -> Math.abs(
                    (source.width() / 2 + source.left) - (dest.width() / 2 + dest.left),
                )
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                )
            }
        }

        @JvmStatic
        fun openNotificationSettings(context: Context) {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: CharSequence): MatchResult? {
            return if (!matcher.find(from)) null else MatcherMatchResult(matcher, input)
        }

        /** The error for a list that is shown empty when its source holds an element: that element can't be shown. */
        @JvmStatic
        fun unexpectedElement(iterator: Iterator<*>): ClassCastException {
            // Calls next(), so the iterator must still hold an element, and the call advances it.
            return ClassCastException("Unexpected element: " + iterator.next())
        }

        @JvmStatic
        @Throws(CertificateException::class)
        fun decodeX509Certificate(bytes: ByteArray?): X509Certificate? {
            if (bytes != null && bytes.size != 0) {
                val certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(ByteArrayInputStream(bytes))
                if (certificate !is X509Certificate) {
                    throw CertificateException("Not a X.509 certificate: " + certificate.type)
                }
                return certificate
            }
            return null
        }

        @JvmStatic
        fun stringOrNull(json: JsonObject, key: String): String? {
            val element = json[key]
            var value: String? = null
            if (element != null && element !is JsonNull) {
                val content = element.jsonPrimitive.content
                if (content.length > 0 && content != "null") {
                    value = content
                }
            }
            return value
        }

        @JvmStatic
        fun coerceToTier(dimensions: JourneyDimensions, tier: VoiceFlowDimensionKeys): JourneyDimensions {
            val immersion = pickForTier(tier, dimensions.immersionDepth, ImmersionDepth.entries.toTypedArray())
            val whisper = pickForTier(tier, dimensions.whisperDepth, WhisperDepth.entries.toTypedArray())
            val echo = pickForTier(tier, dimensions.echoCharacter, EchoCharacter.entries.toTypedArray())
            val vbm = pickForTier(tier, dimensions.vbmIntensity, VbmIntensity.entries.toTypedArray())
            val flow = pickForTier(tier, dimensions.voiceFlow, EchoDimensionKeys.entries.toTypedArray())
            return JourneyDimensions.of(
                immersion,
                pickForTier(tier, dimensions.spatialMotion, SegmentGroup.entries.toTypedArray()),
                echo,
                flow,
                vbm,
                whisper,
            )
        }

        @JvmStatic
        fun randomInRange(random: Random, range: IntRange): Int {
            try {
                // Kotlin's nextInt(range) throws IllegalArgumentException for an empty range;
                // callers get NoSuchElementException with the same message instead.
                return random.nextInt(range)
            } catch (e: IllegalArgumentException) {
                throw NoSuchElementException(e.message)
            }
        }

        /** Keeps [value] when the tier allows it, else falls back to the last option the tier allows. */
        @JvmStatic
        fun <T : Enum<T>> pickForTier(tier: VoiceFlowDimensionKeys, value: T, options: Array<T>): T {
            // Every enum passed here must implement VoiceSourceProvider or the cast throws
            // ClassCastException. With options A(1), B(2), C(3), tier 2 and value C, the result is
            // B, the last allowed option in array order. If no option is allowed, last throws
            // NoSuchElementException.
            if ((value as VoiceSourceProvider).voiceSource > tier) {
                return options.last { (it as VoiceSourceProvider).voiceSource <= tier }
            }
            return value
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            ensureSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun constantTimeEquals(first: ByteArray, second: ByteArray): Boolean {
            if (first.size != second.size) {
                return false
            }
            var difference = 0
            for (index in first.indices) {
                difference = difference or (first[index].toInt() xor second[index].toInt())
            }
            return difference == 0
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            ensureSize(parcel, header, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun View.operationState(): Int {
            // A view with alpha 0 that is VISIBLE keeps the value 4. Otherwise visibility alone
            // decides: VISIBLE gives 2, INVISIBLE gives 4 and GONE gives 3, so alpha 0.5 and
            // VISIBLE gives 2.
            var state = 4
            if (alpha != 0.0f || visibility != View.VISIBLE) {
                state = when (visibility) {
                    View.VISIBLE -> 2
                    View.INVISIBLE -> 4
                    View.GONE -> 3
                    else -> throw IllegalArgumentException("Unknown visibility $visibility")
                }
            }
            return state
        }

        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            // Throws a ParseException unless the field is exactly 8 bytes long.
            ensureSize(parcel, header, 8)
            return parcel.readLong()
        }

        @JvmStatic
        suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
            // The scope's Job must be the current coroutine's Job, which holds only inside the
            // producer block. Suspends until the channel closes, and runs block in finally so that
            // it also runs when the wait is cancelled.
            check(kotlin.coroutines.coroutineContext[Job] === this) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /** The field size sits in the upper 16 bits of the header unless they are all set. */
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // Masking with the inverse of 0xffff keeps the upper 16 bits, and -65536 means all of
            // them are set. In that case the size follows as a separate int, and reading it
            // advances the parcel by 4 bytes. For header 0x00080003 the size is 8 and the parcel
            // does not move.
            if ((header and 0xffff.inv()) != -65536) {
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InBeam = beamsOverlap(direction, source, rect1)
            val rect2InBeam = beamsOverlap(direction, source, rect2)
            if (rect2InBeam || !rect1InBeam) {
                return false
            }
            // rect2NotAhead is true when rect2 does not lie wholly beyond source in the direction
            // of travel; moving left, for example, it holds when rect2 still reaches past source's
            // left edge.
            val rect2NotAhead = when (direction) {
                17 -> source.left < rect2.right
                33 -> source.top < rect2.bottom
                66 -> source.right > rect2.left
                130 -> source.bottom > rect2.top
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                )
            }
            if (rect2NotAhead) {
                return true
            }
            // For up and down, rect1 wins only if its gap is smaller than the distance to rect2's
            // far edge, taken as at least 1. Moving down with source.bottom 100, rect1.top 120 and
            // rect2.bottom 300 gives 20 < 200, so the result is true.
            if (direction != 17 && direction != 66) {
                val distance = majorAxisDistance(direction, source, rect1)
                val farEdge = when (direction) {
                    17 -> source.left - rect2.left
                    33 -> source.top - rect2.top
                    66 -> rect2.right - source.right
                    130 -> rect2.bottom - source.bottom
                    else -> throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                    )
                }
                return distance < maxOf(1, farEdge)
            }
            return true
        }

        @JvmStatic
        fun replaceWholeWordWith(text: String, word: String, capitalized: String, lowercase: String): String {
            val quotedWord = Pattern.quote(word)
            val pattern = "\\b" + quotedWord + "\\b"
            return Regex(pattern).replace(text) { match ->
                if (isSentenceStart(text, match.range.first)) capitalized else lowercase
            }
        }

        @JvmStatic
        fun beamsOverlap(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                17, 66 -> dest.bottom >= source.top && dest.top <= source.bottom
                33, 130 -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                )
            }
        }

        @JvmStatic
        fun wholeWord(text: String, word: String, replacement: String): String {
            val quotedWord = Pattern.quote(word)
            val pattern = "\\b" + quotedWord + "\\b"
            return Regex(pattern).replace(text) { replacement }
        }

        @JvmStatic
        fun getBlendDirs(context: Context): ArrayList<File> {
            val candidates = ArrayList<File>()
            val externalFilesDir = context.getExternalFilesDir("blends")
            if (externalFilesDir != null) {
                candidates.add(externalFilesDir)
            }
            val internalDir = File(context.filesDir, "blends")
            if (!candidates.contains(internalDir)) {
                candidates.add(internalDir)
            }
            val seenPaths = HashSet<String>()
            val directories = ArrayList<File>()
            for (directory in candidates) {
                if (seenPaths.add(directory.absolutePath)) {
                    directories.add(directory)
                }
            }
            return directories
        }

        @JvmStatic
        fun requestNotificationPermission(activity: FragmentActivity) {
            if (hasNotificationPermission(activity)) {
                return
            }
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 1001)
            } else {
                openNotificationSettings(activity)
            }
        }

        @JvmStatic
        fun buildShareMessage(link: String?, inviteCode: String?): String {
            val shareLink = if (link == null || link.isBlank()) null else link
            val code = if (inviteCode == null || inviteCode.isBlank()) null else inviteCode
            val builder = StringBuilder(
                "I've been recording affirmations in my own voice and playing them back in 3D. It's the only one that's stuck \u2014 it never plays me the same thing twice. First week's on me:\n\n",
            )
            if (shareLink != null) {
                builder.append(shareLink)
            } else {
                builder.append("https://tidewell.example/install")
            }
            if (code != null) {
                builder.append(
                    "\n\n\ud83c\udf81 Already have the app, or the link didn't work? Open Tidewell, tap \u201cHave a friend's invite code?\u201d and enter ",
                )
                builder.append(code.uppercase(Locale.ROOT))
                builder.append(" for a free trial.")
            }
            return builder.append("\n#tidewell").toString()
        }

        @JvmStatic
        fun resolveBlendFile(context: Context, path: String?): File? {
            if (path != null && !path.isBlank()) {
                val file = File(path)
                if (file.exists() && file.length() > 0L) {
                    return file
                }
                val name = file.name
                if (name.isBlank()) {
                    return null
                }
                for (directory in getBlendDirs(context)) {
                    if (directory.isDirectory) {
                        val candidate = File(directory, name)
                        if (candidate.exists() && candidate.length() > 0L) {
                            return candidate
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun reversedProgression(range: IntRange): IntProgression {
            return IntProgression.fromClosedRange(range.last, range.first, -range.step)
        }

        @JvmStatic
        fun isVoiceEnabled(voiceToggles: VoicePersonaToggles, segment: Segment?): Boolean {
            if (segment == null) {
                return false
            }
            val voice = if (segment.id.startsWith("ff_")) ReferenceVoice.FF else segment.voice
            return when (voice) {
                ReferenceVoice.PM -> voiceToggles.pmEnabled
                ReferenceVoice.PF -> voiceToggles.pfEnabled
                ReferenceVoice.SF -> voiceToggles.sfEnabled
                ReferenceVoice.FF -> voiceToggles.ffEnabled
                else -> true
            }
        }

        @JvmStatic
        fun skipUnknownField(parcel: Parcel, header: Int) {
            val size = readSize(parcel, header)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun maxFloat(value: Float, minimum: Float): Float {
            return if (value < minimum) minimum else value
        }

        @JvmStatic
        fun stepProgression(step: Int, range: IntRange): IntProgression {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val signedStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(range.first, range.last, signedStep)
        }

        @JvmStatic
        fun atLeastInt(value: Int, minimum: Int): Int {
            return if (value < minimum) minimum else value
        }

        @JvmStatic
        fun maxLong(value: Long, minimum: Long): Long {
            return if (value < minimum) minimum else value
        }

        @JvmStatic
        fun writeUInt32LittleEndian(offset: Int, value: Long, target: ByteArray) {
            var remaining = value
            var index = 0
            while (index < 4) {
                target[offset + index] = (0xffL and remaining).toInt().toByte()
                index++
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun minFloat(value: Float, maximum: Float): Float {
            return if (value > maximum) maximum else value
        }

        /** Gathers the even and odd bits of [value] into its low and high halves. */
        @JvmStatic
        fun unshuffleBits64(value: Long): Long {
            // Applies the same permutation steps as the expand helpers, in reverse order.
            return Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(Bits.bitPermuteStep(value, 2459565876494606882L, 1),
                868082074056920076L, 2), 67555025218437360L, 4), 280375465148160L, 8), 4294901760L, 16)
        }

        @JvmStatic
        fun atMostInt(value: Int, maximum: Int): Int {
            return if (value > maximum) maximum else value
        }

        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        @JvmStatic
        fun atMostLong(value: Long, maximum: Long): Long {
            return if (value > maximum) maximum else value
        }

        /** Reads a safe-parcel object header and returns the position where the object ends. */
        @JvmStatic
        fun readObjectHeader(data: Parcel): Int {
            // The size is read before the tag check, so a bad header may already have consumed the
            // extra size int.
            val header = data.readInt()
            val size = readSize(data, header)
            val start = data.dataPosition()
            // Only the low 16 bits of the header are compared with the expected object tag.
            if (header.toChar() != 0x4f45.toChar()) {
                throw com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(
                    "Expected object header. Got 0x" + Integer.toHexString(header),
                    data,
                )
            }
            val end = start + size
            // end < start catches an addition that overflowed; end beyond dataSize catches a size
            // larger than the parcel. The returned end is the value to pass to ensureAtEnd.
            if (end < start || end > data.dataSize()) {
                throw com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(
                    "Size read is invalid start=$start end=$end",
                    data,
                )
            }
            return end
        }

        @JvmStatic
        fun coerceToDouble(number: Double, minimum: Double, maximum: Double): Double {
            // Equal bounds are allowed and pin the result. A NaN number fails both comparisons and
            // is returned unchanged.
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                number < minimum -> minimum
                number > maximum -> maximum
                else -> number
            }
        }

        @JvmStatic
        fun ensureSize(parcel: Parcel, header: Int, expected: Int) {
            val size = readSize(parcel, header)
            if (size != expected) {
                val hex = Integer.toHexString(size)
                throw com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException("Expected size $expected got $size (0x$hex)", parcel)
            }
        }

        @JvmStatic
        fun coerceFloat(number: Float, minimum: Float, maximum: Float): Float {
            // Same clamping as coerceToDouble: an empty interval throws and a NaN number passes
            // through.
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                number < minimum -> minimum
                number > maximum -> maximum
                else -> number
            }
        }

        @JvmStatic
        fun coerceInt(number: Int, minimum: Int, maximum: Int): Int {
            // With minimum equal to maximum the result is always that bound.
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                number < minimum -> minimum
                number > maximum -> maximum
                else -> number
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun Int.coerceIntInRange(range: IntRange): Int {
            // The range is viewed as Any so that the type check compiles. An empty range throws;
            // otherwise the value is clamped to first..last, so 15 with 0..10 gives 10.
            val anyRange: Any = range
            if (anyRange is ClosedFloatingPointRange<*>) {
                return coerceInFloatingRange(this, anyRange as ClosedFloatingPointRange<Int>)
            }
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                this < range.first -> range.first
                this > range.last -> range.last
                else -> this
            }
        }

        @JvmStatic
        fun coerceToLong(number: Long, minimum: Long, maximum: Long): Long {
            // Same clamping as coerceInt for Long values.
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                number < minimum -> minimum
                number > maximum -> maximum
                else -> number
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun Long.coerceLongInRange(range: LongRange): Long {
            // Mirrors coerceIntInRange for Long ranges, clamping to first..last after the empty
            // check.
            val anyRange: Any = range
            if (anyRange is ClosedFloatingPointRange<*>) {
                return coerceInFloatingRange(this, anyRange as ClosedFloatingPointRange<Long>)
            }
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                this < range.first -> range.first
                this > range.last -> range.last
                else -> this
            }
        }
    }
}
