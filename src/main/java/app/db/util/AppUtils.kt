/*
 * Collects standalone helpers in the companion of an abstract class whose members report swipe,
 * drag and fling state. The helpers cover a spectral-subtraction denoiser, coroutine-context
 * arithmetic, fixed-width byte and long conversions, alarm scheduling with permission fallbacks,
 * SQLite column lookup, a Compose dialog and build-flavor configuration. The denoiser is the
 * longest path: denoise windows each frame with createHannWindow, transforms it with fft, shrinks
 * each bin's magnitude against the noise profile, inverts it and overlap-adds the frames. Column
 * lookup runs from columnIndexOrThrow through findColumnIndexOrQuoted to findColumnIndex. The only
 * shared state is the public mutable title strings, which any caller may reassign.
 */
package app.db.util


import app.client.config.ClientConfig
import app.client.config.ColorWeights
import app.client.config.FeatureFlags
import app.client.config.ResourceIds

import app.util2.defaultBrandConfig

import app.backgroundmusic.BundleVerificationException
import app.backgroundmusic.DecryptingInputStream

import app.affirmation.core.CommonUtils

import app.audio4.NoiseProfile

import app.ui2.AlarmHelper
import app.ui2.AlarmItem

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Objects

import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

import app.journey3.Perspective
import app.journey3.Segment
import app.journey3.HarmonyPair
import app.journey3.UserAffirmation
import app.journey3.UserProfile
import app.journey3.UserRecording
import app.journey3.ReferenceVoice
import app.journey3.ContentRating
import app.journey3.BeliefSystem

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import com.dalsatro.app.AlarmPlayerActivity
import com.dalsatro.app.AlarmReceiver
import com.dalsatro.app.BuildConfig
import com.dalsatro.app.R

/**
 * Subclasses supply every member; this class holds no implementation of its own.
 */
abstract class AppUtils {
    abstract fun getSwipeDirection(): Int
    abstract fun getDragThreshold(): Int
    abstract fun getSettleState(): Int
    abstract fun getViewOffset(view: View): Int
    abstract fun getAnchorOffset(layout: CoordinatorLayout): Int
    abstract fun getFlingState(): Int
    abstract fun isDraggable(velocity: Float): Boolean
    abstract fun isViewDismissed(view: View): Boolean
    abstract fun isFlingAccepted(velocityX: Float, velocityY: Float): Boolean
    abstract fun canSwipeView(view: View, distance: Float): Boolean
    abstract fun getMarginStart(params: ViewGroup.MarginLayoutParams): Int
    abstract fun getScaledOffset(value: Int): Float
    abstract fun setMarginRange(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)
    abstract fun getLastState(): Int

