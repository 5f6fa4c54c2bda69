package app.affirmation.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.audio.spatial.DensityMode
import app.audio.spatial.MotionPattern
import app.audio.spatial.MurmurationMode
import app.audio4.TextBuilders
import app.insights.FocusSelection
import app.journey3.AffirmationsDetailComponent
import app.journey3.D9Schedule
import app.journey3.Density2
import app.journey3.JourneyConfig
import app.journey3.NuggetAcousticPlan
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.UserProfile
import app.journey3.VoicePersonaToggles
import app.journey3.WhisperState
import app.logging.Logger2
import app.math.RoundingConstants
import app.numeric.NumericOps
import app.pipeline.ArchetypePreset
import app.quickplay.ActionHandler
import app.sort.SortingComparator
import app.ui2.NotificationSettings
import app.util2.AppHelpers
import app.random.RandomBase
import app.bundle.install.LambdaDispatcher
import app.retention.support.FileStorageHelper
import app.billing2.ApiClient
import app.billing2.ApiResponseMapper
import app.billing2.SuccessResult
import com.dalsatro.app.AffirmationWorker
import com.dalsatro.app.notification.AffirmationAlarmReceiver
import common.api.RandomFactory
import compose.effects.DisposableEffectBody
import compose.locals.ActivityLocals
import compose.locals.ActivityResultHolder
import compose.locals.PermissionLauncher
import contract.ResultContract
import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

abstract class AffirmationHelpers {

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_OFFSET = 0
        const val DEFAULT_LEVEL = 0
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_STYLE = 0

        var suppressLayoutSupported = true

