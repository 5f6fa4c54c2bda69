/*
 * Collects stateless helpers in the companion object of an abstract class whose instance members
 * are view, selection and playback callbacks for subclasses to implement. The helpers cover
 * reminder scheduling, voice and journey choices, segment picking and placement, big-integer and
 * 30-bit-limb arithmetic, Parcel field writers, bitmap cropping and diagnostics logging. Reminder
 * settings flow through computeReminderTimes into describeNotificationSettings for display and
 * into rescheduleAffirmations, which first cancels earlier WorkManager work and alarms and only
 * then schedules new ones. Each Parcel writer must call beginObjectHeader before its payload and
 * finishObjectHeader after it, so the length can be patched in. Shared state is limited to the
 * suppressLayoutSupported flag and the "unlocked" preference used by fetchVoiceUnlockStatus.
 */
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
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.audio.spatial.DensityMode
import app.audio.spatial.MotionPattern
import app.audio.spatial.MurmurationMode
import app.audio4.TextBuilders
import app.insights.FocusSelection
import app.journey3.AffirmationsDetailComponent
import app.journey3.D9Schedule
import app.journey3.NeuroacousticArchetype
import app.journey3.JourneyConfig
import app.journey3.NuggetAcousticPlan
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.UserProfile
import app.journey3.VoicePersonaToggles
import app.journey3.WhisperState
import app.logging.Logger2
import app.pipeline.ArchetypePreset
import app.quickplay.ActionHandler
import app.ui2.NotificationSettings
import app.notify.settings.FrequencyMode
import app.random.RandomBase
import app.retention.support.FileStorageHelper
import app.billing2.ApiClient
import app.billing2.ApiResponseMapper
import app.billing2.SuccessResult
import com.dalsatro.app.AffirmationWorker
import com.dalsatro.app.notification.AffirmationAlarmReceiver
import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

abstract class AffirmationHelpers {

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_OFFSET = 0
        const val DEFAULT_LEVEL = 0
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_STYLE = 0

        /**
         * Process-wide flag: it starts true and is set to false after the first NoSuchMethodError,
         * so later calls on older devices skip the call instead of throwing and catching again.
         */
        var suppressLayoutSupported = true

