package app.retention.support

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.room.y_2
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import dagger.hilt.android.EntryPointAccessors
import app.archive.zip.HexDecoder
import app.billing.PaymentSheetHost
import app.codec.Base64Codec
import app.db.StatementCallback
import app.education.ui.SubscriptionCodeSheetContent
import app.format.PatchFormatException
import app.i18n.Localizer
import app.journey.PlaybackPosition
import app.journey.VoiceEvent
import app.logging.LoggerDefaults
import app.logging.SessionLogger
import app.math.WordMath
import app.patch.PatchOutput
import app.patch.PatchSource
import app.pipeline.EnginePreset
import app.pipeline.EngineProfile
import app.pipeline.ScaledSettings
import app.pipeline.TimeWindow
import app.slice.SourceSlice
import app.theme.AppColors
import app.timeline.CueEvent
import app.ui.model.InsightCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import kotlin.math.ceil
import kotlin.math.roundToInt
import com.dalsatro.app.retention.challenge.ChallengeAlarmReceiver
import com.dalsatro.app.features.education.ui.EducationProgressEntryPoint
import com.dalsatro.app.PaymentSheetEntryPoint

abstract class ChallengeSupport {

    abstract fun start()

    abstract fun setMuted(muted: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun stop()

    abstract fun setValue(value: Int)

    companion object {
        public const val reserved0 = 0
        public const val reserved1 = 0
        public const val reserved2 = 0
        public const val reserved3 = 0
        public const val reserved4 = 0
        public const val reserved5 = 0
        public const val reserved6 = 0
        public const val reserved7 = 0

        // Window of 27 seconds starting at the current position.
        fun computeWindow(w: PlaybackPosition): TimeWindow {
            // Example: position 30000 with origin 10000 gives the window [30000, 57000) and a
            // shift of 20000. applyWindow later subtracts that shift from event bases.
            val m = w.position
            val start = m.toLong()
            return TimeWindow(start, 27000 + start, m - w.origin)
        }

        // Splits a non-negative value of at most 256 bits into 8 words, least significant first;
        // toInt() keeps the low 32 bits before each shift. Negative or wider values throw
        // IllegalArgumentException. Example: 2³² + 5 gives [5, 1, 0, 0, 0, 0, 0, 0].
        fun fromBigInteger256(value: BigInteger): IntArray {
            var x = value
            if (x.signum() < 0 || x.bitLength() > 256) {
                throw IllegalArgumentException()
            }
            val words = IntArray(8)
            for (i in 0 until 8) {
                words[i] = x.toInt()
                x = x.shiftRight(32)
            }
            return words
        }

        fun generationalId(spec: WorkSpec): WorkGenerationalId =
            WorkGenerationalId(spec.id, spec.generation)

        // Expects the class bits already masked out of the tag: 64, 128 or 192. Any other value,
        // including 0, is shown as UNIVERSAL. Example: tagText(128, 3) is "[CONTEXT 3]".
        fun tagText(tagClass: Int, tagNo: Int): String {
            val prefix = when (tagClass) {
                64 -> "[APPLICATION "
                128 -> "[CONTEXT "
                192 -> "[PRIVATE "
                else -> "[UNIVERSAL "
            }
            return "$prefix$tagNo]"
        }

        // Word 0 is least significant, so the value is one when word 0 is 1 and words 1..7 are 0.
        // Only the first 8 words are read.
        fun isOne(a: IntArray): Boolean {
            if (a[0] != 1) return false; for (i in 1 until 8) { if (a[i] != 0) return false }; return true
        }

        fun isOneLong4(a: LongArray): Boolean {
            if (a[0] != 1L) return false; for (i in 1 until 4) { if (a[i] != 0L) return false }; return true
        }

        fun isZero(a: IntArray): Boolean {
            for (i in 0 until 8) { if (a[i] != 0) return false }; return true
        }

        // Returns 0 or 1, taken from the lowest bit of word 0, the least significant word.
        fun isOdd(a: IntArray): Int = a[0] and 1

        // Inverse of fromBigInteger256. Word i goes to byte offset (7 − i)·4, so word 7 comes
        // first, matching the most-significant-first magnitude that BigInteger(1, bytes) reads.
        // Zero words are skipped because the new array already holds zeros.
        fun toBigInteger256(a: IntArray): BigInteger {
            val bs = ByteArray(32)
            for (i in 0..7) { val word = a[i]; if (word != 0) Base64Codec.putInt(bs, word, (7 - i) shl 2) }
            return BigInteger(1, bs)
        }

        // XOR with Int.MIN_VALUE turns the signed comparison into an unsigned one: 0xFFFFFFFF (−1)
        // becomes Int.MAX_VALUE and 0 becomes Int.MIN_VALUE. Words are compared from index 7 down,
        // and equal values return true.
        fun isGreaterOrEqual256(a: IntArray, b: IntArray): Boolean {
            for (i in 7 downTo 0) {
                val x = a[i] xor Int.MIN_VALUE; val y = b[i] xor Int.MIN_VALUE
                if (x < y) return false; if (x > y) return true
            }
            return true
        }

        // Writes the full 512-bit product of two 8-word values into result[0..15], least
        // significant word first. The first row writes result[0..8] outright, so result need not
        // be cleared beforehand. Each later row adds a[i]·b into result[i..i+7] and sets
        // result[i+8] from its carry. Each step fits when read as unsigned through ushr: (2³²−1)²
        // + 2·(2³²−1) = 2⁶⁴−1.
        fun multiply256(a: IntArray, b: IntArray, result: IntArray) {
            val b0 = b[0].toLong() and 0xFFFFFFFFL; val b1 = b[1].toLong() and 0xFFFFFFFFL
            val b2 = b[2].toLong() and 0xFFFFFFFFL; val b3 = b[3].toLong() and 0xFFFFFFFFL
            val b4 = b[4].toLong() and 0xFFFFFFFFL; val b5 = b[5].toLong() and 0xFFFFFFFFL
            val b6 = b[6].toLong() and 0xFFFFFFFFL; val b7 = b[7].toLong() and 0xFFFFFFFFL
            val a0 = a[0].toLong() and 0xFFFFFFFFL
            var c = a0 * b0; result[0] = c.toInt(); c = a0 * b1 + (c ushr 32); result[1] = c.toInt()
            c = a0 * b2 + (c ushr 32); result[2] = c.toInt(); c = a0 * b3 + (c ushr 32); result[3] = c.toInt()
            c = a0 * b4 + (c ushr 32); result[4] = c.toInt(); c = a0 * b5 + (c ushr 32); result[5] = c.toInt()
            c = a0 * b6 + (c ushr 32); result[6] = c.toInt(); c = a0 * b7 + (c ushr 32); result[7] = c.toInt()
            result[8] = (c ushr 32).toInt()
            var i = 1
            while (i < 8) {
                val ai = a[i].toLong() and 0xFFFFFFFFL
                c = ai * b0 + (result[i].toLong() and 0xFFFFFFFFL); result[i] = c.toInt()
                c = ai * b1 + (result[i+1].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+1] = c.toInt()
                c = ai * b2 + (result[i+2].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+2] = c.toInt()
                c = ai * b3 + (result[i+3].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+3] = c.toInt()
                c = ai * b4 + (result[i+4].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+4] = c.toInt()
                c = ai * b5 + (result[i+5].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+5] = c.toInt()
                c = ai * b6 + (result[i+6].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+6] = c.toInt()
                c = ai * b7 + (result[i+7].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+7] = c.toInt()
                result[i+8] = (c ushr 32).toInt(); i++
            }
        }

        // Adds a·b onto the 512-bit value already in result[0..15] and returns the carry out of
        // word 15. Unlike multiply256, result must hold valid data beforehand. carry holds what
        // spills past result[i+8] from one row into the next.
        fun multiplyAccumulate(a: IntArray, b: IntArray, result: IntArray): Int {
            val b0 = b[0].toLong() and 0xFFFFFFFFL; val b1 = b[1].toLong() and 0xFFFFFFFFL
            val b2 = b[2].toLong() and 0xFFFFFFFFL; val b3 = b[3].toLong() and 0xFFFFFFFFL
            val b4 = b[4].toLong() and 0xFFFFFFFFL; val b5 = b[5].toLong() and 0xFFFFFFFFL
            val b6 = b[6].toLong() and 0xFFFFFFFFL; val b7 = b[7].toLong() and 0xFFFFFFFFL
            var carry = 0L
            var i = 0
            while (i < 8) {
                val ai = a[i].toLong() and 0xFFFFFFFFL
                var c = ai * b0 + (result[i].toLong() and 0xFFFFFFFFL); result[i] = c.toInt()
                c = ai * b1 + (result[i+1].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+1] = c.toInt()
                c = ai * b2 + (result[i+2].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+2] = c.toInt()
                c = ai * b3 + (result[i+3].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+3] = c.toInt()
                c = ai * b4 + (result[i+4].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+4] = c.toInt()
                c = ai * b5 + (result[i+5].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+5] = c.toInt()
                c = ai * b6 + (result[i+6].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+6] = c.toInt()
                c = ai * b7 + (result[i+7].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[i+7] = c.toInt()
                carry += (result[i+8].toLong() and 0xFFFFFFFFL) + (c ushr 32)
                result[i+8] = carry.toInt(); carry = carry ushr 32; i++
            }
            return carry.toInt()
        }

        // Writes the full 512-bit square of the 8-word value a into result[0..15], least
        // significant word first. result needs 16 words, and its earlier contents are never used.
        // Each square x_i² is first stored halved, and every cross product x_i·x_j with i < j is
        // then added once. The shift left by one at each final store doubles the whole sum, so the
        // squares come out single and the cross products double, as a² requires.
        fun square256(a: IntArray, result: IntArray) {
            val x0 = a[0].toLong() and 0xFFFFFFFFL
            var index = 16
            var c = 0
            var i = 7
            // Squares of the upper limbs, stored halved with the shifted-out bit carried down
            do {
                val xi = a[i].toLong() and 0xFFFFFFFFL
                val p = xi * xi
                result[index - 1] = (c shl 31) or (p ushr 33).toInt()
                index -= 2
                result[index] = (p ushr 1).toInt()
                c = p.toInt()
                i--
            } while (i > 0)

            // x0² is not halved. Its low word goes straight to result[0], and its bit 32 is put
            // back into result[1] below, because the doubling only applies from result[1] upward.
            val p0 = x0 * x0
            result[0] = p0.toInt()
            val x1 = a[1].toLong() and 0xFFFFFFFFL
            val zz2 = result[2].toLong() and 0xFFFFFFFFL
            val cc1 = ((p0 ushr 33) or ((c shl 31).toLong() and 0xFFFFFFFFL)) + x1 * x0
            val w1 = cc1.toInt()
            result[1] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
            val x2 = a[2].toLong() and 0xFFFFFFFFL
            val zz3 = result[3]
            val zz4 = result[4].toLong() and 0xFFFFFFFFL
            val cc2 = zz2 + (cc1 ushr 32) + x2 * x0
            val w2 = cc2.toInt()
            result[2] = (w2 shl 1) or (w1 ushr 31)
            val s1 = WordMath.mulAdd(x2, x1, cc2 ushr 32, zz3.toLong() and 0xFFFFFFFFL)
            val z4 = zz4 + (s1 ushr 32)
            val x3 = a[3].toLong() and 0xFFFFFFFFL
            val z5 = (result[5].toLong() and 0xFFFFFFFFL) + (z4 ushr 32)
            val z6 = (result[6].toLong() and 0xFFFFFFFFL) + (z5 ushr 32)
            val cc3 = x3 * x0 + (s1 and 0xFFFFFFFFL)
            val w3 = cc3.toInt()
            result[3] = (w3 shl 1) or (w2 ushr 31)
            val s2 = WordMath.mulAdd(x3, x1, cc3 ushr 32, z4 and 0xFFFFFFFFL)
            val s3 = WordMath.mulAdd(x3, x2, s2 ushr 32, z5 and 0xFFFFFFFFL)
            val z6c = z6 + (s3 ushr 32)
            val x4 = a[4].toLong() and 0xFFFFFFFFL
            val z7 = (result[7].toLong() and 0xFFFFFFFFL) + (z6c ushr 32)
            val z8 = (result[8].toLong() and 0xFFFFFFFFL) + (z7 ushr 32)
            val cc4 = x4 * x0 + (s2 and 0xFFFFFFFFL)
            val w4 = cc4.toInt()
            result[4] = (w3 ushr 31) or (w4 shl 1)
            val s4 = WordMath.mulAdd(x4, x1, cc4 ushr 32, s3 and 0xFFFFFFFFL)
            val s5 = WordMath.mulAdd(x4, x2, s4 ushr 32, z6c and 0xFFFFFFFFL)
            val s6 = WordMath.mulAdd(x4, x3, s5 ushr 32, z7 and 0xFFFFFFFFL)
            val z8c = z8 + (s6 ushr 32)
            val x5 = a[5].toLong() and 0xFFFFFFFFL
            val z9 = (result[9].toLong() and 0xFFFFFFFFL) + (z8c ushr 32)
            val z10 = (result[10].toLong() and 0xFFFFFFFFL) + (z9 ushr 32)
            val cc5 = x5 * x0 + (s4 and 0xFFFFFFFFL)
            val w5 = cc5.toInt()
            result[5] = (w5 shl 1) or (w4 ushr 31)
            val s7 = WordMath.mulAdd(x5, x1, cc5 ushr 32, s5 and 0xFFFFFFFFL)
            val s8 = WordMath.mulAdd(x5, x2, s7 ushr 32, s6 and 0xFFFFFFFFL)
            val s9 = WordMath.mulAdd(x5, x3, s8 ushr 32, z8c and 0xFFFFFFFFL)
            val s10 = WordMath.mulAdd(x5, x4, s9 ushr 32, z9 and 0xFFFFFFFFL)
            val z10c = z10 + (s10 ushr 32)
            val x6 = a[6].toLong() and 0xFFFFFFFFL
            val z11 = (result[11].toLong() and 0xFFFFFFFFL) + (z10c ushr 32)
            val z12 = (result[12].toLong() and 0xFFFFFFFFL) + (z11 ushr 32)
            val cc6 = x6 * x0 + (s7 and 0xFFFFFFFFL)
            val w6 = cc6.toInt()
            result[6] = (w5 ushr 31) or (w6 shl 1)
            val s11 = WordMath.mulAdd(x6, x1, cc6 ushr 32, s8 and 0xFFFFFFFFL)
            val s12 = WordMath.mulAdd(x6, x2, s11 ushr 32, s9 and 0xFFFFFFFFL)
            val s13 = WordMath.mulAdd(x6, x3, s12 ushr 32, s10 and 0xFFFFFFFFL)
            val s14 = WordMath.mulAdd(x6, x4, s13 ushr 32, z10c and 0xFFFFFFFFL)
            val s15 = WordMath.mulAdd(x6, x5, s14 ushr 32, z11 and 0xFFFFFFFFL)
            val z12c = z12 + (s15 ushr 32)
            val x7 = a[7].toLong() and 0xFFFFFFFFL
            val z13 = (result[13].toLong() and 0xFFFFFFFFL) + (z12c ushr 32)
            val zz14 = result[14]
            val cc7 = x0 * x7 + (s11 and 0xFFFFFFFFL)
            val w7 = cc7.toInt()
            result[7] = (w6 ushr 31) or (w7 shl 1)
            val s16 = WordMath.mulAdd(x7, x1, cc7 ushr 32, s12 and 0xFFFFFFFFL)
            val s17 = WordMath.mulAdd(x7, x2, s16 ushr 32, s13 and 0xFFFFFFFFL)
            val s18 = WordMath.mulAdd(x7, x3, s17 ushr 32, s14 and 0xFFFFFFFFL)
            val s19 = WordMath.mulAdd(x7, x4, s18 ushr 32, s15 and 0xFFFFFFFFL)
            val s20 = WordMath.mulAdd(x7, x5, s19 ushr 32, z12c and 0xFFFFFFFFL)
            val s21 = WordMath.mulAdd(x7, x6, s20 ushr 32, z13 and 0xFFFFFFFFL)
            val z14 = (zz14.toLong() and 0xFFFFFFFFL) + (z13 ushr 32) + (s21 ushr 32)
            val w8 = s16.toInt()
            result[8] = (w8 shl 1) or (w7 ushr 31)
            val w9 = s17.toInt()
            result[9] = (w8 ushr 31) or (w9 shl 1)
            val w10 = s18.toInt()
            result[10] = (w9 ushr 31) or (w10 shl 1)
            val w11 = s19.toInt()
            result[11] = (w10 ushr 31) or (w11 shl 1)
            val w12 = s20.toInt()
            result[12] = (w11 ushr 31) or (w12 shl 1)
            val w13 = s21.toInt()
            result[13] = (w12 ushr 31) or (w13 shl 1)
            val w14 = z14.toInt()
            result[14] = (w13 ushr 31) or (w14 shl 1)
            // The top word takes the last carry before doubling, and bit 31 of w14 fills its low
            // bit.
            result[15] = ((result[15] + (z14 ushr 32).toInt()) shl 1) or (w14 ushr 31)
        }

        // Returns the carry out of word 7, 0 or 1.
        fun add256(a: IntArray, b: IntArray, result: IntArray): Int {
            var c = (a[0].toLong() and 0xFFFFFFFFL) + (b[0].toLong() and 0xFFFFFFFFL); result[0] = c.toInt()
            c = (a[1].toLong() and 0xFFFFFFFFL) + (b[1].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[1] = c.toInt()
            c = (a[2].toLong() and 0xFFFFFFFFL) + (b[2].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[2] = c.toInt()
            c = (a[3].toLong() and 0xFFFFFFFFL) + (b[3].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[3] = c.toInt()
            c = (a[4].toLong() and 0xFFFFFFFFL) + (b[4].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[4] = c.toInt()
            c = (a[5].toLong() and 0xFFFFFFFFL) + (b[5].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[5] = c.toInt()
            c = (a[6].toLong() and 0xFFFFFFFFL) + (b[6].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[6] = c.toInt()
            c = (a[7].toLong() and 0xFFFFFFFFL) + (b[7].toLong() and 0xFFFFFFFFL) + (c ushr 32); result[7] = c.toInt()
            return (c ushr 32).toInt()
        }

        // Adds a and b onto result in place; the returned carry can be 0, 1 or 2.
        fun addThreeWay256(a: IntArray, b: IntArray, result: IntArray): Int {
            var cc = (a[0].toLong() and 0xFFFFFFFFL) + (b[0].toLong() and 0xFFFFFFFFL) + (result[0].toLong() and 0xFFFFFFFFL); result[0] = cc.toInt()
            cc = (a[1].toLong() and 0xFFFFFFFFL) + (b[1].toLong() and 0xFFFFFFFFL) + (result[1].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[1] = cc.toInt()
            cc = (a[2].toLong() and 0xFFFFFFFFL) + (b[2].toLong() and 0xFFFFFFFFL) + (result[2].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[2] = cc.toInt()
            cc = (a[3].toLong() and 0xFFFFFFFFL) + (b[3].toLong() and 0xFFFFFFFFL) + (result[3].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[3] = cc.toInt()
            cc = (a[4].toLong() and 0xFFFFFFFFL) + (b[4].toLong() and 0xFFFFFFFFL) + (result[4].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[4] = cc.toInt()
            cc = (a[5].toLong() and 0xFFFFFFFFL) + (b[5].toLong() and 0xFFFFFFFFL) + (result[5].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[5] = cc.toInt()
            cc = (a[6].toLong() and 0xFFFFFFFFL) + (b[6].toLong() and 0xFFFFFFFFL) + (result[6].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[6] = cc.toInt()
            cc = (a[7].toLong() and 0xFFFFFFFFL) + (b[7].toLong() and 0xFFFFFFFFL) + (result[7].toLong() and 0xFFFFFFFFL) + (cc ushr 32); result[7] = cc.toInt()
            return (cc ushr 32).toInt()
        }

        // Adds a[offB..offB+7] plus carry into b[offA..offA+7], with carry read as unsigned 32
        // bits, and returns the new carry. offB indexes a and offA indexes b, the reverse of what
        // the parameter order suggests.
        fun addAt(offB: Int, offA: Int, carry: Int, a: IntArray, b: IntArray): Int {
            var c = (a[offB].toLong() and 0xFFFFFFFFL) + (b[offA].toLong() and 0xFFFFFFFFL) + (carry.toLong() and 0xFFFFFFFFL); b[offA] = c.toInt()
            c = (a[offB+1].toLong() and 0xFFFFFFFFL) + (b[offA+1].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+1] = c.toInt()
            c = (a[offB+2].toLong() and 0xFFFFFFFFL) + (b[offA+2].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+2] = c.toInt()
            c = (a[offB+3].toLong() and 0xFFFFFFFFL) + (b[offA+3].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+3] = c.toInt()
            c = (a[offB+4].toLong() and 0xFFFFFFFFL) + (b[offA+4].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+4] = c.toInt()
            c = (a[offB+5].toLong() and 0xFFFFFFFFL) + (b[offA+5].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+5] = c.toInt()
            c = (a[offB+6].toLong() and 0xFFFFFFFFL) + (b[offA+6].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+6] = c.toInt()
            c = (a[offB+7].toLong() and 0xFFFFFFFFL) + (b[offA+7].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[offA+7] = c.toInt()
            return (c ushr 32).toInt()
        }

        // Adds a[8..15] into b[16..23] and copies each sum back into a[8..15], so both arrays end
        // up holding it. b needs at least 24 words and a at least 16. Returns the carry out, 0 or
        // 1.
        fun addUpperHalf(a: IntArray, b: IntArray): Int {
            var c = (a[8].toLong() and 0xFFFFFFFFL) + (b[16].toLong() and 0xFFFFFFFFL); b[16] = c.toInt(); a[8] = b[16]
            c = (a[9].toLong() and 0xFFFFFFFFL) + (b[17].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[17] = c.toInt(); a[9] = b[17]
            c = (a[10].toLong() and 0xFFFFFFFFL) + (b[18].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[18] = c.toInt(); a[10] = b[18]
            c = (a[11].toLong() and 0xFFFFFFFFL) + (b[19].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[19] = c.toInt(); a[11] = b[19]
            c = (a[12].toLong() and 0xFFFFFFFFL) + (b[20].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[20] = c.toInt(); a[12] = b[20]
            c = (a[13].toLong() and 0xFFFFFFFFL) + (b[21].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[21] = c.toInt(); a[13] = b[21]
            c = (a[14].toLong() and 0xFFFFFFFFL) + (b[22].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[22] = c.toInt(); a[14] = b[22]
            c = (a[15].toLong() and 0xFFFFFFFFL) + (b[23].toLong() and 0xFFFFFFFFL) + (c ushr 32); b[23] = c.toInt(); a[15] = b[23]
            return (c ushr 32).toInt()
        }

        // Returns the final borrow as 0 or −1. shr keeps the sign, so a borrow of −1 flows into
        // the next word. Example: 0 − 1 in word 0 stores 0xFFFFFFFF and passes −1 upward.
        fun subtract256(a: IntArray, b: IntArray, result: IntArray): Int {
            var c = (a[0].toLong() and 0xFFFFFFFFL) - (b[0].toLong() and 0xFFFFFFFFL); result[0] = c.toInt()
            c = (a[1].toLong() and 0xFFFFFFFFL) - (b[1].toLong() and 0xFFFFFFFFL) + (c shr 32); result[1] = c.toInt()
            c = (a[2].toLong() and 0xFFFFFFFFL) - (b[2].toLong() and 0xFFFFFFFFL) + (c shr 32); result[2] = c.toInt()
            c = (a[3].toLong() and 0xFFFFFFFFL) - (b[3].toLong() and 0xFFFFFFFFL) + (c shr 32); result[3] = c.toInt()
            c = (a[4].toLong() and 0xFFFFFFFFL) - (b[4].toLong() and 0xFFFFFFFFL) + (c shr 32); result[4] = c.toInt()
            c = (a[5].toLong() and 0xFFFFFFFFL) - (b[5].toLong() and 0xFFFFFFFFL) + (c shr 32); result[5] = c.toInt()
            c = (a[6].toLong() and 0xFFFFFFFFL) - (b[6].toLong() and 0xFFFFFFFFL) + (c shr 32); result[6] = c.toInt()
            c = (a[7].toLong() and 0xFFFFFFFFL) - (b[7].toLong() and 0xFFFFFFFFL) + (c shr 32); result[7] = c.toInt()
            return (c shr 32).toInt()
        }

        // Sets result[0..7] to a[offA..offA+7] − b[offB..offB+7] and drops the final borrow, so
        // the value wraps modulo 2²⁵⁶ when b's slice is larger.
        fun subtractAt(offA: Int, offB: Int, a: IntArray, b: IntArray, result: IntArray) {
            var c = (a[offA].toLong() and 0xFFFFFFFFL) - (b[offB].toLong() and 0xFFFFFFFFL); result[0] = c.toInt()
            c = (a[offA+1].toLong() and 0xFFFFFFFFL) - (b[offB+1].toLong() and 0xFFFFFFFFL) + (c shr 32); result[1] = c.toInt()
            c = (a[offA+2].toLong() and 0xFFFFFFFFL) - (b[offB+2].toLong() and 0xFFFFFFFFL) + (c shr 32); result[2] = c.toInt()
            c = (a[offA+3].toLong() and 0xFFFFFFFFL) - (b[offB+3].toLong() and 0xFFFFFFFFL) + (c shr 32); result[3] = c.toInt()
            c = (a[offA+4].toLong() and 0xFFFFFFFFL) - (b[offB+4].toLong() and 0xFFFFFFFFL) + (c shr 32); result[4] = c.toInt()
            c = (a[offA+5].toLong() and 0xFFFFFFFFL) - (b[offB+5].toLong() and 0xFFFFFFFFL) + (c shr 32); result[5] = c.toInt()
            c = (a[offA+6].toLong() and 0xFFFFFFFFL) - (b[offB+6].toLong() and 0xFFFFFFFFL) + (c shr 32); result[6] = c.toInt()
            c = (a[offA+7].toLong() and 0xFFFFFFFFL) - (b[offB+7].toLong() and 0xFFFFFFFFL) + (c shr 32); result[7] = c.toInt()
        }

        fun toBigInteger64(ls: LongArray): BigInteger {
            val bs = ByteArray(32)
            // shl is an infix function and binds looser than minus, so this is (3 − i) shl 3:
            // offset 24 for ls[0] and 0 for ls[3].
            for (i in 0..3) { val nl = ls[i]; if (nl != 0L) Base64Codec.putLong(3 - i shl 3, nl, bs) }
            return BigInteger(1, bs)
        }

        // Schedules one exact wake-up alarm at the next occurrence of reminderTime. Request code
        // 7001 and the action must stay equal to those in cancelChallengeAlarm, or the cancel
        // lookup will not find this PendingIntent. Since the PendingIntent is the same each time,
        // scheduling again replaces the earlier alarm. FLAG_UPDATE_CURRENT refreshes the
        // reminder_time extra.
        fun scheduleChallengeAlarm(context: Context, reminderTime: String) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // From API level S, exact alarms need the user's permission; without it nothing is
            // scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    Log.w(TAG, "Cannot schedule exact alarms — permission denied")
                    return
                }
            }

            // ISO_LOCAL_TIME accepts both "07:30" and "07:30:15". Anything that fails to parse
            // falls back to 19:00 instead of failing.
            val triggerTime = try {
                LocalTime.parse(reminderTime, DateTimeFormatter.ISO_LOCAL_TIME)
            } catch (e: Exception) {
                LocalTime.of(19, 0)  // fallback: 7 PM
            }

            val now = LocalDateTime.now()
            var target = LocalDateTime.of(LocalDate.now(), triggerTime)
            // A time already past today moves to tomorrow. Example: "07:30" set at 08:00 fires at
            // 07:30 the next day. A time equal to now is not before it, so it stays today.
            if (target.isBefore(now)) target = target.plusDays(1)

            // Converted in the device's current zone; atZone moves a local time inside a
            // daylight-saving gap forward.
            val triggerMillis = target.atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli()

            val intent = Intent(context, ChallengeAlarmReceiver::class.java).apply {
                action = "com.dalsatro.app.CHALLENGE_ALARM"
                putExtra("reminder_time", reminderTime)
            }

            val pendingIntent = PendingIntent.getBroadcast(
                context, 7001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // The permission can be revoked between the check above and this call, which then
            // throws SecurityException; that is only logged.
            try {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent,
                )
            } catch (e: SecurityException) {
                Log.e(TAG, "Failed to schedule challenge alarm", e)
            }
        }

        // Half-open test: a segment that only touches the window does not overlap it. Example:
        // window [30000, 57000) and segment [0, 30000) give false.
        fun overlaps(d: TimeWindow, segStart: Int, segEnd: Int): Boolean =
            segStart < d.end && segEnd > d.start

        // A zero shift returns the same event instead of a copy.
        fun applyWindow(g: CueEvent, d: TimeWindow): CueEvent =
            if (d.shift == 0) g else g.copy(xBase = g.xBase - d.shift, yBase = g.yBase - d.shift)

        fun applyWindowMetrics(m: VoiceEvent, d: TimeWindow): VoiceEvent =
            if (d.shift == 0) m else m.copy(xBase = m.xBase - d.shift, yBase = m.yBase - d.shift)

        // Feeds v into the digest as four bytes, most significant first, so 0x01020304 becomes 01
        // 02 03 04. toByte() keeps the low 8 bits of each shift.
        fun updateWithInt(v: Int, digest: org.bouncycastle.crypto.q_2) {
            digest.update((v ushr 24).toByte()); digest.update((v ushr 16).toByte()); digest.update((v ushr 8).toByte()); digest.update(v.toByte())
        }

        // The int flag must match the writer's: 0 means null, and nothing further is read.
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
            if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null

        // Each call creates a new IO scope. SupervisorJob keeps one failed child from cancelling
        // the logger's other work.
        fun createSessionLogger(sessionId: String): SessionLogger =
            SessionLogger(sessionId, LoggerDefaults.EMPTY, CoroutineScope(Dispatchers.IO + SupervisorJob()))

        fun isAtLeast50(v: Int): Boolean = v >= 50

        // A when used as an expression without else must be exhaustive, so a new preset will not
        // compile until it is mapped here.
        fun mapPresetToSettings(preset: EnginePreset): EngineProfile = when (preset) {
            EnginePreset.START -> EngineProfile.START
            EnginePreset.EVEN -> EngineProfile.EVEN
            EnginePreset.SUBLIME -> EngineProfile.SUBLIME
        }

        // Scaled values are used only when scaled is true and cap is below 30; otherwise cap and
        // reinforcePoolSize pass through. Example: sessionCount 600000 gives scale 1 and (8, 12,
        // 4), while sessionCount 0 gives the floors (4, 6, 2). The third value is half the first,
        // rounded up, and never below 2. maxOf keeps the coerceIn range valid when the first value
        // is below 2; cap 1 gives 2.
        fun buildScaledSettings(sessionCount: Int, cap: Int, reinforcePoolSize: Int, scaled: Boolean): ScaledSettings {
            if (scaled && cap < 30) {
                val scale = sessionCount.toFloat() / 600000
                val lower = (8 * scale).roundToInt().coerceIn(4, 24)
                val upper = (12 * scale).roundToInt().coerceIn(6, 36)
                val avoid = ceil(lower * 0.5f).toInt().coerceIn(2, maxOf(lower, 2))
                return ScaledSettings(lower, upper, avoid, true)
            }
            return ScaledSettings(
                cap,
                reinforcePoolSize,
                ceil(cap * 0.5f).toInt().coerceIn(2, maxOf(cap, 2)),
                false,
            )
        }

        // For totalSessions of 1 or more the 20 cards cycle in order. Session 1 shows the first
        // card, session 20 the last, and session 21 the first again. The cycles card counts four
        // touchpoints per cycle, so 3 cycles show 12.
        fun getInsightCard(totalSessions: Int, completedCycles: Int): InsightCard {
            val cards = arrayOf(
                InsightCard("🎙", Localizer.translate("Three Voices, Three Layers"),
                    "Your conscious, whisper, and spatial voices each delivered affirmations on a different layer — surrounding you with the same message from more than one direction.",),
                InsightCard("🗣", Localizer.translate("The Quiet Layer"),
                    "Whisper voices played softly beneath the music — always audible, reinforcing the same affirmations at a lower volume.",),
                InsightCard("🌊", Localizer.translate("Your Guided Arc"),
                    "Every journey follows the same broad shape used in guided relaxation: an entry that grounds you, a middle section where the affirmations land, and an exit chosen to match your focus. You just completed all three.",),
                InsightCard("🧠", Localizer.translate("Why the Arc Matters"),
                    "The entry settles your attention. The middle section is where the affirmations do their work. The exit brings you back — and it is chosen to match the focus you picked, so a sleep journey ends differently from a focus journey.",),
                InsightCard("🫁", Localizer.translate("The Rhythm Underneath"),
                    "The audio rhythm is built on a slow, regular cycle rather than a metronome. Many people find their breathing drifts toward it on its own — nothing to follow, nothing to do.",),
                InsightCard("🌀", Localizer.translate("Timed, Not Random"),
                    "The rhythm under the journey is built in nested cycles of different lengths. That is why it feels organic rather than mechanical — it never lands on the beat you expect.",),
                InsightCard("♾️", Localizer.translate("A Journey That Never Repeats"),
                    "Affirmation order, voice timing, spatial positioning, and layer intensity were uniquely assembled for this session. No two journeys are ever the same.",),
                InsightCard("🔀", Localizer.translate("Anti-Habituation by Design"),
                    "Attention tunes out anything repetitive. By varying affirmation order, timing and placement every session, the journey stays harder to tune out — even on your 100th listen.",),
                InsightCard("⚓", "12 Layers Deep",
                    "Up to 15 concurrent audio layers worked together this session. Each sits at a different level in the mix — from the voice you follow clearly to the quiet layers underneath it."),
                InsightCard("🎚️", Localizer.translate("Whisper Layering"),
                    "Affirmations are placed at several volume levels at once. Some you hear clearly, some are whispered softly beneath the music — all audible, all reinforcing the same message.",),
                InsightCard("🎧", Localizer.translate("Sound Moved Around You"),
                    "Voices were positioned in 3D space around your head using spatial audio. It is why the session feels like being somewhere, rather than listening to something.",),
                InsightCard("🌐", Localizer.translate("Voices in Motion"),
                    "Eleven distinct spatial motion patterns are available to the mix. Voices orbit, spiral, sweep and drift through space — each pattern chosen to match where you are in the arc.",),
                InsightCard("🔄", "$completedCycles Complete Cycles",
                    "Each cycle delivers a full Call → Response → Reinforce → Flow sequence. You completed $completedCycles " +
                        "cycles — that's ${completedCycles * 4} reinforcement touchpoints.",),
                InsightCard("⏱", Localizer.translate("Tesla 3·6·9 Timing"),
                    "Voice timing follows a 3·6·9 rhythm — a touch of sacred math. It is a pulse that is easy to settle into.",),
                InsightCard("🎤", Localizer.translate("Real Voices, Not AI"),
                    "Every voice segment you heard was individually recorded in a studio by a real person — no AI voices, no text-to-speech, and no model trained on anyone's voice. 2,200+ takes across 500+ affirmations.",),
                InsightCard("🏛", Localizer.translate("Cathedral Moments"),
                    "Sometimes multiple voices converge in perfect harmony — we call these 'cathedral moments.' They're rare, calculated, and designed to create peak emotional resonance.",),
                InsightCard("🔒", Localizer.translate("Privacy by Design"),
                    "What you listened to never left your device. No audio, no affirmation text, no profile " +
                        "— nothing about the content of your session is sent anywhere. We do count that a session finished, against an anonymous device token, so we can tell the app is working. You can turn that off in Settings → Privacy & Data.",),
                InsightCard("🧘", Localizer.translate("Consistency Is the Key"),
                    "The people who get the most out of this treat it like brushing their teeth — a short session, most days, in their own voice. Turning up regularly matters more than any single long session.",),
                InsightCard("⚡", "13 Engine Features Active",
                    "Your journey used 13 neuroacoustic engine features simultaneously. Each one shapes a different dimension of the experience."),
                InsightCard("🌙", Localizer.translate("The Silence Between"),
                    "Strategic silence moments are woven throughout your journey. These pauses aren't empty — they give what you just heard room to land before the next line arrives."),
            )
            val filtered = cards.asList()
            return filtered[((totalSessions - 1) % filtered.size).coerceAtMost(filtered.lastIndex)]
        }

        // The patch stream holds an Int magic, a version byte that must be 4, then tagged
        // operations up to tag 0. Tags 1–246 copy that many literal bytes from the patch. Tags 247
        // and 248 copy a literal whose length follows as an unsigned short or an Int. Tags 249–255
        // copy from source at an offset, with offset/length widths of u16/u8, u16/u16, u16/Int,
        // Int/u8, Int/u16, Int/Int and Long/Int. Int fields are signed, so the copy helpers reject
        // a negative length or offset.
        @Throws(IOException::class)
        fun applyPatch(source: PatchSource, patchIn: InputStream, targetOut: PatchOutput, targetLength: Long) {
            // Shared by every operation. Both copy helpers move at most 16384 bytes per chunk, so
            // this buffer must be at least that large.
            val scratch = ByteArray(16384)
            val patch = DataInputStream(BufferedInputStream(patchIn, 4096))
            val magic = patch.readInt(); if (magic != -771763713) throw PatchFormatException("Unexpected magic=" + String.format("%x", magic))
            val version = patch.read(); if (version != 4) throw PatchFormatException("Unexpected version=$version")
            try {
                var written = 0L
                while (true) {
                    // Each operation is checked against what is still left of targetLength, so the
                    // total written never exceeds it.
                    val remaining = targetLength - written
                    // Running out of patch before the closing tag 0 is an error, not a normal end.
                    val tag = patch.read(); if (tag == -1) throw IOException("Patch file overrun")
                    if (tag == 0) break
                    val copyLen: Int
                    when (tag) {
                        247 -> {
                            copyLen = patch.readUnsignedShort()
                            copyLiteral(scratch, patch, targetOut, copyLen, remaining)
                        }
                        248 -> {
                            copyLen = patch.readInt()
                            copyLiteral(scratch, patch, targetOut, copyLen, remaining)
                        }
                        249 -> {
                            val offset = patch.readUnsignedShort().toLong()
                            copyLen = patch.read(); if (copyLen == -1) throw IOException("Unexpected end of patch")
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        250 -> {
                            val offset = patch.readUnsignedShort().toLong()
                            copyLen = patch.readUnsignedShort()
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        251 -> {
                            val offset = patch.readUnsignedShort().toLong()
                            copyLen = patch.readInt()
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        252 -> {
                            val offset = patch.readInt().toLong()
                            copyLen = patch.read(); if (copyLen == -1) throw IOException("Unexpected end of patch")
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        253 -> {
                            val offset = patch.readInt().toLong()
                            copyLen = patch.readUnsignedShort()
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        254 -> {
                            val offset = patch.readInt().toLong()
                            copyLen = patch.readInt()
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        255 -> {
                            val offset = patch.readLong()
                            copyLen = patch.readInt()
                            copyFromSource(scratch, source, targetOut, offset, copyLen, remaining)
                        }
                        else -> {
                            // Tags 1..246 carry the literal length themselves
                            copyLen = tag
                            copyLiteral(scratch, patch, targetOut, copyLen, remaining)
                        }
                    }
                    written += copyLen.toLong()
                }
            } finally {
                // Flushes whatever was written even when an operation throws.
                targetOut.flush()
            }
        }

        // The launcher is fetched once from the application's Hilt component, outside setContent,
        // so recomposition reuses it.
        fun setPaymentSheetContent(activity: ComponentActivity, view: ComposeView) {
            val entryPoint = EntryPointAccessors.fromApplication(
                activity.applicationContext, PaymentSheetEntryPoint::class.java,
            )
            val launcher = entryPoint.paymentSheetLauncher()
            view.setContent {
                PaymentSheetHost(launcher)
            }
        }

        // Returns the hex digits of value with leading zeros removed. Negative values show all
        // eight digits of the two's-complement form; −1 gives eight copies of digits[15]. Zero
        // returns "0" early because stripping would leave an empty string. The strip loop compares
        // against '0', so digits[0] must be '0'.
        fun toHexString(value: Int): String {
            if (value == 0) return "0"
            val digits = HexDecoder.digits
            val s = CharArray(8)
            s[0] = digits[(value shr 28) and 0xF]
            s[1] = digits[(value shr 24) and 0xF]
            s[2] = digits[(value shr 20) and 0xF]
            s[3] = digits[(value shr 16) and 0xF]
            s[4] = digits[(value shr 12) and 0xF]
            s[5] = digits[(value shr 8) and 0xF]
            s[6] = digits[(value shr 4) and 0xF]
            s[7] = digits[value and 0xF]
            var offset = 0
            while (offset < 8 && s[offset] == '0') offset++
            return s.concatToString(offset, 8)
        }

        // Subtracts a from result in place over 8 words; any final borrow is dropped.
        fun subtractFrom256(a: IntArray, result: IntArray) {
            var c = (result[0].toLong() and 0xFFFFFFFFL) - (a[0].toLong() and 0xFFFFFFFFL); result[0] = c.toInt()
            c = (result[1].toLong() and 0xFFFFFFFFL) - (a[1].toLong() and 0xFFFFFFFFL) + (c shr 32); result[1] = c.toInt()
            c = (result[2].toLong() and 0xFFFFFFFFL) - (a[2].toLong() and 0xFFFFFFFFL) + (c shr 32); result[2] = c.toInt()
            c = (result[3].toLong() and 0xFFFFFFFFL) - (a[3].toLong() and 0xFFFFFFFFL) + (c shr 32); result[3] = c.toInt()
            c = (result[4].toLong() and 0xFFFFFFFFL) - (a[4].toLong() and 0xFFFFFFFFL) + (c shr 32); result[4] = c.toInt()
            c = (result[5].toLong() and 0xFFFFFFFFL) - (a[5].toLong() and 0xFFFFFFFFL) + (c shr 32); result[5] = c.toInt()
            c = (result[6].toLong() and 0xFFFFFFFFL) - (a[6].toLong() and 0xFFFFFFFFL) + (c shr 32); result[6] = c.toInt()
            c = (result[7].toLong() and 0xFFFFFFFFL) - (a[7].toLong() and 0xFFFFFFFFL) + (c shr 32); result[7] = c.toInt()
        }

        // Compares the upper half a[8..15] with b[0..7] and writes their absolute difference into
        // result, always subtracting the smaller from the larger. Returns true when a[8..15] ≥ b.
        // On equality it returns true and result is all zero.
        fun subtractIfGreater(a: IntArray, b: IntArray, result: IntArray): Boolean {
            var gte = true
            for (i in 7 downTo 0) {
                val x = a[i + 8] xor Int.MIN_VALUE; val y = b[i] xor Int.MIN_VALUE
                if (x < y) { gte = false; break }; if (x > y) break
            }
            if (gte) subtractAt(8, 0, a, b, result) else subtractAt(0, 8, b, a, result)
            return gte
        }

        fun equals256(a: IntArray, b: IntArray): Boolean {
            for (i in 7 downTo 0) { if (a[i] != b[i]) return false }; return true
        }

        fun copyWords8(from: Int, a: IntArray, result: IntArray) {
            result[from] = a[0]; result[from+1] = a[1]; result[from+2] = a[2]; result[from+3] = a[3]
            result[from+4] = a[4]; result[from+5] = a[5]; result[from+6] = a[6]; result[from+7] = a[7]
        }

        fun copyLongs4At(from: Int, a: LongArray, result: LongArray) {
            result[from] = a[0]; result[from+1] = a[1]; result[from+2] = a[2]; result[from+3] = a[3]
        }

        fun copyLongs4(a: LongArray, result: LongArray) {
            result[0] = a[0]; result[1] = a[1]; result[2] = a[2]; result[3] = a[3]
        }

        fun isZeroLong4(a: LongArray): Boolean {
            for (i in 0..3) { if (a[i] != 0L) return false }; return true
        }

        fun equalsLong4(a: LongArray, b: LongArray): Boolean {
            for (i in 3 downTo 0) { if (a[i] != b[i]) return false }; return true
        }

        // (offset or byteCount) < 0 catches either value being negative in one test, since OR
        // keeps a set sign bit. Comparing size − offset with byteCount, rather than offset +
        // byteCount with size, avoids Long overflow. Example: size 10, offset 8, byteCount 3
        // throws because 2 < 3.
        fun checkOffsetAndLength(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // Copies copyLength bytes from source, starting at inputOffset, into target in chunks
        // through scratch. A negative length or offset, or a length beyond
        // targetOutputBytesRemaining, throws before anything is written.
        @Throws(IOException::class)
        fun copyFromSource(scratch: ByteArray, source: PatchSource, target: PatchOutput, inputOffset: Long, copyLength: Int, targetOutputBytesRemaining: Long) {
            if (copyLength < 0) throw IOException("copyLength negative")
            if (inputOffset < 0) throw IOException("inputOffset negative")
            val length = copyLength.toLong()
            if (length > targetOutputBytesRemaining) throw IOException("Output length overrun")
            var remaining = copyLength
            try {
                val positioned = SourceSlice(source, inputOffset, length)
                val imm = synchronized(positioned) {
                    positioned.openStream(0L, positioned.end - positioned.start)
                }
                imm.use { reader ->
                    while (remaining > 0) {
                        val toRead = minOf(remaining, 16384)
                        var readTotal = 0
                        // read may return fewer bytes than asked, so each chunk is filled in a
                        // loop; −1 before it is full throws.
                        while (readTotal < toRead) {
                            val n = reader.read(scratch, readTotal, toRead - readTotal)
                            if (n == -1) throw IOException("truncated input stream"); readTotal += n
                        }
                        target.write(scratch, 0, toRead)
                        remaining -= toRead
                    }
                }
            } catch (e: EOFException) {
                // An EOFException from the source is reported as a patch underrun, keeping the
                // original as its cause.
                throw IOException("patch underrun", e)
            }
        }

        suspend fun runInTransactionSuspend(db: y_2, sql: String) {
            db.b(sql, StatementCallback(12))
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun SubscriptionCodeSheet(
            code: String?,
            onDismiss: () -> Unit,
            dismissible: Boolean = true,
            isLoading: Boolean,
        ) {
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            // skipPartiallyExpanded opens the sheet fully, with no half-height stop.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Keyed on context so the entry-point lookup is not repeated on every recomposition.
            val educationProgress = remember(context) {
                EntryPointAccessors.fromApplication(
                    context.applicationContext, EducationProgressEntryPoint::class.java,
                ).educationProgress()
            }
            // Runs once when the sheet enters composition, not on each recomposition.
            LaunchedEffect(Unit) {
                educationProgress.markSubscriptionCodeShown()
            }
            ModalBottomSheet(
                onDismissRequest = { onDismiss() },
                sheetState = sheetState,
                containerColor = AppColors.Surface,
            ) {
                SubscriptionCodeSheetContent(isLoading, code, dismissible, coroutineScope, educationProgress, onDismiss, context)
            }
        }

        // Minutes are not wrapped into hours, and leftover milliseconds are dropped. Example:
        // 125000 gives "2:05" and 3725000 gives "62:05".
        fun formatMinutesSeconds(millis: Int): String {
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return "%d:%02d".format(minutes, seconds)
        }

        // Must build the same PendingIntent as scheduleChallengeAlarm, with request code 7001 and
        // the same action. Extras play no part in PendingIntent matching, so reminder_time can be
        // left out. FLAG_NO_CREATE returns null when nothing was scheduled.
        fun cancelChallengeAlarm(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pi = PendingIntent.getBroadcast(
                context,
                7001,
                Intent(context, ChallengeAlarmReceiver::class.java).apply { action = "com.dalsatro.app.CHALLENGE_ALARM" },
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            if (pi != null) {
                alarmManager.cancel(pi)
                // Cancelling the PendingIntent too means a later FLAG_NO_CREATE lookup returns
                // null.
                pi.cancel()
            }
        }

        // Inflater(true) expects raw deflate data with no zlib header or checksum. The stream is
        // handed this inflater explicitly, so closing the stream does not free the inflater's
        // native memory; end() in finally does.
        @Throws(IOException::class)
        fun inflate(compressed: ByteArray): ByteArray {
            val inflater = Inflater(true)
            val iis = InflaterInputStream(ByteArrayInputStream(compressed), inflater)
            try {
                val buf = ByteArrayOutputStream()
                val chunk = ByteArray(1024)
                while (true) {
                    val len = iis.read(chunk)
                    // read returns −1 at the end of the data.
                    if (len <= 0) break
                    buf.write(chunk, 0, len)
                }
                return buf.toByteArray()
            } finally {
                iis.close()
                inflater.end()
            }
        }

        // Compares len bytes of a from offsetA with b from offsetB. offsetB comes before b in the
        // parameters. Bounds are left to the arrays themselves, and len 0 returns true.
        fun regionMatches(a: ByteArray, offsetA: Int, offsetB: Int, b: ByteArray, len: Int): Boolean {
            for (i in 0 until len) {
                if (a[i + offsetA] != b[i + offsetB]) return false
            }
            return true
        }

        // Copies copyLength bytes from the patch itself into target; a length of 0 writes nothing.
        // readFully throws EOFException when the patch ends early, and that becomes a patch
        // underrun.
        @Throws(IOException::class)
        fun copyLiteral(scratch: ByteArray, patch: DataInputStream, target: PatchOutput, copyLength: Int, targetOutputBytesRemaining: Long) {
            if (copyLength < 0) throw IOException("copyLength negative")
            if (copyLength > targetOutputBytesRemaining) throw IOException("Output length overrun")
            var remaining = copyLength
            try {
                while (remaining > 0) {
                    val toRead = minOf(remaining, 16384)
                    patch.readFully(scratch, 0, toRead)
                    target.write(scratch, 0, toRead)
                    remaining -= toRead
                }
            } catch (e: EOFException) {
                throw IOException("patch underrun")
            }
        }

        private const val TAG = "ChallengeAlarmReceiver"

    }
}