    companion object {
        /**
         * The frame length must be a power of two, because fft rejects any other size.
         * HALF_FFT_SIZE is both the frame hop (50% overlap) and the index of the highest
         * real-signal bin.
         */
        private const val FFT_SIZE = 1024
        private const val HALF_FFT_SIZE = 512
        /**
         * Only 55% of the profile magnitude is subtracted, and no bin drops below 3% of its own
         * magnitude. For example, mag 1.0 with profile 1.0 gives 0.45, while profile 2.0 gives
         * max(-0.1, 0.03) = 0.03.
         */
        private const val NOISE_OVERSUBTRACTION = 0.55f
        private const val NOISE_FLOOR = 0.03f
        /**
         * 4 magic bytes + 1 version byte + 4 chunk-size bytes + 12 remaining bytes = 21.
         */
        // Result when the permission is granted but its app op is not allowed
        private const val PERMISSION_DENIED_APP_OP = -2

        /**
         * These are vars, so any code can replace the displayed text at runtime. The "{brand}"
         * placeholder in BRAND_TAGLINE is not substituted anywhere in these helpers.
         */
        var NOTIFICATIONS_TITLE: String = "Notifications"
        var DND_TITLE: String = "Do Not Disturb"
        var DND_SUBTITLE: String = "Pause notifications during quiet hours"
        var RANDOM_SOUNDS_TITLE: String = "Random Sounds"
        var RANDOM_SOUNDS_SUBTITLE: String = "Play a different sound each time"
        var AVAILABLE_SOUNDS_TITLE: String = "Available Sounds"
        var BRAND_TAGLINE: String = "Have more important things to be doing than {brand}? Give up now"
        /**
         * Builds a symmetric Hann window of 1024 points, so index 0 and index 1023 are both 0 and
         * the middle values are close to 1. A new array is allocated on every call.
         */
        fun createHannWindow(): FloatArray {
            val size = FFT_SIZE; val window = FloatArray(size)
            for (i in 0 until size) window[i] = (0.5f * (1f - cos(2f * Math.PI.toFloat() * i / (size - 1))))
            return window
        }
        /**
         * Returns true when index is below 2 to the power requiredBits. For example, with
         * requiredBits 8, index 255 passes and 256 fails. A negative index throws
         * IllegalStateException from check.
         */
        fun fitsInBits(requiredBits: Int, index: Long): Boolean {
            check(index >= 0) { "index must not be negative" }
            return index < (1L shl requiredBits)
        }
        /**
         * Treats the element as a one-element context: removing its own key leaves an empty
         * context, and any other key leaves the element unchanged.
         */
        fun minusKey(ctx: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext = when (ctx.key) { key -> EmptyCoroutineContext else -> ctx }


        /**
         * Starts from ctx and folds in every element of context. For each element, any entry with
         * the same key is dropped before the element is added, so context wins on clashes. For
         * example, ctx A plus context {A', B} gives {A', B}. An empty context returns ctx as is.
         */
        fun plusContext(ctx: CoroutineContext.Element, context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) ctx else context.fold<CoroutineContext>(ctx) { acc, elem -> when (val removed = acc.minusKey(elem.key)) { EmptyCoroutineContext -> elem; else -> removed + elem } }
        /**
         * Reads BuildConfig.FLAVOR on each call and builds a new ClientConfig for "mindfulness".
         * That config's theme mixes named resources with raw integer ids.
         */
        fun resolveFlavor(): ClientConfig {
            // The flavor is matched case-insensitively. "dalsatro", "terminate" and any name
            // starting with "influencer" use the default config. Any other flavor throws as soon
            // as this is called.
            return when (BuildConfig.FLAVOR.lowercase()) {
                "mindfulness" -> ClientConfig(
                    clientId = "mindfulness",
                    appName = "Mindfulness",
                    primaryColor = R.color.mindfulness_primary,
                    logoRes = R.drawable.mindfulness_logo,
                    influencerName = "Mindful Creator",
                    notificationWeights = ColorWeights(0.4f, 0.4f, 0.1f, 0.1f),
                    features = FeatureFlags(true, false, true, true, false, 0, 60, false),
                    theme = ResourceIds(
                        primaryColor = R.color.mindfulness_primary,
                        primaryButtonColor = 2131100378,
                        playButtonColor = 2131100377,
                        logoResId = 2131100376,
                        launcherLabel = R.string.mindfulness_app_name,
                        playStoreTitle = R.string.mindfulness_play_store_title,
                        shortDesc = 2131165763
                    )
                )
                "dalsatro", "terminate" -> defaultBrandConfig()
                else -> if (BuildConfig.FLAVOR.lowercase().startsWith("influencer")) defaultBrandConfig()
                else throw IllegalArgumentException("Unknown flavor: ${BuildConfig.FLAVOR}")
            }
        }

        /**
         * Input shorter than one frame, or an empty profile, comes back as an unchanged copy.
         * Otherwise noiseProfile.magnitudes must hold at least HALF_FFT_SIZE + 1 entries, because
         * bins 0 through 512 are indexed.
         */
        fun denoise(samples: ShortArray, noiseProfile: NoiseProfile): ShortArray {
            if (samples.size < FFT_SIZE || noiseProfile.magnitudes.isEmpty()) return samples.copyOf()

            // output accumulates the overlap-added, synthesis-windowed frames. windowNorm
            // accumulates the squared window at each sample, which is later used to undo the
            // overlapping window gain.
            val output = FloatArray(samples.size)
            val windowNorm = FloatArray(samples.size)
            val window = createHannWindow()
            val real = FloatArray(FFT_SIZE)
            val imag = FloatArray(FFT_SIZE)

            var offset = 0
            while (offset + FFT_SIZE <= samples.size) {
                for (i in 0 until FFT_SIZE) {
                    // Scales 16-bit PCM to the range [-1, 1) and applies the analysis window. imag
                    // is cleared because the buffers are reused from the previous frame.
                    real[i] = (samples[offset + i] / 32768f) * window[i]
                    imag[i] = 0f
                }

                fft(real, imag, forward = true)

                // Only bins 0 through 512 (DC to Nyquist) are edited. Each bin keeps its phase
                // while its magnitude is reduced.
                for (k in 0 until HALF_FFT_SIZE + 1) {
                    val mag = sqrt(real[k] * real[k] + imag[k] * imag[k])
                    val phase = atan2(imag[k], real[k])

                    val subtractedMag = max(mag - noiseProfile.magnitudes[k] * NOISE_OVERSUBTRACTION, mag * NOISE_FLOOR)

                    real[k] = subtractedMag * cos(phase)
                    imag[k] = subtractedMag * sin(phase)

                    // Bins 1 to 511 are mirrored as complex conjugates so the spectrum stays
                    // Hermitian and the inverse transform is real. Bins 0 and 512 are their own
                    // mirrors. The imaginary part is ignored after the inverse transform.
                    if (k > 0 && k < HALF_FFT_SIZE) {
                        real[FFT_SIZE - k] = real[k]
                        imag[FFT_SIZE - k] = -imag[k]
                    }
                }

                // The inverse call already divides by n, so no extra scaling is needed here.
                fft(real, imag, forward = false)

                // The window is applied a second time for synthesis, which is why windowNorm sums
                // window squared rather than window.
                for (i in 0 until FFT_SIZE) {
                    output[offset + i] += real[i] * window[i]
                    windowNorm[offset + i] += window[i] * window[i]
                }
                // Example with 1500 samples: frames start at 0, then 512 becomes 476 so the last
                // frame ends exactly at sample 1499. The next offset, 988, fails both tests, so
                // the loop stops.
                offset += HALF_FFT_SIZE
                // A final frame is aligned to the end so trailing samples are also processed.
                if (offset + FFT_SIZE > samples.size && offset - HALF_FFT_SIZE + FFT_SIZE < samples.size) offset = samples.size - FFT_SIZE
            }

            val result = ShortArray(samples.size)
            for (i in result.indices) {
                // The threshold avoids dividing by a near-zero sum. At a Hann end point the window
                // is 0, so both sums are 0 and the sample comes out as 0.
                val value = if (windowNorm[i] > 1e-6f) output[i] / windowNorm[i] else output[i]
                // Converts back to 16-bit with truncation toward zero and clamps the result. For
                // example, 1.0 becomes 32768, which is clamped to 32767.
                result[i] = (value * 32768f).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
            }
            return result
        }
        /**
         * Thread.interrupted() clears the current thread's interrupt flag, so a pending interrupt
         * cannot cancel the blocking coroutine. The interrupt status is consumed and not restored.
         */
        fun <T> runBlockingClearingInterrupt(block: suspend CoroutineScope.() -> T): T {
            Thread.interrupted()
            return runBlocking { block() }
        }
        /**
         * Schedules one alarm via AlarmManager, trying an exact idle alarm, then an alarm clock,
         * then an inexact idle alarm. Repeating the call with the same alarm.id replaces the
         * earlier alarm, because the PendingIntents match.
         */
        fun scheduleAlarm(context: Context, alarm: AlarmItem) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Check if we can schedule exact alarms (Android 12+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Without the exact-alarm grant, the method opens the system settings screen and
                // returns without scheduling anything. The caller must call again once the user
                // has granted access.
                if (!alarmManager.canScheduleExactAlarms()) {
                    Log.w("AlarmScheduler", "⚠️ Cannot schedule exact alarms - requesting permission")
                    // ✅ Open settings to let user grant permission
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val intent = android.content.Intent(
                            android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                        ).apply {
                            data = android.net.Uri.parse("package:${context.packageName}")
                            addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)

                        android.widget.Toast.makeText(
                            context,
                            "Please allow exact alarms for this app in Settings",
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }
            }

            // ✅ If permission granted, continue with normal scheduling below

            // Ensure notifications are enabled so the alarm can alert the user
            if (!CommonUtils.hasNotificationPermission(context)) {
                Log.w("AlarmScheduler", "⚠️ Notifications disabled — alarm may not alert the user")
                android.widget.Toast.makeText(
                    context,
                    "Notifications are off — your alarm may not alert you. Enable notifications for this app.",
                    android.widget.Toast.LENGTH_LONG
                ).show()

                CommonUtils.openNotificationSettings(context)
            }

            val intent = Intent(
                context,
                AlarmReceiver::class.java
            ).apply {
                putExtra("sound", alarm.sound)
                putExtra("alarmId", alarm.id)
                putExtra("vibrate", alarm.vibrate)
            }

            // Using alarm.id as the request code gives each alarm its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE
            // stops the receiver from altering them.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                alarm.id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The trigger time is computed from current wall-clock time, which matches the
            // RTC_WAKEUP alarm type used below.
            val triggerTime = AlarmHelper.nextTriggerTime(
                alarm = alarm,
                fromMillis = System.currentTimeMillis()
            )

            try {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    pendingIntent
                )
            } catch (e: SecurityException) {
                Log.w("AlarmScheduler", "SecurityException, falling back to setAlarmClock", e)
                // This activity intent shares alarm.id but targets a different component, so its
                // PendingIntent is distinct from the broadcast one. The alarm clock uses it as the
                // show intent.
                val launchIntent = Intent(context, AlarmPlayerActivity::class.java).apply {
                    putExtra("sound", alarm.sound)
                }
                val launchPendingIntent = PendingIntent.getActivity(
                    context,
                    alarm.id,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                try {
                    alarmManager.setAlarmClock(
                        AlarmManager.AlarmClockInfo(triggerTime, launchPendingIntent),
                        pendingIntent
                    )
                } catch (se2: SecurityException) {
                    // setAlarmClock needs the same permission; use an inexact alarm
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                }
            }
        }
        /**
         * Streams the file in 8 KB chunks, so the whole file is never held in memory. Returns 64
         * lowercase hex characters, two per digest byte.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256Hex(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n == -1) break
                    digest.update(buf, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
        fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)
        /**
         * Writes the low-order bytes of v big-endian, filling the array from the last index. For
         * example, size 2 with v 0x1234 gives [0x12, 0x34]. A smaller size drops the high bytes,
         * and a size above 8 leaves leading zero bytes.
         */
        fun longToBytes(size: Int, v: Long): ByteArray {
            var value = v
            val bytes = ByteArray(size)
            for (i in bytes.indices.reversed()) {
                bytes[i] = (value and 0xFFL).toByte()
                value = value ushr 8
            }
            return bytes
        }

        /**
         * The confirm button calls onNotNow, while the cancel button and an outside tap both call
         * onDismissRequest. The recoveryId text is a button that calls onDismissed. The dialog
         * never hides itself; the caller decides whether it stays composed.
         */
        @Composable
        fun RecoveryPeakDialog(
            @StringRes titleResId: Int,
            @StringRes bodyResId: Int,
            recoveryId: String,
            onNotNow: () -> Unit,
            onDismissed: () -> Unit,
            onDismissRequest: () -> Unit
        ) = AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { TextButton(onClick = onNotNow) { Text(stringResource(R.string.recovery_peak_not_now)) } },
            dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.recovery_peak_cancel)) } },
            title = { Text(stringResource(R.string.recovery_peak_title)) },
            text = {
                Column {
                    Text(stringResource(titleResId))
                    Text(stringResource(bodyResId))
                    Spacer(modifier = Modifier.size(12.dp))
                    // Providing LocalContentColor makes the warning Text pick up the theme's error
                    // color.
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.error) {
                        Text(stringResource(R.string.recovery_peak_warning))
                    }
                    TextButton(onClick = onDismissed) { Text(recoveryId) }
                }
            }
        )

        /**
         * Treats each array as a 256-bit value in four longs, so every array needs at least 4
         * elements. out may be the same array as a or b, because each index is read before it is
         * written.
         */
        @JvmStatic
        fun xor256(a: LongArray, b: LongArray, out: LongArray) {
            out[0] = a[0] xor b[0]
            out[1] = a[1] xor b[1]
            out[2] = a[2] xor b[2]
            out[3] = a[3] xor b[3]
        }
        /**
         * Reads the first length bytes big-endian, as the inverse of longToBytes. For example,
         * [0x12, 0x34] with length 2 gives 0x1234. The 0xFF mask stops sign extension of negative
         * bytes. Beyond 8 bytes, the earliest bytes are shifted out.
         */
        fun bytesToLong(input: ByteArray?, length: Int): Long {
            if (input == null) throw NullPointerException("in == null")
            var accumulator = 0L
            for (i in 0 until length) {
                accumulator = accumulator shl 8
                accumulator = accumulator or (0xFF and input[i].toInt()).toLong()
            }
            return accumulator
        }


        /**
         * requireSet reports a missing value as IllegalStateException naming the class, while
         * requireNonNull uses NullPointerException with the caller's message.
         */
        fun requireSet(value: Any?, clazz: Class<*>) { if (value == null) throw IllegalStateException("${clazz.canonicalName} must be set") }
        fun requireNonNull(value: Any?, message: String) { if (value == null) throw NullPointerException(message) }

        fun checkProvidesNonNull(value: Any?) {
            if (value == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
        }

        /**
         * A single element folds in one step: operation runs exactly once, on initial and ctx.
         */
        fun <R> foldContext(ctx: CoroutineContext.Element, initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, ctx)
        /**
         * lo is tested first, so with lo > hi every value below lo returns lo. For example,
         * clampInt(5, 10, 0) gives 10.
         */
        fun clampInt(v: Int, lo: Int, hi: Int): Int { return when { v < lo -> lo; v > hi -> hi; else -> v } }

        fun copyBytes(input: ByteArray?): ByteArray {
            if (input == null) throw NullPointerException("in == null")
            val out = ByteArray(input.size)
            System.arraycopy(input, 0, out, 0, input.size)
            return out
        }

        /**
         * The whole array is checked before anything is copied, so a null row fails with no
         * partial output. Each row is copied into a fresh array of its own.
         */
        fun deepCopy(input: Array<ByteArray?>?): Array<ByteArray?> {
            if (input == null || input.any { it == null }) {
                throw NullPointerException("in has null pointers")
            }
            val out = arrayOfNulls<ByteArray?>(input.size)
            for (i in input.indices) {
                val current = input[i]
                val copy = ByteArray(current!!.size)
                out[i] = copy
                System.arraycopy(current, 0, copy, 0, current.size)
            }
            return out
        }
        /**
         * Tries the plain name, then the backtick-quoted name. On failure, the message lists every
         * column as, for example, "[id, name]".
         */
        fun columnIndexOrThrow(stmt: androidx.sqlite.SQLiteStatement, name: String): Int {
            val index = findColumnIndexOrQuoted(stmt, name)
            if (index >= 0) return index
            val available = (0 until stmt.getColumnCount()).map { stmt.getColumnName(it) }.joinToString(prefix = "[", postfix = "]")

            throw IllegalArgumentException("Column '$name' does not exist. Available columns: $available")
        }

        fun findColumnIndexOrQuoted(stmt: androidx.sqlite.SQLiteStatement, name: String): Int {
            val index = findColumnIndex(stmt, name)
            if (index >= 0) return index
            return findColumnIndex(stmt, "`$name`").takeIf { it >= 0 } ?: -1
        }

        /**
         * The match is exact and case-sensitive, and the first matching column wins; -1 means none
         * matched.
         */
        fun findColumnIndex(stmt: androidx.sqlite.SQLiteStatement, name: String): Int {
            for (i in 0 until stmt.getColumnCount()) {
                if (name == stmt.getColumnName(i)) return i
            }
            return -1
        }

        /**
         * Copies exactly four longs, the same 256-bit layout xor256 uses.
         */
        @JvmStatic
        fun copy256(src: LongArray, dest: LongArray) {
            dest[0] = src[0]
            dest[1] = src[1]
            dest[2] = src[2]
            dest[3] = src[3]
        }
        /**
         * All bounds are checked before any byte is written, so a rejected call leaves the
         * destination untouched. For example, destination 8, offset 6 and src 3 fails because 9 >
         * 8.
         */
        fun copyInto(input: ByteArray, offset: Int, src: ByteArray?) {
            if (src == null) throw NullPointerException("src == null")
            if (offset < 0) throw IllegalArgumentException("offset hast to be >= 0")
            if (src.size + offset > input.size) {
                throw IllegalArgumentException("src length + offset must not be greater than size of destination")
            }

            for (i in src.indices) {
                input[offset + i] = src[i]
            }
        }
        /**
         * Returns the object only when no bytes remain in the stream and the object is an instance
         * of expectedClass; otherwise it throws IOException.
         */
        @Throws(IOException::class, ClassNotFoundException::class)
        fun deserialize(bytes: ByteArray, expectedClass: Class<*>): Any? {
            val byteStream = ByteArrayInputStream(bytes)
            val objectStream = ObjectInputStream(byteStream)

            val obj = objectStream.readObject()

            // Reject trailing data
            if (objectStream.available() != 0) {
                throw IOException("unexpected data found at end of ObjectInputStream")
            }

            // Reject objects of another class
            if (!expectedClass.isInstance(obj)) {
                throw IOException("unexpected class found in ObjectInputStream")
            }

            return obj
        }

        /**
         * Returns a new array holding input[offset until offset+length]. For example, size 10,
         * offset 8 and length 3 throws because 11 > 10. Length 0 returns an empty array.
         */
        fun copyRange(input: ByteArray?, offset: Int, length: Int): ByteArray {
            if (input == null) throw NullPointerException("src == null")
            if (offset < 0) throw IllegalArgumentException("offset hast to be >= 0")
            if (length < 0) throw IllegalArgumentException("length hast to be >= 0")
            if (offset + length > input.size) {
                throw IllegalArgumentException("offset + length must not be greater then size of source array")
            }

            val out = ByteArray(length)
            for (i in out.indices) {
                out[i] = input[offset + i]
            }
            return out
        }

        /**
         * Runs an in-place iterative radix-2 FFT, first reordering by bit reversal and then doing
         * the butterfly passes. The forward transform uses negative angles, and the inverse uses
         * positive angles and divides by n. imag must be at least as long as real, because only
         * real.size is checked. For example, with n = 8, index 1 (001) swaps with 4 (100) and 3
         * (011) with 6 (110).
         */
        fun fft(real: FloatArray, imag: FloatArray, forward: Boolean) {
            val n = real.size
            require(n > 0 && (n and (n - 1)) == 0) { "FFT size must be power of 2, got $n" }
            var i = 0
            var j = 0
            while (i < n) {
                if (i < j) {
                    val tr = real[i]; real[i] = real[j]; real[j] = tr
                    val ti = imag[i]; imag[i] = imag[j]; imag[j] = ti
                }
                var k = n shr 1
                // Adds one to j in bit-reversed order: clear the top set bits from the high end,
                // then set the first clear bit.
                while (k >= 1 && j >= k) { j -= k; k = k shr 1 }
                j += k; i++
            }
            var len = 2
            while (len <= n) {
                val halfLen = len / 2
                // Each twiddle is recomputed with cos and sin for every k, not taken from a table.
                val angleStep = (if (forward) -1.0 else 1.0) * 2.0 * PI / len
                for (start in 0 until n step len) {
                    for (k in 0 until halfLen) {
                        val angle = angleStep * k
                        val wr = cos(angle).toFloat(); val wi = sin(angle).toFloat()
                        val idx0 = start + k; val idx1 = idx0 + halfLen
                        val tr = wr * real[idx1] - wi * imag[idx1]; val ti = wr * imag[idx1] + wi * real[idx1]
                        real[idx1] = real[idx0] - tr; imag[idx1] = imag[idx0] - ti
                        real[idx0] = real[idx0] + tr; imag[idx0] = imag[idx0] + ti
                    }
                }
                len = len shl 1
            }
            if (!forward) { val invN = 1f / n.toFloat(); for (i in 0 until n) { real[i] *= invN; imag[i] *= invN } }
        }

        /**
         * Only exactly 1 takes the singular form, so 0 and negative counts use the plural, for
         * example "0 apples".
         */
        fun pluralize(count: Int, singular: String, plural: String) = if (count == 1) "1 $singular" else "$count $plural"
        /**
         * Behaves as a one-element context's get: it returns the element only when the keys are
         * equal.
         */
        fun getElementIfKey(ctx: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? = if (ctx.key == key) ctx else null
    }
}