        fun setLayoutSuppressed(view: ViewGroup, suppressed: Boolean) {
            // The public API exists from API 29. Below that, the call is attempted until it fails
            // once with NoSuchMethodError. After that the process-wide flag skips it for good.
            if (Build.VERSION.SDK_INT >= 29) {
                view.suppressLayout(suppressed)
            } else if (suppressLayoutSupported) {
                try {
                    view.suppressLayout(suppressed)
                } catch (_: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        fun bucketDurationLabel(durationMs: Int): String {
            // Integer division truncates, so 3 min 59 s gives 3 and lands in "3min". Anything over
            // 10 whole minutes becomes "20min".
            val minutes = durationMs / 60_000
            return when {
                minutes <= 3 -> "3min"
                minutes <= 5 -> "5min"
                minutes <= 8 -> "8min"
                minutes <= 10 -> "10min"
                else -> "20min"
            }
        }

        fun isNoveltyMode(config: JourneyConfig): Boolean {
            return FileStorageHelper.noveltyEnabled &&
                config.intent == AffirmationsDetailComponent.NOVELTY
        }

        fun isFemaleProfile(profile: UserProfile, toggles: VoicePersonaToggles): Boolean {
            // Any one of three signals is enough. Here a "female" gender counts even when the
            // preference is "pm", unlike in resolveVoiceGender.
            return profile.gender?.lowercase() == "female" ||
                profile.iVoicePreference.lowercase() == "ff" ||
                (!toggles.pmEnabled && toggles.sfEnabled)
        }

        fun resolveVoiceGender(profile: UserProfile, toggles: VoicePersonaToggles): String? {
            val pref = profile.iVoicePreference.lowercase()
            // Precedence: explicit preference first, then toggles when exactly one is on, then
            // profile gender, which may be null.
            return when {
                pref == "ff" -> "female"
                pref == "pm" -> "male"
                !toggles.pmEnabled && toggles.sfEnabled -> "female"
                toggles.pmEnabled && !toggles.sfEnabled -> "male"
                else -> profile.gender
            }
        }

        fun resolveTier(config: JourneyConfig): ArchetypePreset =
            if (config.neuroacousticArchetype == Density2.HEAVY) ArchetypePreset.DEEPWELL
            else ArchetypePreset.TIDE

        fun createSeedConfig(
            motionPattern: MotionPattern,
            murmurationMode: MurmurationMode,
            densityMode: DensityMode,
            d9Schedule: D9Schedule,
            whisper: WhisperState
        ): NuggetAcousticPlan {
            // Base-31 polynomial over the ordinals, so the same choices always give the same seed.
            // Seeds stay distinct while every ordinal is below 31, and reordering enum constants
            // changes them.
            val seed = (((motionPattern.ordinal * 31L + murmurationMode.ordinal) * 31L +
                densityMode.ordinal) * 31L + d9Schedule.ordinal) * 31L + whisper.ordinal
            return NuggetAcousticPlan(
                motionPattern = motionPattern,
                murmurationMode = murmurationMode,
                densityMode = densityMode,
                d9Schedule = d9Schedule,
                whisper = whisper,
                seed = seed
            )
        }

        fun describeNotificationSettings(settings: NotificationSettings): String {
            if (!settings.enabled) return "Notifications disabled"

            val quietHoursText = if (settings.quietHoursEnabled) {
                " (excluding ${settings.quietStart} - ${settings.quietEnd})"
            } else ""

            return when (settings.mode) {
                NotificationSettings.Mode.INTERVAL ->
                    "Notifications every ${settings.intervalHours} hour(s)$quietHoursText"
                NotificationSettings.Mode.FIXED_COUNT -> {
                    // No quiet-hours suffix in this mode, because the computed times already lie
                    // inside the allowed window.
                    val times = computeReminderTimes(settings).joinToString(", ") { it.toString() }
                    "${settings.timesPerDay} times per day at: $times"
                }
                NotificationSettings.Mode.CUSTOM_TIMES ->
                    "Custom times: ${settings.customTimes.joinToString(", ") { it }}$quietHoursText"
            }
        }

        fun computeReminderTimes(settings: NotificationSettings): List<LocalTime> {
            val count = settings.timesPerDay
            if (count <= 0) return emptyList()

            val start = if (settings.quietHoursEnabled) {
                // Throws DateTimeParseException unless the string is HH:mm.
                LocalTime.parse(settings.quietEnd, DateTimeFormatter.ofPattern("HH:mm"))
            } else {
                LocalTime.of(7, 0)
            }

            val end = if (settings.quietHoursEnabled) {
                LocalTime.parse(settings.quietStart, DateTimeFormatter.ofPattern("HH:mm"))
            } else {
                LocalTime.of(22, 0)
            }

            val startMinutes = start.hour * 60 + start.minute
            val endMinutes = end.hour * 60 + end.minute
            // The window runs from quietEnd to quietStart and wraps past midnight when the end is
            // not after the start. Equal times give a full 1440 minutes. Without quiet hours the
            // window is 07:00 to 22:00, which is 900 minutes.
            val totalMinutes = (if (endMinutes > startMinutes) endMinutes else endMinutes + 24 * 60) - startMinutes
            // Each time sits in the middle of its slice. Example: 3 per day over 900 minutes gives
            // an interval of 300 and times 09:30, 14:30 and 19:30. If count exceeds the window,
            // interval is 0 and every time equals the start.
            val interval = totalMinutes / count

            return List(count) { index ->
                val minuteOfDay = (startMinutes + index * interval + interval / 2) % (24 * 60)
                LocalTime.of(minuteOfDay / 60, minuteOfDay % 60)
            }
        }

        fun rescheduleAffirmations(context: Context, settings: NotificationSettings) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork("DAILY_AFFIRMATION")

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            settings.customTimes.forEach { timeStr ->
                try {
                    val localTime = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"))
                    // One PendingIntent per minute of the day, for example 07:30 gives 730. The
                    // action is the same for all of them, so this request code is what tells them
                    // apart.
                    val requestCode = localTime.hour * 100 + localTime.minute
                    val intent = Intent(context, AffirmationAlarmReceiver::class.java).apply {
                        action = "com.dalsatro.app.AFFIRMATION_ALARM"
                    }
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // Extras do not take part in PendingIntent matching. This bare intent
                    // therefore still matches one scheduled with a time_tag extra at the same
                    // time. Only times derived from the settings passed in are cancelled.
                    alarmManager.cancel(pendingIntent)
                } catch (_: Exception) {
                }
            }

            // computeReminderTimes runs whatever the mode, so a malformed quiet-hours string
            // throws here; it is not caught.
            computeReminderTimes(settings).forEach { calculatedTime ->
                val requestCode = calculatedTime.hour * 100 + calculatedTime.minute
                val intent = Intent(context, AffirmationAlarmReceiver::class.java).apply {
                    action = "com.dalsatro.app.AFFIRMATION_ALARM"
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                alarmManager.cancel(pendingIntent)
            }

            if (!settings.enabled) return

            when (settings.mode) {
                NotificationSettings.Mode.INTERVAL -> {
                    val workRequest = PeriodicWorkRequestBuilder<AffirmationWorker>(
                        settings.intervalHours.toLong(),
                        TimeUnit.HOURS
                    )
                        .addTag("DAILY_AFFIRMATION")
                        .build()
                    WorkManager.getInstance(context).enqueue(workRequest)
                }
                NotificationSettings.Mode.FIXED_COUNT -> {
                    computeReminderTimes(settings).forEach { reminderTime ->
                        scheduleAffirmationAlarm(context, reminderTime)
                    }
                }
                NotificationSettings.Mode.CUSTOM_TIMES -> {
                    settings.customTimes.forEach { timeStr ->
                        try {
                            val localTime = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"))
                            scheduleAffirmationAlarm(context, localTime)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }

        fun scheduleAffirmationAlarm(context: Context, time: LocalTime) {
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // On Android 12 and later, without exact-alarm permission, this opens the system
            // settings screen and schedules nothing for this time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!alarmMgr.canScheduleExactAlarms()) {
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                        data = Uri.parse("package:${context.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                    Toast.makeText(
                        context,
                        "Please allow exact alarms for precise notification timing",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }

            val now = LocalDateTime.now()
            // A time already past today is moved to tomorrow; a time equal to now is kept. atZone
            // applies the system default zone, including daylight-saving gaps.
            var target = LocalDateTime.of(LocalDate.now(), time)
            if (target.isBefore(now)) target = target.plusDays(1)
            val triggerMillis = target.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            val requestCode = time.hour * 100 + time.minute
            val intent = Intent(context, AffirmationAlarmReceiver::class.java).apply {
                action = "com.dalsatro.app.AFFIRMATION_ALARM"
                putExtra("time_tag", "TIME_$time")
            }
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            try {
                alarmMgr.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerMillis,
                    pendingIntent
                )
            } catch (e: SecurityException) {
                // setExactAndAllowWhileIdle can still throw SecurityException. setAlarmClock is
                // tried next, and if that fails too, the only signal is the toast.
                try {
                    val alarmClockInfo = AlarmManager.AlarmClockInfo(triggerMillis, pendingIntent)
                    alarmMgr.setAlarmClock(alarmClockInfo, pendingIntent)
                } catch (e2: Exception) {
                    Toast.makeText(
                        context,
                        "Failed to schedule notification: ${e2.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        @JvmStatic
        fun multiplyShiftRound(bits: Int, value: BigInteger, multiplier: BigInteger): BigInteger {
            val isNegative = multiplier.signum() < 0
            val product = value.multiply(multiplier.abs())
            // Bit bits-1 is the highest discarded bit; when it is set, the discarded part is at
            // least half. bits must be at least 1, or testBit throws. Rounding is done on the
            // magnitude and the multiplier's sign is applied last.
            var rounded = product.testBit(bits - 1)
            var quotient = product.shiftRight(bits)
            if (rounded) {
                quotient = quotient.add(RoundingConstants.HALF_ONE)
            }
            return if (isNegative) quotient.negate() else quotient
        }

        @JvmStatic
        fun isPointOnCurve(x: BigInteger, y: BigInteger, spec: ECParameterSpec): Boolean {
            val curve = spec.curve
            val a = curve.a
            val b = curve.b
            // Only prime-field curves are handled; a binary-field curve throws ClassCastException
            // at this cast. The check tests only y² ≡ x³ + ax + b mod p.
            val p = (curve.field as ECFieldFp).p
            val lhs = y.pow(2).mod(p)
            val rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p)
            return lhs == rhs
        }

        @JvmStatic
        fun isZero(values: LongArray): Boolean {
            // Reads exactly the first 9 entries, so shorter arrays throw.
            for (i in 0 until 9) {
                if (values[i] != 0L) return false
            }
            return true
        }

        /**
         * The block runs lazily, advancing only as the iterator is pulled.
         */
        fun <T> startChildCoroutine(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

        @JvmStatic
        fun checkRange(start: Int, end: Int, length: Int) {
            // Valid only when 0 ≤ start ≤ end ≤ length. Example: start 2, end 1, length 5 gives
            // "end index (1) must not be less than start index (2)".
            if (start < 0 || end < start || end > length) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > length) {
                        outOfBoundsMessage(start, length, "start index")
                    } else if (end < 0 || end > length) {
                        outOfBoundsMessage(end, length, "end index")
                    } else {
                        RandomFactory.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    }
                )
            }
        }

        fun checkIndex(index: Int, size: Int) {
            if (index !in 0 until size) {
                val message = if (index < 0) {
                    RandomFactory.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    // A negative size raises IllegalArgumentException, not
                    // IndexOutOfBoundsException, but only when the index is not negative.
                    throw IllegalArgumentException(TextBuilders.concatIntSuffix("negative size: ", size))
                } else {
                    RandomFactory.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        fun outOfBoundsMessage(index: Int, length: Int, name: String): String {
            return if (index < 0) {
                RandomFactory.lenientFormat("%s (%s) must not be negative", name, index)
            } else if (length < 0) {
                throw IllegalArgumentException(TextBuilders.concatIntSuffix("negative size: ", length))
            } else {
                RandomFactory.lenientFormat("%s (%s) must not be greater than size (%s)", name, index, length)
            }
        }

        @JvmStatic
        fun copyLongsAt(start: Int, src: LongArray, dst: LongArray) {
            // Copies exactly 9 entries; dst must have room from start to start + 8.
            dst[start] = src[0]
            dst[start + 1] = src[1]
            dst[start + 2] = src[2]
            dst[start + 3] = src[3]
            dst[start + 4] = src[4]
            dst[start + 5] = src[5]
            dst[start + 6] = src[6]
            dst[start + 7] = src[7]
            dst[start + 8] = src[8]
        }

        /**
         * Constant-time modular inverse of [modulus] modulo the odd [input], computed with
         * 30-bit divstep batches on 30-bit limbs. Returns -1 when the inverse exists, else 0.
         */
        fun computeInverse(input: IntArray?, modulus: IntArray?, result: IntArray?): Int {
            // numBits is the bit length of input, for example 8 words with a set top bit gives 256
            // bits and (256 + 29) / 30 = 9 limbs. The top word must be non-zero or the length is
            // undercounted.
            val length = input!!.size
            val numBits = (length shl 5) - Integer.numberOfLeadingZeros(input[length - 1])
            val neededLimbSize = (numBits + 29) / 30
            val d = IntArray(neededLimbSize)
            val e = IntArray(neededLimbSize)
            val f = IntArray(neededLimbSize)
            val g = IntArray(neededLimbSize)
            val m = IntArray(neededLimbSize)
            e[0] = 1
            splitIntoLimbs(numBits, modulus!!, g)
            splitIntoLimbs(numBits, input, m)
            System.arraycopy(m, 0, f, 0, neededLimbSize)
            val shift1 = m[0]
            // Newton steps for the inverse of m[0] modulo 2^32. m[0] is odd, so m[0]*m[0] ≡ 1 mod
            // 8 and m[0] is its own inverse to 3 bits. Each x*(2 - a*x) step doubles the correct
            // bits (3, 6, 12, 24, 48), so shift16 * m[0] ≡ 1 in the low 32 bits.
            val shift2 = (2 - shift1 * shift1) * shift1
            val shift4 = (2 - shift1 * shift2) * shift2
            val shift8 = (2 - shift1 * shift4) * shift4
            val shift16 = (2 - shift1 * shift8) * shift8
            // Upper bound on the number of divsteps. The loop runs them 30 at a time, so the total
            // done is the next multiple of 30 at or above num30s.
            val num30s = (numBits * 49 + (if (numBits < 46) 80 else 47)) / 17
            var delta = -1
            var i = 0
            while (i < num30s) {
                var f0 = f[0]
                var g0 = g[0]
                var q = 0
                var r = 1
                var u = 1
                var v = 0
                for (j in 0 until 30) {
                    // c1 is all ones when delta is negative, and c2 is all ones when g0 is odd.
                    // Every step is done with masks rather than branches, so the work never
                    // depends on the data.
                    val c1 = delta shr 31
                    val c2 = -(g0 and 1)
                    val x = g0 + (((f0 xor c1) - c1) and c2)
                    q += ((u xor c1) - c1) and c2
                    r += ((v xor c1) - c1) and c2
                    val c3 = c1 and c2
                    // c3 is set only when both a swap and a subtraction happen. With c3 zero,
                    // delta drops by 1; with c3 set, it becomes -delta - 1. On a swap, f0 += x
                    // leaves f0 equal to the old g0.
                    delta = (delta xor c3) - (c3 + 1)
                    f0 += x and c3
                    g0 = x shr 1
                    // u and v double on every step, so after 30 steps the matrix (u, v, q, r)
                    // holds 2^30 times the real transition.
                    u = (u + (q and c3)) shl 1
                    v = (v + (c3 and r)) shl 1
                }
                val uvTemp = intArrayOf(u, v, q, r)
                // Applies the batch matrix to (d, e) modulo m; montgomeryReduce divides by 2^30 to
                // undo the scaling above. f and g are then updated with the same matrix.
                montgomeryReduce(neededLimbSize, d, e, uvTemp, shift16, m)
                montgomeryMulAdd(neededLimbSize, f, g, uvTemp)
                i += 30
            }
            // f ends as +1 or -1 when an inverse exists. It is made non-negative here, and d is
            // flipped by the same sign.
            val last = neededLimbSize - 1
            val signF = f[last] shr 31
            var carry = 0
            for (j in 0 until last) {
                val sum = (f[j] xor signF) - signF + carry
                f[j] = sum and 0x3fffffff
                carry = sum shr 30
            }
            f[last] = (f[last] xor signF) - signF + carry
            // d may lie in (-2m, m). Adding m when it is negative, negating with f's sign, then
            // adding m again when negative leaves d in [0, m).
            val signD = d[last] shr 31
            carry = 0
            for (j in 0 until last) {
                val sum = ((d[j] + (m[j] and signD)) xor signF) - signF + carry
                d[j] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = ((d[last] + (signD and m[last])) xor signF) - signF + carry
            val signD2 = d[last] shr 31
            carry = 0
            for (j in 0 until last) {
                val sum = d[j] + (m[j] and signD2) + carry
                d[j] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = d[last] + (signD2 and m[last]) + carry
            repackLimbs(numBits, d, result!!)
            // fBits is zero only when f is exactly 1 in every limb.
            var fBits = f[0] xor 1
            for (j in 1 until neededLimbSize) {
                fBits = fBits or f[j]
            }
            // ((x & 1) | (x >>> 1)) - 1 is negative only when x is zero. That gives an all-ones
            // mask without a branch.
            val fIsOneMask = ((fBits and 1) or (fBits ushr 1)) - 1
            var gBits = 0
            for (j in 0 until neededLimbSize) {
                gBits = gBits or g[j]
            }
            // -1 only when f == 1 and g == 0, meaning gcd 1 and the result in d is valid; 0
            // otherwise. requireInverse relies on the 0.
            return (fIsOneMask and (((gBits ushr 1) or (gBits and 1)) - 1)) shr 31
        }

        /** Variable-time variant of [computeInverse]; returns false when no inverse exists. */
        fun tryComputeInverse(input: IntArray?, modulus: IntArray?, result: IntArray?): Boolean {
            val length = input!!.size
            val numBits = (length shl 5) - Integer.numberOfLeadingZeros(input[length - 1])
            val neededLimbSize = (numBits + 29) / 30
            val d = IntArray(neededLimbSize)
            val e = IntArray(neededLimbSize)
            val f = IntArray(neededLimbSize)
            val g = IntArray(neededLimbSize)
            val m = IntArray(neededLimbSize)
            e[0] = 1
            splitIntoLimbs(numBits, modulus!!, g)
            splitIntoLimbs(numBits, input, m)
            System.arraycopy(m, 0, f, 0, neededLimbSize)
            val last = neededLimbSize - 1
            // Starting delta is set from how far g's bit length falls short of numBits, so early
            // steps skip leading zero bits.
            var delta = -1 - (Integer.numberOfLeadingZeros(g[last] or 1) - (neededLimbSize * 30 + 2 - numBits))
            val shift1 = m[0]
            val shift2 = (2 - shift1 * shift1) * shift1
            val shift4 = (2 - shift1 * shift2) * shift2
            val shift8 = (2 - shift1 * shift4) * shift4
            val shift16 = (2 - shift1 * shift8) * shift8
            val num30s = (numBits * 49 + (if (numBits < 46) 80 else 47)) / 17
            var len = neededLimbSize
            var i = 0
            // Stops as soon as g is zero instead of running all num30s steps. Hitting the bound
            // first is reported as no inverse.
            while (!RandomFactory.isZeroLimbs(len, g)) {
                if (i >= num30s) {
                    return false
                }
                i += 30
                var f0 = f[0]
                var g0 = g[0]
                var u = 1
                var bitsLeft = 30
                var q = 0
                var v = 0
                var r = 1
                while (true) {
                    // OR-ing in ones from bit bitsLeft upward caps the trailing-zero count at
                    // bitsLeft. A batch therefore never consumes more than 30 bits.
                    val zeros = Integer.numberOfTrailingZeros(g0 or (-1 shl bitsLeft))
                    var gShifted = g0 shr zeros
                    val uShifted = u shl zeros
                    v = v shl zeros
                    delta -= zeros
                    bitsLeft -= zeros
                    // Batch finished: the matrix is applied to full-width d, e and to only the
                    // live len limbs of f, g.
                    if (bitsLeft <= 0) {
                        val uvTemp = intArrayOf(uShifted, v, q, r)
                        montgomeryReduce(neededLimbSize, d, e, uvTemp, shift16, m)
                        montgomeryMulAdd(len, f, g, uvTemp)
                        val top = len - 1
                        val fTop = f[top]
                        val gTop = g[top]
                        val below = len - 2
                        // Drop the top limb once both values fit into one limb fewer
                        if (((below shr 31) or ((fTop shr 31) xor fTop) or ((gTop shr 31) xor gTop)) == 0) {
                            f[below] = (fTop shl 30) or f[below]
                            g[below] = g[below] or (gTop shl 30)
                            len--
                        }
                        break
                    }
                    val addend: Int
                    val w: Int
                    if (delta < 0) {
                        delta = -delta
                        val negF = -f0
                        val negV = -v
                        addend = -uShifted
                        var limit = delta + 1
                        if (limit > bitsLeft) {
                            limit = bitsLeft
                        }
                        // w clears up to `limit` low bits of g in one step, and the mask also caps
                        // it at 6 bits. The other branch caps it at 4 bits. limit never exceeds
                        // delta + 1 or the bits left in the batch.
                        w = ((gShifted * gShifted - 2) * (gShifted * negF)) and ((-1 ushr (32 - limit)) and 0x3f)
                        v = r
                        r = negV
                        f0 = gShifted
                        gShifted = negF
                    } else {
                        var limit = delta + 1
                        if (limit > bitsLeft) {
                            limit = bitsLeft
                        }
                        w = ((-1 ushr (32 - limit)) and 0xf) and (-(f0 + (((f0 + 1) and 4) shl 1)) * gShifted)
                        addend = q
                        q = uShifted
                    }
                    g0 = f0 * w + gShifted
                    r += w * v
                    u = q
                    q = q * w + addend
                }
            }
            // Same normalisation as computeInverse, but with branches, since this variant is
            // variable-time.
            val signF = f[len - 1] shr 31
            var signD = d[last] shr 31
            if (signD < 0) {
                signD = addLimbs(neededLimbSize, d, m)
            }
            if (signF < 0) {
                signD = negate(neededLimbSize, d)
                negate(len, f)
            }
            if (!RandomFactory.isOneLimbs(len, f)) {
                return false
            }
            if (signD < 0) {
                addLimbs(neededLimbSize, d, m)
            }
            repackLimbs(numBits, d, result!!)
            return true
        }

        fun requireInverse(input: IntArray, modulus: IntArray, result: IntArray) {
            if (computeInverse(input, modulus, result) == 0) {
                throw ArithmeticException("Inverse does not exist.")
            }
        }

        /** Adds [b] to [a] limb by limb and returns the sign of the top limb. */
        fun addLimbs(neededLimbSize: Int, a: IntArray, b: IntArray): Int {
            val last = neededLimbSize - 1
            var carry = 0
            for (i in 0 until last) {
                val sum = a[i] + b[i] + carry
                a[i] = 0x3fffffff and sum
                carry = sum shr 30
            }
            a[last] = a[last] + b[last] + carry
            return a[last] shr 30
        }

        /**
         * Two's-complement negation on 30-bit limbs. The top limb keeps the full signed value, and
         * the return is its sign word.
         */
        fun negate(neededLimbSize: Int, a: IntArray): Int {
            var carry = 0
            var i: Int
            i = 0
            while (i < neededLimbSize - 1) {
                carry -= a[i]
                a[i] = 0x3fffffff and carry
                carry = carry shr 30
                i++
            }
            carry -= a[i]
            a[i] = carry
            carry = carry shr 30
            return carry
        }

        /** Splits a little-endian 32-bit word array into 30-bit limbs. */
        fun splitIntoLimbs(numBits: Int, input: IntArray, result: IntArray) {
            // Produces ceil(numBits / 30) limbs from ceil(numBits / 32) words; result must hold
            // that many. Example: 64 bits gives limbs of 30, 30 and 4 bits from 2 words.
            var bits = numBits
            var tbits = 0
            var t = 0L
            var idx = 0
            var n = 0
            while (bits > 0) {
                if (tbits < Math.min(30, bits)) {
                    t = t or ((input[idx].toLong() and 0xffffffffL) shl tbits)
                    tbits += 32
                    idx++
                }
                result[n++] = t.toInt() and 0x3fffffff
                t = t ushr 30
                tbits -= 30
                bits -= 30
            }
        }

        /** Packs 30-bit limbs back into 32-bit words. */
        fun repackLimbs(numBits: Int, result: IntArray, output: IntArray) {
            // Reverse of splitIntoLimbs; output needs ceil(numBits / 32) words. The top limb must
            // already be non-negative, or its sign bits spill into the last word.
            var bits = numBits
            var idx = 0
            var t = 0L
            var o = 0
            var tbits = 0
            while (bits > 0) {
                while (tbits < Math.min(32, bits)) {
                    t = t or (result[idx].toLong() shl tbits)
                    tbits += 30
                    idx++
                }
                output[o++] = t.toInt()
                t = t ushr 32
                tbits -= 32
                bits -= 32
            }
        }

        /**
         * Computes (u*d + v*e) and (q*d + r*e) plus multiples of m chosen so the low 30 bits
         * cancel, then shifts right by 30. This keeps d and e congruent to the true values times
         * 2^-30 modulo m. inv must be the inverse of m[0] modulo 2^30 or better.
         */
        fun montgomeryReduce(
            neededLimbSize: Int,
            v0_f: IntArray,
            v1_g: IntArray,
            uvTemp: IntArray,
            inv: Int,
            m: IntArray
        ) {
            val u = uvTemp[0]
            val v = uvTemp[1]
            val q = uvTemp[2]
            val r = uvTemp[3]
            val last = neededLimbSize - 1
            val signD = v0_f[last] shr 31
            val signE = v1_g[last] shr 31
            // When d or e is negative, m times the matching coefficients is added, so the result
            // stays within a bounded range.
            val md = (u and signD) + (v and signE)
            val me = (signD and q) + (signE and r)
            val m0 = m[0].toLong()
            val d0 = v0_f[0].toLong()
            val e0 = v1_g[0].toLong()
            val cd0 = v.toLong() * e0 + u.toLong() * d0
            val ce0 = e0 * r.toLong() + d0 * q.toLong()
            // Chooses mdFull so that m0*mdFull + cd0 is divisible by 2^30. Dropping the low limb
            // is then exact.
            val mdFull = (md - ((cd0.toInt() * inv + md) and 0x3fffffff)).toLong()
            val meFull = (me - ((ce0.toInt() * inv + me) and 0x3fffffff)).toLong()
            var ce = (m0 * meFull + ce0) shr 30
            var cd = (m0 * mdFull + cd0) shr 30
            for (i in 1 until neededLimbSize) {
                val di = v0_f[i].toLong()
                val ei = v1_g[i].toLong()
                val mi = m[i].toLong()
                val nextD = NumericOps.multiplyAdd(mi, mdFull, v.toLong() * ei + u.toLong() * di, cd)
                val nextE = NumericOps.multiplyAdd(mi, meFull, ei * r.toLong() + di * q.toLong(), ce)
                v0_f[i - 1] = nextD.toInt() and 0x3fffffff
                cd = nextD shr 30
                v1_g[i - 1] = nextE.toInt() and 0x3fffffff
                ce = nextE shr 30
            }
            v0_f[last] = cd.toInt()
            v1_g[last] = ce.toInt()
        }

        /**
         * Same matrix step for f and g without the modulus. Here the low 30 bits of each
         * combination are zero by construction, so the shift drops only zeros.
         */
        fun montgomeryMulAdd(neededLimbSize: Int, v0_f: IntArray, v1_g: IntArray, uvTemp: IntArray) {
            val u = uvTemp[0].toLong()
            val v = uvTemp[1].toLong()
            val q = uvTemp[2].toLong()
            val r = uvTemp[3].toLong()
            val f0 = v0_f[0].toLong()
            val g0 = v1_g[0].toLong()
            var cf = (v * g0 + u * f0) shr 30
            var cg = (g0 * r + f0 * q) shr 30
            for (i in 1 until neededLimbSize) {
                val fi = v0_f[i].toLong()
                val gi = v1_g[i].toLong()
                val nextF = NumericOps.multiplyAdd(v, gi, u * fi, cf)
                val nextG = NumericOps.multiplyAdd(r, gi, q * fi, cg)
                v0_f[i - 1] = nextF.toInt() and 0x3fffffff
                v1_g[i - 1] = 0x3fffffff and nextG.toInt()
                cg = nextG shr 30
                cf = nextF shr 30
            }
            v0_f[neededLimbSize - 1] = cf.toInt()
            v1_g[neededLimbSize - 1] = cg.toInt()
        }

        @Composable
        fun rememberActivityLauncher(
            contract: ResultContract<Any?, Any?>,
            onResult: (Any?) -> Unit
        ): PermissionLauncher {
            // The latest contract and callback are read through state, so a new lambda does not
            // re-register. A new contract object still does, because contract is an effect key.
            val originalContract = rememberUpdatedState(contract)
            val originalOnResult = rememberUpdatedState(onResult)
            // rememberSaveable keeps the registry key across recreation, so a result delivered
            // after the activity is rebuilt reaches the same registration.
            val activityResultRegistryKey = rememberSaveable { UUID.randomUUID().toString() }
            val activityResultRegistryOwner = ActivityLocals.currentActivity()
                ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")

            val registry = activityResultRegistryOwner.activityResultRegistry
            val activityResultHolder = remember { ActivityResultHolder() }
            val permissionLauncher = remember { PermissionLauncher(activityResultHolder, originalContract) }

            DisposableEffect(
                registry,
                activityResultRegistryKey,
                contract,
                DisposableEffectBody(
                    activityResultHolder,
                    registry,
                    activityResultRegistryKey,
                    contract,
                    originalOnResult,
                    1
                )
            )

            return permissionLauncher
        }

        suspend fun fetchVoiceUnlockStatus(apiClient: ApiClient, handler: ActionHandler?) {
            // A cached unlock skips the network call. This code only ever writes true and never
            // clears it.
            if (handler!!.prefs.getBoolean("unlocked", false)) return
            val json = TextBuilders.newJsonObject(apiClient)
            json.put("device_id_hash", apiClient.deviceIdHasher.hash())
            json.put("billing_platform", "direct")
            val result = apiClient.postJson("/api/v1/voice-journey/status", json, ApiResponseMapper(21))
            // data is assumed to be a Boolean; anything else throws ClassCastException.
            if (result is SuccessResult && (result.data as Boolean)) {
                handler.prefs.edit().putBoolean("unlocked", true).apply()
            }
        }

        fun createObservableFlow(
            db: androidx.work.impl.WorkDatabase_Impl,
            inTransaction: Boolean,
            tables: Array<String>,
            callable: Callable<*>
        ): kotlinx.coroutines.flow.Flow<*> {
            return AppHelpers.observeTables(db, inTransaction, tables, LambdaDispatcher(callable, 6))
        }

        fun fillUniqueCandidates(
            selected: ArrayList<Segment>,
            allSegments: ArrayList<Segment>,
            usedIds: LinkedHashSet<String>,
            target: Int
        ) {
            if (selected.size >= target) return
            // selected is filled in place up to target. Ids already present, or duplicated in
            // allSegments, are added once.
            val selectedIds = selected.map { it.segmentId }.toHashSet()
            val ranked = allSegments.sortedWith(SortingComparator(usedIds, 10))
            for (candidate in ranked) {
                if (selected.size >= target) break
                if (selectedIds.add(candidate.segmentId)) {
                    selected.add(candidate)
                }
            }
        }

        fun pickDistinctCandidates(
            library: ArrayList<Segment>,
            call: Segment,
            limit: Int
        ): List<Segment> {
            if (limit <= 0) return emptyList()

            val filtered = library.filterNot {
                it.segmentId == call.segmentId || it.affirmationId == call.affirmationId
            }

            // The first occurrence of each id wins, in library order.
            return filtered
                .distinctBy { it.segmentId }
                .take(limit)
        }

        /**
         * Places each segment at the latest start that still fits before [windowEndMs], using the
         * placement templates round-robin; segments starting less than 8 s into the window are skipped.
         */
        fun placeSegmentsInWindow(
            segments: List<Segment>,
            templates: ArrayList<SegmentPlacement>,
            windowStartMs: Int,
            windowEndMs: Int,
            offsetMs: Int
        ): List<SegmentPlacement> {
            if (segments.isEmpty()) return emptyList()

            return segments.mapIndexedNotNull { index, segment ->
                val template = templates.getOrNull(index % templates.size.coerceAtLeast(1))
                val duration = segment.durationMs.coerceAtLeast(1)
                // Example: window 0 to 30000, offset 10000, duration 5000 places at 10000–15000. A
                // 25000 ms segment starts at 5000, under 8000, so it is skipped. With no
                // templates, nothing is placed.
                val start = Math.min(windowStartMs + offsetMs, windowEndMs - duration)
                var placement: SegmentPlacement? = null
                if (start >= windowStartMs + 8000) {
                    val end = start + duration
                    if (end <= windowEndMs && template != null) {
                        placement = template.copy(segment = segment, startMs = start, endMs = end)
                    }
                }
                placement
            }
        }

        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> builder.append(transform(element))
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        /** Scales [bitmap] to cover [width] x [height] and crops the centre. */
        fun centerCropScaled(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            if (bitmap.width == width && bitmap.height == height) return bitmap
            // Example: 400x300 into 200x200 gives a scale of 0.667 and 266x200 scaled, then crops
            // at x = 33. Truncation can fall a pixel short, so sizes are raised to the target.
            val scale = Math.max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            var scaledWidth = (bitmap.width * scale).toInt()
            if (scaledWidth < width) scaledWidth = width
            var scaledHeight = (bitmap.height * scale).toInt()
            if (scaledHeight < height) scaledHeight = height
            val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            val x = ((scaledWidth - width) / 2).coerceAtLeast(0)
            val y = ((scaledHeight - height) / 2).coerceAtLeast(0)
            val cropped = Bitmap.createBitmap(
                scaled,
                x,
                y,
                if (width > scaledWidth) scaledWidth else width,
                if (height > scaledHeight) scaledHeight else height
            )
            // createScaledBitmap or createBitmap may return their input. Only an intermediate
            // distinct from both the source and the result is recycled.
            if (scaled !== bitmap && scaled !== cropped) {
                scaled.recycle()
            }
            return cropped
        }

        fun writeByteArrayField(parcel: Parcel, fieldId: Int, value: ByteArray?) {
            // A null field writes nothing at all, so a reader sees it as absent rather than as
            // null.
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeByteArray(value)
            finishObjectHeader(parcel, start)
        }

        fun beginObjectHeader(parcel: Parcel, fieldId: Int): Int {
            // Marker with all ones in the upper 16 bits means a length word follows. The 0 is a
            // placeholder that finishObjectHeader patches, and the returned position is where the
            // payload begins.
            parcel.writeInt(fieldId or -0x10000)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            // start - 4 is the placeholder written by beginObjectHeader. The stored length counts
            // only the payload, not the two header words.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        fun writeIntPacked(parcel: Parcel, fieldId: Int, value: Int) {
            // value occupies the upper 16 bits and fieldId the lower 16. A value whose low 16 bits
            // are all ones reproduces the marker beginObjectHeader uses.
            parcel.writeInt((value shl 16) or fieldId)
        }

        fun writeStringField(parcel: Parcel, fieldId: Int, value: String?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        fun writeParcelableField(parcel: Parcel, fieldId: Int, value: Parcelable?, flags: Int) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            value.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        fun writeBundleField(parcel: Parcel, fieldId: Int, value: Bundle?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeBundle(value)
            finishObjectHeader(parcel, start)
        }

        fun writeIntArrayField(parcel: Parcel, fieldId: Int, value: IntArray?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeIntArray(value)
            finishObjectHeader(parcel, start)
        }

        fun writeParcelableArrayField(parcel: Parcel, fieldId: Int, value: Array<out Parcelable?>?, flags: Int) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            val count = value.size
            parcel.writeInt(count)
            for (i in 0 until count) {
                val item = value[i]
                // Each element is preceded by a word: 0 for null, otherwise the element's byte
                // length, patched in after writing. An element that writes no bytes therefore
                // reads back like a null one.
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                val lengthPos = parcel.dataPosition()
                parcel.writeInt(1)
                val contentStart = parcel.dataPosition()
                item.writeToParcel(parcel, flags)
                val contentEnd = parcel.dataPosition()
                parcel.setDataPosition(lengthPos)
                parcel.writeInt(contentEnd - contentStart)
                parcel.setDataPosition(contentEnd)
            }
            finishObjectHeader(parcel, start)
        }

        fun writeStringArrayField(parcel: Parcel, fieldId: Int, value: Array<String>?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeStringArray(value)
            finishObjectHeader(parcel, start)
        }

        fun writeParcelableListField(parcel: Parcel, fieldId: Int, value: List<Parcelable?>?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            val count = value.size
            parcel.writeInt(count)
            for (i in 0 until count) {
                val item = value[i]
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                val lengthPos = parcel.dataPosition()
                parcel.writeInt(1)
                val contentStart = parcel.dataPosition()
                // Elements here are always written with flags 0, unlike writeParcelableArrayField.
                item.writeToParcel(parcel, 0)
                val contentEnd = parcel.dataPosition()
                parcel.setDataPosition(lengthPos)
                parcel.writeInt(contentEnd - contentStart)
                parcel.setDataPosition(contentEnd)
            }
            finishObjectHeader(parcel, start)
        }

        fun writeIntListField(parcel: Parcel, fieldId: Int, value: List<Int>?) {
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            val count = value.size
            parcel.writeInt(count)
            for (i in 0 until count) {
                parcel.writeInt(value[i])
            }
            finishObjectHeader(parcel, start)
        }

        fun joinWithColon(prefix: String, suffix: String): String {
            return "$prefix:$suffix"
        }

        fun joinThreeWithColon(part1: String, part2: String, part3: String): String {
            return "$part1:$part2:$part3"
        }

        fun pickWeightedRandom(
            candidates: List<String>,
            rng: RandomBase,
            weightBy: (String) -> Float
        ): String? {
            if (candidates.isEmpty()) return null
            if (candidates.size == 1) return candidates[0]

            val weights = ArrayList<Double>()
            for (candidate in candidates) {
                // Weights are floored, so zero or negative weights still get a tiny chance, and
                // then squared. Weights 1 and 2 become 1 and 4, so the second is picked 80% of the
                // time.
                val weight = weightBy(candidate).coerceAtLeast(0.0001f)
                weights.add((weight * weight).toDouble())
            }

            // With equal weights the first candidate is always returned, not a random one.
            if (weights.isEmpty() || weights.all { it == weights[0] }) {
                return candidates[0]
            }

            val totalWeight = weights.sum()
            if (totalWeight <= 0.0) return candidates[0]
            var target = rng.nextDouble2() * totalWeight

            for (i in candidates.indices) {
                target -= weights[i]
                if (target <= 0) {
                    return candidates[i]
                }
            }

            // Reached only when floating-point rounding leaves target just above zero.
            return candidates.lastOrNull()
        }

        fun buildVolumeMap(
            trackInfo: FocusSelection?,
            affirmations: Map<String, *>,
            config: JourneyConfig
        ): Map<String, Float> {
            if (trackInfo == null) {
                return emptyMap()
            }
            val focusIds = trackInfo.affirmationIds
            if (focusIds.isEmpty()) {
                return emptyMap()
            }

            val focusedVolume = if (isNoveltyMode(config) && trackInfo.score < 0.5f) 1.4f else 1.3f

            // Only affirmations in both the map and the focus list get a volume.
            val filtered = affirmations.filterKeys { it in focusIds }
            val volumes = filtered.mapValues { focusedVolume }
            return volumes
        }

        fun findViewByIdRecursive(id: Int, view: View?): View? {
            if (view is ViewGroup) {
                val root = view
                val childCount = root.childCount
                for (i in 0 until childCount) {
                    val child = root.getChildAt(i)
                    // Only children are searched; the view's own id is never matched, and a
                    // non-ViewGroup gives null.
                    val result = child.findViewById<View>(id)
                    if (result != null) {
                        return result
                    }
                }
            }
            return null
        }

        fun walkParentViews(connection: InputConnection?, info: EditorInfo?, view: TextView?) {
            if (connection == null || info!!.hintText != null) return
            var parent = view!!.parent
            while (parent is View) {
                parent = parent.parent
            }
        }

        fun logRenderDiagnostics(
            verbose: Boolean,
            cycleIdx: Int,
            placements: List<SegmentPlacement>,
            decoded: Map<String, *>,
            nuggetStartMs: Long,
            whisperEnabled: Boolean,
            whisperApplied: Boolean,
            upbeat: Boolean,
            peak: Float
        ) {
            if (!verbose || cycleIdx != 0) return

            var missPcm = 0
            var outside = 0
            for (p in placements) {
                val seg = p.segment ?: continue
                val endMs = p.startMs - nuggetStartMs + seg.durationMs
                // Counts placements starting 27000 ms or more after nuggetStartMs, or ending at or
                // before it. The substrate id is exempt from the missing-PCM count.
                if (p.startMs - nuggetStartMs >= 27000 || endMs <= 0L) outside++
                if (seg.segmentId != "__entrainment_substrate__" && decoded[seg.segmentId] == null) {
                    missPcm++
                }
            }

            val firstSlot = placements.firstOrNull()
            val slotCount = placements.size
            val firstLayer = firstSlot?.layer
            val firstVoice = firstSlot?.segment?.voice
            val firstVolumeDb = firstSlot?.volume
            val msg = StringBuilder()
                .append("cycle=").append(cycleIdx)
                .append(" render slots=").append(slotCount)
                .append(" missingPcm=").append(missPcm)
                .append(" outsideNugget=").append(outside)
                .append(" whisperEnabled=").append(whisperEnabled)
                .append(" whisperProcessor=").append(whisperApplied)
                .append(" amplification=").append(upbeat)
                .append(" peak=").append(peak)
                .append(" firstLayer=").append(firstLayer)
                .append(" firstVoice=").append(firstVoice)
                .append(" firstVolumeDb=").append(firstVolumeDb)
                .toString()
            Logger2.log(msg)
        }
    }

    open fun getViewSlot(view: View?): Int = 0

    open fun getDefaultOffset(): Int = 0

    abstract fun isActive(): Boolean

    open fun onItemBound(index: Int, view: View?) {}

    abstract fun onSelectionChanged(index: Int)

    abstract fun onViewMoved(view: View?, dx: Int, dy: Int)

    abstract fun onViewDragged(view: View?, dragX: Float, dragY: Float)

    abstract fun setLocked(locked: Boolean)

    abstract fun setPlaybackPaused(paused: Boolean)

    abstract fun onViewTouched(index: Int, view: View?): Boolean

    abstract fun applyTransformation(value: TransformationMethod): TransformationMethod

    abstract fun adjustTimestamp(value: Long): Long

    abstract fun getChildSlot(index: Int, view: View?): Int

    abstract fun getChildSpan(index: Int, view: View?): Int

    abstract fun applyInputFilters(value: Array<InputFilter>): Array<InputFilter>
}