        /**
         * From API 29 suppressLayout is called directly. Below that it is attempted once and
         * dropped for good if the method is missing, in which case the call does nothing.
         */
        fun setLayoutSuppressed(view: ViewGroup, suppressed: Boolean) {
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

        /**
         * Integer division floors to whole minutes before bucketing. For example 420000 ms gives 7
         * minutes, which becomes "8min", 30000 ms gives 0 and becomes "3min", and anything over 10
         * minutes becomes "20min".
         */
        fun bucketDurationLabel(durationMs: Int): String {
            val minutes = durationMs / 60_000
            return when {
                minutes <= 3 -> "3min"
                minutes <= 5 -> "5min"
                minutes <= 8 -> "8min"
                minutes <= 10 -> "10min"
                else -> "20min"
            }
        }

        /**
         * Both the global novelty switch and the journey intent must agree; either one alone gives
         * false.
         */
        fun isNoveltyMode(config: JourneyConfig): Boolean {
            return FileStorageHelper.noveltyEnabled &&
                config.journeyIntent == AffirmationsDetailComponent.NOVELTY
        }

        /**
         * True if any one of the three signals points to female, so it can disagree with
         * resolveVoiceGender. A profile with gender "female" and preference "pm" is true here but
         * resolves to "male" there.
         */
        fun isFemaleProfile(profile: UserProfile, toggles: VoicePersonaToggles): Boolean {
            return profile.gender?.lowercase() == "female" ||
                profile.iVoicePreference.lowercase() == "ff" ||
                (!toggles.pmEnabled && toggles.sfEnabled)
        }

        /**
         * Precedence is the explicit voice preference first, then a toggle pair where exactly one
         * toggle is on, then the stored profile gender, which may be null. With both toggles on or
         * both off and no "ff"/"pm" preference, the result falls through to profile.gender.
         */
        fun resolveVoiceGender(profile: UserProfile, toggles: VoicePersonaToggles): String? {
            val pref = profile.iVoicePreference.lowercase()
            return when {
                pref == "ff" -> "female"
                pref == "pm" -> "male"
                !toggles.pmEnabled && toggles.sfEnabled -> "female"
                toggles.pmEnabled && !toggles.sfEnabled -> "male"
                else -> profile.gender
            }
        }

        /**
         * Only the HEAVY archetype maps to DEEPWELL; every other archetype, present or added
         * later, gets TIDE.
         */
        fun resolveTier(config: JourneyConfig): ArchetypePreset =
            if (config.neuroacousticArchetype == NeuroacousticArchetype.HEAVY) ArchetypePreset.DEEPWELL
            else ArchetypePreset.TIDE

        fun createSeedConfig(
            motionPattern: MotionPattern,
            murmurationMode: MurmurationMode,
            densityMode: DensityMode,
            d9Schedule: D9Schedule,
            whisper: WhisperState
        ): NuggetAcousticPlan {
            // Combines the five enum ordinals as a base-31 polynomial in a Long, so the same
            // combination always gives the same seed. For example, ordinals 1,0,0,0,0 give 31^4 =
            // 923521, and 0,0,0,0,1 give 1.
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

            // The quiet-hours suffix is used for the interval and custom modes only. Times-per-day
            // text lists computed times that already avoid quiet hours.
            val quietHoursText = if (settings.quietHoursEnabled) {
                " (excluding ${settings.quietStart} - ${settings.quietEnd})"
            } else ""

            return when (settings.mode) {
                FrequencyMode.INTERVAL ->
                    "Notifications every ${settings.intervalHours} hour(s)$quietHoursText"
                FrequencyMode.TIMES_PER_DAY -> {
                    // LocalTime.toString prints whole-minute times as "HH:mm", for example
                    // "09:30".
                    val times = computeReminderTimes(settings).joinToString(", ") { it.toString() }
                    "${settings.timesPerDay} times per day at: $times"
                }
                FrequencyMode.CUSTOM_TIMES ->
                    "Custom times: ${settings.customTimes.joinToString(", ") { it }}$quietHoursText"
            }
        }

        /**
         * Spreads timesPerDay reminders evenly over the waking window and puts each one in the
         * middle of its slice. The window runs from 07:00 to 22:00 by default, or from quietEnd to
         * quietStart when quiet hours are on.
         */
        fun computeReminderTimes(settings: NotificationSettings): List<LocalTime> {
            val count = settings.timesPerDay
            if (count <= 0) return emptyList()

            val start = if (settings.quietHoursEnabled) {
                // Quiet hours reverse the roles: the window opens when quiet hours end and closes
                // when they start. A value not in "HH:mm" form throws DateTimeParseException to
                // the caller.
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
            // A window that crosses midnight gets a day added to its end. With quietStart 02:00
            // and quietEnd 10:00, start=600 and end=120+1440=1560, giving 960 minutes. Equal start
            // and end also take this branch and span a full 1440 minutes.
            val totalMinutes = (if (endMinutes > startMinutes) endMinutes else endMinutes + 24 * 60) - startMinutes
            // Integer division drops the remainder. If count exceeds totalMinutes the interval is
            // 0 and every reminder lands on the start minute.
            val interval = totalMinutes / count

            return List(count) { index ->
                val minuteOfDay = (startMinutes + index * interval + interval / 2) % (24 * 60)
                LocalTime.of(minuteOfDay / 60, minuteOfDay % 60)
            }
        }

        /**
         * Cancellation always runs before the enabled check, so disabling notifications still
         * clears earlier work and alarms. The request codes follow the hour*100+minute scheme that
         * scheduleAffirmationAlarm uses, for example 1430 for 14:30.
         */
        fun rescheduleAffirmations(context: Context, settings: NotificationSettings) {
            val workManager = WorkManager.getInstance(context)
            // Clears any periodic work from an earlier interval setting, whatever mode is chosen
            // now.
            workManager.cancelUniqueWork("DAILY_AFFIRMATION")

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Custom time strings that fail to parse are skipped silently, so one bad entry does
            // not stop the rest from being cancelled.
            settings.customTimes.forEach { timeStr ->
                try {
                    val localTime = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"))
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
                    // time. Alarms for other times are cancelled by the sweep further below.
                    alarmManager.cancel(pendingIntent)
                } catch (_: Exception) {
                }
            }

            // The same cancellation is repeated for the computed times of the current settings,
            // because alarms from times-per-day mode are not in customTimes.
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

            // Every request code a minute of the day can take is checked as well, so alarms
            // left from earlier settings are cancelled too.
            for (code in 0..2359) {
                val staleIntent = Intent(context, AffirmationAlarmReceiver::class.java).apply {
                    action = "com.dalsatro.app.AFFIRMATION_ALARM"
                }
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the sweep
                // only cancels alarms that are actually registered and creates no new
                // PendingIntents. Codes such as 99, which match no real minute, simply return
                // null.
                PendingIntent.getBroadcast(
                    context,
                    code,
                    staleIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                )?.let { alarmManager.cancel(it) }
            }

            // Rescheduling happens only after every old alarm and job is gone, so switching modes
            // cannot leave two schedules running.
            if (!settings.enabled) return

            when (settings.mode) {
                FrequencyMode.INTERVAL -> {
                    // REPLACE swaps out any pending work under the same unique name, and the tag
                    // matches the name cancelled at the top of this method.
                    val workRequest = PeriodicWorkRequestBuilder<AffirmationWorker>(
                        settings.intervalHours.toLong(),
                        TimeUnit.HOURS
                    )
                        .addTag("DAILY_AFFIRMATION")
                        .build()
                    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                        "DAILY_AFFIRMATION",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        workRequest
                    )
                }
                FrequencyMode.TIMES_PER_DAY -> {
                    computeReminderTimes(settings).forEach { reminderTime ->
                        scheduleAffirmationAlarm(context, reminderTime)
                    }
                }
                FrequencyMode.CUSTOM_TIMES -> {
                    // As in the cancel loop, unparseable custom times are skipped without notice.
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

        /**
         * Schedules a single wake-up broadcast at the next time the clock shows [time], today or
         * tomorrow. Its request code is hour*100+minute, the same code rescheduleAffirmations
         * later cancels.
         */
        fun scheduleAffirmationAlarm(context: Context, time: LocalTime) {
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ without the exact-alarm permission, no alarm of any kind is set. The
                // user is sent to the system settings screen and the method returns.
                if (!alarmMgr.canScheduleExactAlarms()) {
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                        data = Uri.parse("package:${context.packageName}")
                        // NEW_TASK is needed because the context may not be an Activity.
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
            var target = LocalDateTime.of(LocalDate.now(), time)
            // A time already past today rolls to tomorrow. At 15:00, a request for 09:30 fires at
            // 09:30 the next day, and a request for 16:00 fires today.
            if (target.isBefore(now)) target = target.plusDays(1)
            // The local date-time is turned into epoch millis in the device's default zone, which
            // is what RTC_WAKEUP expects.
            val triggerMillis = target.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            val requestCode = time.hour * 100 + time.minute
            val intent = Intent(context, AffirmationAlarmReceiver::class.java).apply {
                action = "com.dalsatro.app.AFFIRMATION_ALARM"
                // The tag holds LocalTime.toString, for example "TIME_09:30". FLAG_UPDATE_CURRENT
                // then replaces the extras of any PendingIntent that already has the same request
                // code.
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
                // tried next, then an inexact alarm; if that fails too, the only signal is the toast.
                try {
                    val alarmClockInfo = AlarmManager.AlarmClockInfo(triggerMillis, pendingIntent)
                    alarmMgr.setAlarmClock(alarmClockInfo, pendingIntent)
                } catch (e2: SecurityException) {
                    // setAlarmClock needs the same permission; use an inexact alarm
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent)
                } catch (e2: Exception) {
                    // Reached only when setAlarmClock throws something other than
                    // SecurityException.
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
            var rounded = product.testBit(bits - 1)
            var quotient = product.shiftRight(bits)
            if (rounded) {
                quotient = quotient.add(BigInteger.ONE)
            }
            return if (isNegative) quotient.negate() else quotient
        }

        @JvmStatic
        fun isPointOnCurve(x: BigInteger, y: BigInteger, spec: ECParameterSpec): Boolean {
            val curve = spec.curve
            val a = curve.a
            val b = curve.b
            val p = (curve.field as ECFieldFp).p
            val lhs = y.pow(2).mod(p)
            val rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p)
            return lhs == rhs
        }

        @JvmStatic
        fun isZero(values: LongArray): Boolean {
            for (i in 0 until 9) {
                if (values[i] != 0L) return false
            }
            return true
        }

        /**
         * The block runs lazily: it advances only when the returned iterator is asked for its next
         * element, and it pauses at each yield.
         */
        fun <T> startChildCoroutine(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

        @JvmStatic
        fun copyLongsAt(start: Int, src: LongArray, dst: LongArray) {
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

        /** Adds [b] to [a] limb by limb and returns the sign of the top limb. */
        fun addLimbs(neededLimbSize: Int, a: IntArray, b: IntArray): Int {
            // Every limb below the top is reduced to 30 bits, and its carry moves up through an
            // arithmetic shift, so negative limbs pass a borrow of -1. The top limb keeps the full
            // signed sum, and its value shifted right by 30 is returned: 0 if it fits in 30
            // non-negative bits, -1 if it is negative. Example with 2 limbs: a=[0x3fffffff,0],
            // b=[1,0] gives a=[0,1] and returns 0.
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
         * Negates the limb array in place with the same carry scheme as addLimbs and returns the
         * top limb's sign. Example with 2 limbs: [1,0] becomes [0x3fffffff,-1] and returns -1,
         * because the top limb stays signed and unmasked.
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
            // A 64-bit buffer holds the unread bits. Since 32 > 30, loading at most one word per
            // limb is enough. numBits=64 gives ceil(64/30)=3 limbs of 30, 30 and 4 bits; result
            // needs that many slots.
            var bits = numBits
            var tbits = 0
            var t = 0L
            var idx = 0
            var n = 0
            while (bits > 0) {
                if (tbits < Math.min(30, bits)) {
                    // Masking with 0xffffffff stops sign extension of the word from polluting the
                    // higher bits of the buffer.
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
            // The inverse of splitIntoLimbs: a while loop is needed because one 32-bit word can
            // need bits from two 30-bit limbs. The loop writes ceil(numBits/32) words, for example
            // 2 words from 3 limbs when numBits=64.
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
         * Returns at once once the "unlocked" preference is set, so the server is queried only
         * until the first true answer, which is then stored for good. handler must be non-null or
         * the !! throws.
         */
        suspend fun fetchVoiceUnlockStatus(apiClient: ApiClient, handler: ActionHandler?) {
            if (handler!!.prefs.getBoolean("unlocked", false)) return
            val json = TextBuilders.newJsonObject(apiClient)
            json.put("device_id_hash", apiClient.deviceIdHasher.hash())
            json.put("billing_platform", "direct")
            val result = apiClient.postJson("/api/v1/voice-journey/status", json, ApiResponseMapper(21))
            // A success whose data is not a Boolean throws ClassCastException here; any
            // non-success result leaves the preference unchanged.
            if (result is SuccessResult && (result.data as Boolean)) {
                handler.prefs.edit().putBoolean("unlocked", true).apply()
            }
        }

        /**
         * Tops selected up to target in place. Segments whose ids are not yet in usedIds come
         * first, and ids already in selected are never added twice. sortedWith is stable, so
         * library order is kept within each group. Example: target 3, selected [A], all [A,B,C,D],
         * used {B} ranks A,C,D,B and adds C and D.
         */
        fun fillUniqueCandidates(
            selected: ArrayList<Segment>,
            allSegments: ArrayList<Segment>,
            usedIds: LinkedHashSet<String>,
            target: Int
        ) {
            if (selected.size >= target) return
            val selectedIds = selected.map { it.segmentId }.toHashSet()
            val ranked = allSegments.sortedWith(compareBy { if (it.segmentId in usedIds) 1 else 0 })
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

            // Drops both the call segment itself and any segment sharing its affirmation, then
            // keeps only the first segment for each id, up to limit.
            val filtered = library.filterNot {
                it.segmentId == call.segmentId || it.affirmationId == call.affirmationId
            }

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

            // The start depends only on the window, offset and segment duration, not on the index.
            // Example: window 0-30000, offset 10000, duration 5000 gives start min(10000,
            // 25000)=10000, which passes the 8000 ms floor, so the segment runs 10000-15000. With
            // offset 5000 the start is 5000 and the segment is dropped.
            return segments.mapIndexedNotNull { index, segment ->
                val template = templates.getOrNull(index % templates.size.coerceAtLeast(1))
                // Zero or negative durations count as 1 ms, so each placement has positive length.
                val duration = segment.durationMs.coerceAtLeast(1)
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

        /**
         * A given transform takes priority. Otherwise, null and CharSequence are appended directly
         * (null as the text "null"), a Char is appended as a character, and anything else uses
         * toString.
         */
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
            // Takes the larger ratio so that both sides cover the target. Example: 400x300 to
            // 200x200 gives scale max(0.5, 0.667), so 266x200 after truncation, cropped at x=33,
            // y=0 to 200x200.
            val scale = Math.max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            var scaledWidth = (bitmap.width * scale).toInt()
            // Truncating float products can leave a side one pixel short, and clamping up keeps
            // the crop inside the scaled bitmap.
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
            // createScaledBitmap and createBitmap may return their input unchanged, so the
            // intermediate bitmap is recycled only when it is neither the caller's bitmap nor the
            // result.
            if (scaled !== bitmap && scaled !== cropped) {
                scaled.recycle()
            }
            return cropped
        }

        fun writeByteArrayField(parcel: Parcel, fieldId: Int, value: ByteArray?) {
            // A null value writes nothing, so the field is simply absent from the parcel; the same
            // holds for every field writer below.
            if (value == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeByteArray(value)
            finishObjectHeader(parcel, start)
        }

        fun beginObjectHeader(parcel: Parcel, fieldId: Int): Int {
            // The header puts the field id in the low 16 bits and all ones in the high 16 bits,
            // then a placeholder length of 0. The returned position is where the payload starts,
            // just after the placeholder.
            parcel.writeInt(fieldId or -0x10000)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            // Moves back to the placeholder four bytes before the payload, writes the payload's
            // byte length, then returns to the end so writing can go on. Calling this without
            // beginObjectHeader would overwrite unrelated data.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        fun writeIntPacked(parcel: Parcel, fieldId: Int, value: Int) {
            // Value and id share one int: value in the high 16 bits, id in the low 16. The value
            // must fit in 16 bits and the id must stay below 65536, or the two overlap.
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

        /**
         * Layout: item count, then for each item either 0 for null or a length word followed by
         * its payload. The 1 written first is only a placeholder that is overwritten with the
         * payload's byte length.
         */
        fun writeParcelableArrayField(parcel: Parcel, fieldId: Int, value: Array<out Parcelable?>?, flags: Int) {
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

        /**
         * Same item layout as writeParcelableArrayField, except that each item is written with
         * flags 0.
         */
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
                item.writeToParcel(parcel, 0)
                val contentEnd = parcel.dataPosition()
                parcel.setDataPosition(lengthPos)
                parcel.writeInt(contentEnd - contentStart)
                parcel.setDataPosition(contentEnd)
            }
            finishObjectHeader(parcel, start)
        }

        /**
         * Writes the count followed by each element as a plain int, without per-item lengths.
         */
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

        /**
         * Each weight is floored at 0.0001 and squared, which sharpens preferences: weights 1 and
         * 2 become 1 and 4, so the odds are 0.2 and 0.8. Returns null only for an empty list.
         */
        fun pickWeightedRandom(
            candidates: List<String>,
            rng: RandomBase,
            weightBy: (String) -> Float
        ): String? {
            if (candidates.isEmpty()) return null
            if (candidates.size == 1) return candidates[0]

            val weights = ArrayList<Double>()
            for (candidate in candidates) {
                val weight = weightBy(candidate).coerceAtLeast(0.0001f)
                weights.add((weight * weight).toDouble())
            }

            // With equal weights each candidate is equally likely.
            if (weights.isEmpty() || weights.all { it == weights[0] }) {
                return candidates[rng.nextIntBounded(candidates.size)]
            }

            val totalWeight = weights.sum()
            if (totalWeight <= 0.0) return candidates[0]
            // Roulette selection: the scaled draw is reduced by each weight in turn. With weights
            // 1 and 4 and a target of 3.0, 3-1=2 is still above 0 and 2-4 is not, so the second
            // candidate is picked.
            var target = rng.nextDouble2() * totalWeight

            for (i in candidates.indices) {
                target -= weights[i]
                if (target <= 0) {
                    return candidates[i]
                }
            }

            // Reached only if rounding keeps target above zero after the last subtraction, in
            // which case the last candidate wins.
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

            // The gain is 1.3 for focused affirmations and rises to 1.4 only in novelty mode when
            // the focus score is below 0.5.
            val focusedVolume = if (isNoveltyMode(config) && trackInfo.score < 0.5f) 1.4f else 1.3f

            // The map values are ignored; the result has only the focused keys, all at the same
            // gain, and unfocused keys are left out rather than set to a default.
            val filtered = affirmations.filterKeys { it in focusIds }
            return filtered.mapValues { focusedVolume }
        }

        /**
         * The given view itself is never matched; each direct child's findViewById searches that
         * child and its descendants. A non-ViewGroup or null view returns null.
         */
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            if (view is ViewGroup) {
                val root = view
                val childCount = root.childCount
                for (i in 0 until childCount) {
                    val child = root.getChildAt(i)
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
            // Logs only when verbose and only for the first cycle, which keeps the output to one
            // line per render.
            if (!verbose || cycleIdx != 0) return

            var missPcm = 0
            var outside = 0
            for (p in placements) {
                val seg = p.segment ?: continue
                val endMs = p.startMs - nuggetStartMs + seg.durationMs
                // Start and end are measured from nuggetStartMs. A slot counts as outside if it
                // starts 27000 ms or more in, or ends at or before 0. Example: offset -5000 with
                // duration 4000 ends at -1000 and is outside; offset 26000 is inside.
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
            // Fields taken from the first slot print as "null" when placements is empty.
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

    /**
     * Open hooks with neutral defaults that subclasses may override; the abstract members after
     * them must be implemented.
     */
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
