/*
 * Holds stateless helpers in the companion of an abstract class whose five abstract control
 * methods subclasses supply. Most helpers are fixed-width unsigned arithmetic on 256-bit numbers
 * stored as eight 32-bit words in an IntArray, least significant word first, with 512-bit products
 * spread over 16 words; a few check four-limb LongArrays. Callers pass in the output arrays, and
 * carries or borrows come back as return values. A second group schedules and cancels an exact
 * broadcast alarm; both use the same request code, receiver and action, so cancelling finds the
 * PendingIntent that scheduling created. The rest pick a post-session insight card by session
 * count, format durations, inflate raw deflate data, check bounds, compare byte ranges, feed ints
 * to a digest and read a nullable parcelable.
 */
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
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import dagger.hilt.android.EntryPointAccessors
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.ui.model.PostSessionInsightCard as InsightCard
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

/**
 * The class keeps no state, and every helper lives in the companion, so callers use the helpers
 * without an instance and subclasses only implement the five abstract operations.
 */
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

        // Splits a non-negative BigInteger into eight 32-bit words, least significant first, so
        // the result can go straight into the 256-bit helpers below.
        fun fromBigInteger256(value: BigInteger): IntArray {
            var x = value
            // Negative values and values wider than 256 bits fail with IllegalArgumentException,
            // because eight unsigned words cannot hold them.
            if (x.signum() < 0 || x.bitLength() > 256) {
                throw IllegalArgumentException()
            }
            val words = IntArray(8)
            for (i in 0 until 8) {
                // toInt keeps only the low 32 bits, so each pass peels off one word; for example
                // 2^32 + 5 gives [5, 1, 0, 0, 0, 0, 0, 0].
                words[i] = x.toInt()
                x = x.shiftRight(32)
            }
            return words
        }

        // Pairs a WorkSpec's id with its generation, so two runs of the same work id with
        // different generations stay distinct.
        fun generationalId(spec: WorkSpec): WorkGenerationalId =
            WorkGenerationalId(spec.id, spec.generation)

        // Tag classes 64, 128 and 192 get their own label, and every other value, including 0,
        // falls back to UNIVERSAL; for example tagText(128, 3) returns "[CONTEXT 3]".
        fun tagText(tagClass: Int, tagNo: Int): String {
            val prefix = when (tagClass) {
                64 -> "[APPLICATION "
                128 -> "[CONTEXT "
                192 -> "[PRIVATE "
                else -> "[UNIVERSAL "
            }
            return "$prefix$tagNo]"
        }

        // True only when word 0 is 1 and words 1 to 7 are zero; only the first eight words are
        // read, so any longer array's extra words are ignored.
        fun isOne(a: IntArray): Boolean {
            if (a[0] != 1) return false; for (i in 1 until 8) { if (a[i] != 0) return false }; return true
        }

        // The same test for a value held as four 64-bit limbs, least significant first.
        fun isOneLong4(a: LongArray): Boolean {
            if (a[0] != 1L) return false; for (i in 1 until 4) { if (a[i] != 0L) return false }; return true
        }

        fun isZero(a: IntArray): Boolean {
            for (i in 0 until 8) { if (a[i] != 0) return false }; return true
        }

        // Returns the lowest bit of the least significant word as 0 or 1, so callers can use it
        // directly in arithmetic or as a mask.
        fun isOdd(a: IntArray): Int = a[0] and 1

        // Compares as unsigned 256-bit numbers from the top word down, stops at the first word
        // that differs, and returns true when all eight words are equal.
        fun isGreaterOrEqual256(a: IntArray, b: IntArray): Boolean {
            for (i in 7 downTo 0) {
                // XOR with Int.MIN_VALUE flips the sign bit so that signed comparison gives
                // unsigned order; 0xFFFFFFFF becomes 0x7FFFFFFF and 1 becomes 0x80000001, so the
                // former correctly ranks higher.
                val x = a[i] xor Int.MIN_VALUE; val y = b[i] xor Int.MIN_VALUE
                if (x < y) return false; if (x > y) return true
            }
            return true
        }

        // Writes the full 512-bit product a times b into result[0..15], overwriting its old
        // contents. result needs at least 16 words and must be a separate array from a and b,
        // because rows overwrite words that later rows still read.
        fun multiply256(a: IntArray, b: IntArray, result: IntArray) {
            // Masking with 0xFFFFFFFFL turns each word into an unsigned value. The largest step,
            // (2^32 - 1)^2 + 2(2^32 - 1) = 2^64 - 1, still fits in a Long when the high half is
            // read with ushr.
            val b0 = b[0].toLong() and 0xFFFFFFFFL; val b1 = b[1].toLong() and 0xFFFFFFFFL
            val b2 = b[2].toLong() and 0xFFFFFFFFL; val b3 = b[3].toLong() and 0xFFFFFFFFL
            val b4 = b[4].toLong() and 0xFFFFFFFFL; val b5 = b[5].toLong() and 0xFFFFFFFFL
            val b6 = b[6].toLong() and 0xFFFFFFFFL; val b7 = b[7].toLong() and 0xFFFFFFFFL
            val a0 = a[0].toLong() and 0xFFFFFFFFL
            // First row: each column keeps its low 32 bits in result, and the high 32 bits ride
            // into the next column through c ushr 32.
            var c = a0 * b0; result[0] = c.toInt(); c = a0 * b1 + (c ushr 32); result[1] = c.toInt()
            c = a0 * b2 + (c ushr 32); result[2] = c.toInt(); c = a0 * b3 + (c ushr 32); result[3] = c.toInt()
            c = a0 * b4 + (c ushr 32); result[4] = c.toInt(); c = a0 * b5 + (c ushr 32); result[5] = c.toInt()
            c = a0 * b6 + (c ushr 32); result[6] = c.toInt(); c = a0 * b7 + (c ushr 32); result[7] = c.toInt()
            // Row 0's final carry becomes word 8, which gives the later rows a defined value to
            // add into.
            result[8] = (c ushr 32).toInt()
            var i = 1
            // Rows 1 to 7 add a[i] times b onto result[i..i+7] and write their top carry to
            // result[i+8], which no earlier row has written.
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

        // Adds a times b onto the 512-bit value already in result[0..15] instead of overwriting
        // it, and returns the carry out of word 15 (0 or 1).
        fun multiplyAccumulate(a: IntArray, b: IntArray, result: IntArray): Int {
            val b0 = b[0].toLong() and 0xFFFFFFFFL; val b1 = b[1].toLong() and 0xFFFFFFFFL
            val b2 = b[2].toLong() and 0xFFFFFFFFL; val b3 = b[3].toLong() and 0xFFFFFFFFL
            val b4 = b[4].toLong() and 0xFFFFFFFFL; val b5 = b[5].toLong() and 0xFFFFFFFFL
            val b6 = b[6].toLong() and 0xFFFFFFFFL; val b7 = b[7].toLong() and 0xFFFFFFFFL
            // Unlike multiply256, result[i+8] already holds data here, so each row's top carry is
            // added to that word and any overflow moves on through this running carry.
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
                // The existing top word plus the row's high part plus the previous carry can
                // exceed 32 bits, so the low part is stored and the remainder shifts into the next
                // row.
                carry += (result[i+8].toLong() and 0xFFFFFFFFL) + (c ushr 32)
                result[i+8] = carry.toInt(); carry = carry ushr 32; i++
            }
            return carry.toInt()
        }

        // Sets result = a + b modulo 2^256 and returns the carry out (0 or 1). Each word is read
        // before it is written, so result may be the same array as a or b.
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

        // Sets result = a + b + result. Three 32-bit words plus a carry still fit in a Long, and
        // the returned carry can be 0, 1 or 2; with every word at 0xFFFFFFFF it is 2.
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

        // Adds a[offB..offB+7] and an incoming unsigned carry onto b[offA..offA+7] in place, and
        // returns the new carry. Offsets let one 8-word slice land anywhere in a longer buffer;
        // for example offA = 8 adds into b's upper half.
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

        // Adds a[8..15] onto b[16..23] and copies each summed word back into a[8..15], so both
        // arrays end up holding the same sum. It returns the carry out; b needs 24 words and a
        // needs 16.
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

        // Sets result = a - b modulo 2^256 and returns the final borrow as 0 or -1, not 0 or 1.
        fun subtract256(a: IntArray, b: IntArray, result: IntArray): Int {
            var c = (a[0].toLong() and 0xFFFFFFFFL) - (b[0].toLong() and 0xFFFFFFFFL); result[0] = c.toInt()
            // The arithmetic shr keeps the sign, so a negative difference passes -1 into the next
            // word; for example 0 - 1 stores 0xFFFFFFFF and borrows -1.
            c = (a[1].toLong() and 0xFFFFFFFFL) - (b[1].toLong() and 0xFFFFFFFFL) + (c shr 32); result[1] = c.toInt()
            c = (a[2].toLong() and 0xFFFFFFFFL) - (b[2].toLong() and 0xFFFFFFFFL) + (c shr 32); result[2] = c.toInt()
            c = (a[3].toLong() and 0xFFFFFFFFL) - (b[3].toLong() and 0xFFFFFFFFL) + (c shr 32); result[3] = c.toInt()
            c = (a[4].toLong() and 0xFFFFFFFFL) - (b[4].toLong() and 0xFFFFFFFFL) + (c shr 32); result[4] = c.toInt()
            c = (a[5].toLong() and 0xFFFFFFFFL) - (b[5].toLong() and 0xFFFFFFFFL) + (c shr 32); result[5] = c.toInt()
            c = (a[6].toLong() and 0xFFFFFFFFL) - (b[6].toLong() and 0xFFFFFFFFL) + (c shr 32); result[6] = c.toInt()
            c = (a[7].toLong() and 0xFFFFFFFFL) - (b[7].toLong() and 0xFFFFFFFFL) + (c shr 32); result[7] = c.toInt()
            return (c shr 32).toInt()
        }

        // Sets result[0..7] = a[offA..offA+7] - b[offB..offB+7]. The final borrow is not returned,
        // so the result wraps modulo 2^256 when the b slice is larger.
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

        // Schedules one exact, device-waking broadcast at the next occurrence of reminderTime in
        // local time. It does not repeat, so the receiver or the caller has to schedule again for
        // later days.
        fun scheduleChallengeAlarm(context: Context, reminderTime: String) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 onward, exact alarms need the app to be allowed to use them;
                // without that, the method only logs a warning and returns, and the caller gets no
                // signal.
                if (!alarmManager.canScheduleExactAlarms()) {
                    Log.w(TAG, "Cannot schedule exact alarms — permission denied")
                    return
                }
            }

            // ISO_LOCAL_TIME accepts forms such as "07:30" or "07:30:15"; any text that fails to
            // parse falls back to 19:00 instead of throwing.
            val triggerTime = try {
                LocalTime.parse(reminderTime, DateTimeFormatter.ISO_LOCAL_TIME)
            } catch (e: Exception) {
                LocalTime.of(19, 0)  // fallback: 7 PM
            }

            val now = LocalDateTime.now()
            var target = LocalDateTime.of(LocalDate.now(), triggerTime)
            // A time already past today moves to tomorrow; at 20:00 a "19:00" reminder fires
            // tomorrow at 19:00. A time exactly equal to now is not before now, so it stays today.
            if (target.isBefore(now)) target = target.plusDays(1)

            // Converts with the device's current default zone, so the epoch millis reflect that
            // zone's offset for the target date.
            val triggerMillis = target.atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli()

            // The extra carries the caller's original string, even when parsing fell back to
            // 19:00.
            val intent = Intent(context, ChallengeAlarmReceiver::class.java).apply {
                action = "com.dalsatro.app.CHALLENGE_ALARM"
                putExtra("reminder_time", reminderTime)
            }

            // PendingIntents match on request code, component and action but not extras, so
            // calling again replaces the earlier alarm. FLAG_UPDATE_CURRENT refreshes the extra.
            // cancelChallengeAlarm must keep these three values identical to find this alarm.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 7001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // The exact-alarm call can still throw SecurityException when exact alarms are not
            // allowed; it is logged here and not passed to the caller.
            try {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent,
                )
            } catch (e: SecurityException) {
                Log.e(TAG, "Failed to schedule challenge alarm", e)
            }
        }

        // Feeds the int to the digest as four bytes, most significant first; 0x01020304 is hashed
        // as 01, 02, 03, 04.
        fun updateWithInt(v: Int, digest: org.bouncycastle.crypto.Digest) {
            digest.update((v ushr 24).toByte()); digest.update((v ushr 16).toByte()); digest.update((v ushr 8).toByte()); digest.update(v.toByte())
        }

        // Reads an int flag first: nonzero means an object follows and the creator reads it, and
        // zero returns null. The writer must have written that same flag before the object.
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
            if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null

        fun isAtLeast50(v: Int): Boolean = v >= 50

        // Returns one of twenty fixed cards, cycling through them in order as totalSessions grows.
        // Most titles go through CatalogLoader.translate, but the three titles that embed a number
        // are used as written, and the bodies are never translated. The cycles card shows
        // completedCycles times 4 as touchpoints, so 5 cycles shows 20.
        fun getInsightCard(totalSessions: Int, completedCycles: Int): InsightCard {
            val cards = arrayOf(
                InsightCard("🎙", CatalogLoader.translate("Three Voices, Three Layers"),
                    "Your conscious, whisper, and spatial voices each delivered affirmations on a different layer — surrounding you with the same message from more than one direction.",),
                InsightCard("🗣", CatalogLoader.translate("The Quiet Layer"),
                    "Whisper voices played softly beneath the music — always audible, reinforcing the same affirmations at a lower volume.",),
                InsightCard("🌊", CatalogLoader.translate("Your Guided Arc"),
                    "Every journey follows the same broad shape used in guided relaxation: an entry that grounds you, a middle section where the affirmations land, and an exit chosen to match your focus. You just completed all three.",),
                InsightCard("🧠", CatalogLoader.translate("Why the Arc Matters"),
                    "The entry settles your attention. The middle section is where the affirmations do their work. The exit brings you back — and it is chosen to match the focus you picked, so a sleep journey ends differently from a focus journey.",),
                InsightCard("🫁", CatalogLoader.translate("The Rhythm Underneath"),
                    "The audio rhythm is built on a slow, regular cycle rather than a metronome. Many people find their breathing drifts toward it on its own — nothing to follow, nothing to do.",),
                InsightCard("🌀", CatalogLoader.translate("Timed, Not Random"),
                    "The rhythm under the journey is built in nested cycles of different lengths. That is why it feels organic rather than mechanical — it never lands on the beat you expect.",),
                InsightCard("♾️", CatalogLoader.translate("A Journey That Never Repeats"),
                    "Affirmation order, voice timing, spatial positioning, and layer intensity were uniquely assembled for this session. No two journeys are ever the same.",),
                InsightCard("🔀", CatalogLoader.translate("Anti-Habituation by Design"),
                    "Attention tunes out anything repetitive. By varying affirmation order, timing and placement every session, the journey stays harder to tune out — even on your 100th listen.",),
                InsightCard("⚓", "12 Layers Deep",
                    "Up to 15 concurrent audio layers worked together this session. Each sits at a different level in the mix — from the voice you follow clearly to the quiet layers underneath it."),
                InsightCard("🎚️", CatalogLoader.translate("Whisper Layering"),
                    "Affirmations are placed at several volume levels at once. Some you hear clearly, some are whispered softly beneath the music — all audible, all reinforcing the same message.",),
                InsightCard("🎧", CatalogLoader.translate("Sound Moved Around You"),
                    "Voices were positioned in 3D space around your head using spatial audio. It is why the session feels like being somewhere, rather than listening to something.",),
                InsightCard("🌐", CatalogLoader.translate("Voices in Motion"),
                    "Eleven distinct spatial motion patterns are available to the mix. Voices orbit, spiral, sweep and drift through space — each pattern chosen to match where you are in the arc.",),
                InsightCard("🔄", "$completedCycles Complete Cycles",
                    "Each cycle delivers a full Call → Response → Reinforce → Flow sequence. You completed $completedCycles " +
                        "cycles — that's ${completedCycles * 4} reinforcement touchpoints.",),
                InsightCard("⏱", CatalogLoader.translate("Tesla 3·6·9 Timing"),
                    "Voice timing follows a 3·6·9 rhythm — a touch of sacred math. It is a pulse that is easy to settle into.",),
                InsightCard("🎤", CatalogLoader.translate("Real Voices, Not AI"),
                    "Every voice segment you heard was individually recorded in a studio by a real person — no AI voices, no text-to-speech, and no model trained on anyone's voice. 2,200+ takes across 500+ affirmations.",),
                InsightCard("🏛", CatalogLoader.translate("Cathedral Moments"),
                    "Sometimes multiple voices converge in perfect harmony — we call these 'cathedral moments.' They're rare, calculated, and designed to create peak emotional resonance.",),
                InsightCard("🔒", CatalogLoader.translate("Privacy by Design"),
                    "What you listened to never left your device. No audio, no affirmation text, no profile " +
                        "— nothing about the content of your session is sent anywhere. We do count that a session finished, against an anonymous device token, so we can tell the app is working. You can turn that off in Settings → Privacy & Data.",),
                InsightCard("🧘", CatalogLoader.translate("Consistency Is the Key"),
                    "The people who get the most out of this treat it like brushing their teeth — a short session, most days, in their own voice. Turning up regularly matters more than any single long session.",),
                InsightCard("⚡", "13 Engine Features Active",
                    "Your journey used 13 neuroacoustic engine features simultaneously. Each one shapes a different dimension of the experience."),
                InsightCard("🌙", CatalogLoader.translate("The Silence Between"),
                    "Strategic silence moments are woven throughout your journey. These pauses aren't empty — they give what you just heard room to land before the next line arrives."),
            )
            val filtered = cards.asList()
            // Session 1 maps to index 0; with twenty cards, session 13 gives index 12, the cycles
            // card, and session 21 wraps back to index 0.
            return filtered[((totalSessions - 1) % filtered.size).coerceAtMost(filtered.lastIndex)]
        }

        // Subtracts a from result in place (result = result - a modulo 2^256); the final borrow is
        // dropped.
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

        // Compares the upper half of a, a[8..15], with b. result receives their absolute
        // difference, and the return value says which way the subtraction went, which callers need
        // to know the sign.
        fun subtractIfGreater(a: IntArray, b: IntArray, result: IntArray): Boolean {
            var gte = true
            for (i in 7 downTo 0) {
                val x = a[i + 8] xor Int.MIN_VALUE; val y = b[i] xor Int.MIN_VALUE
                // The scan runs from the top word down and stops at the first word that differs.
                // When all words are equal, gte stays true, so the subtraction gives zero.
                if (x < y) { gte = false; break }; if (x > y) break
            }
            // When a's upper half is at least b, this computes a[8..15] - b; otherwise b -
            // a[8..15]. Either way no borrow is left over.
            if (gte) subtractAt(8, 0, a, b, result) else subtractAt(0, 8, b, a, result)
            return gte
        }

        // Word-by-word equality over the eight words, checked from the most significant word down.
        fun equals256(a: IntArray, b: IntArray): Boolean {
            for (i in 7 downTo 0) { if (a[i] != b[i]) return false }; return true
        }

        // Copies the eight words of a into result[from..from+7]; for example from = 8 fills the
        // upper half of a 16-word buffer.
        fun copyWords8(from: Int, a: IntArray, result: IntArray) {
            result[from] = a[0]; result[from+1] = a[1]; result[from+2] = a[2]; result[from+3] = a[3]
            result[from+4] = a[4]; result[from+5] = a[5]; result[from+6] = a[6]; result[from+7] = a[7]
        }

        // Copies the four limbs of a into result at offset from, the LongArray counterpart of
        // copyWords8.
        fun copyLongs4At(from: Int, a: LongArray, result: LongArray) {
            result[from] = a[0]; result[from+1] = a[1]; result[from+2] = a[2]; result[from+3] = a[3]
        }

        fun copyLongs4(a: LongArray, result: LongArray) {
            result[0] = a[0]; result[1] = a[1]; result[2] = a[2]; result[3] = a[3]
        }

        // True only when all four 64-bit limbs are zero.
        fun isZeroLong4(a: LongArray): Boolean {
            for (i in 0..3) { if (a[i] != 0L) return false }; return true
        }

        // Limb-by-limb equality over exactly four longs, checked from the most significant limb
        // down.
        fun equalsLong4(a: LongArray, b: LongArray): Boolean {
            for (i in 3 downTo 0) { if (a[i] != b[i]) return false }; return true
        }

        // Throws ArrayIndexOutOfBoundsException unless offset and byteCount are both non-negative
        // and the range offset..offset+byteCount fits inside size.
        fun checkOffsetAndLength(size: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values gives a negative result when either one is negative. Testing
            // size - offset instead of offset + byteCount avoids overflow; with size 10 and offset
            // 4, byteCount 6 passes and 7 throws.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // Integer division truncates, so 125,400 ms gives 125 s and "2:05". Minutes are not
        // wrapped into hours, so 3,600,000 ms gives "60:00".
        fun formatMinutesSeconds(millis: Int): String {
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return "%d:%02d".format(minutes, seconds)
        }

        // Rebuilds the same PendingIntent identity as scheduleChallengeAlarm; the extra can be
        // left out because extras do not take part in the match.
        fun cancelChallengeAlarm(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so cancelling
            // never creates a new one.
            val pi = PendingIntent.getBroadcast(
                context,
                7001,
                Intent(context, ChallengeAlarmReceiver::class.java).apply { action = "com.dalsatro.app.CHALLENGE_ALARM" },
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            // A null result means no alarm was scheduled, and the method does nothing.
            if (pi != null) {
                alarmManager.cancel(pi)
                // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup returns
                // null until the alarm is scheduled again.
                pi.cancel()
            }
        }

        // Decompresses the whole input into memory and throws IOException on malformed data.
        @Throws(IOException::class)
        fun inflate(compressed: ByteArray): ByteArray {
            // The true argument makes the Inflater expect raw deflate data with no zlib header or
            // checksum, so zlib-wrapped input fails to decode here.
            val inflater = Inflater(true)
            val iis = InflaterInputStream(ByteArrayInputStream(compressed), inflater)
            try {
                val buf = ByteArrayOutputStream()
                val chunk = ByteArray(1024)
                while (true) {
                    val len = iis.read(chunk)
                    // The stream returns -1 at the end of the data, which ends the loop; chunks
                    // are copied 1024 bytes at a time.
                    if (len <= 0) break
                    buf.write(chunk, 0, len)
                }
                return buf.toByteArray()
            } finally {
                // Closing a stream built on a caller-supplied Inflater does not end that Inflater,
                // so end() is called separately to release its native memory, even when decoding
                // threw.
                iis.close()
                inflater.end()
            }
        }

        // Compares len bytes of a starting at offsetA with b starting at offsetB. A len of 0
        // returns true, and ranges that run past either array throw
        // ArrayIndexOutOfBoundsException.
        fun regionMatches(a: ByteArray, offsetA: Int, offsetB: Int, b: ByteArray, len: Int): Boolean {
            for (i in 0 until len) {
                if (a[i + offsetA] != b[i + offsetB]) return false
            }
            return true
        }

        // Log tag for the warning and error lines written by scheduleChallengeAlarm.
        private const val TAG = "ChallengeAlarmReceiver"

    }
}
