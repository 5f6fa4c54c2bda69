package app.challenge

import affirmation.ContentRepository
import android.content.Context
import android.util.Log
import app.journey.data.RecordingPicker
import app.retention.RetentionStateStore
import app.retention.support.ChallengeSupport
import app.telemetry.Telemetry
import com.dalsatro.app.retention.challenge.ChallengeDao
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The 30-day recording challenge: one affirmation to record per day, a daily reminder alarm
 * (ChallengeSupport.scheduleChallengeAlarm → ChallengeAlarmReceiver → ChallengeNotificationWorker),
 * streaks, a one-week pause, and abandonment.
 *
 * Written from its callers (SwitchingProvider binding 71, the retention workers, the settings
 * view model). Day numbers follow the calendar: day N is scheduled N-1 days after the challenge's
 * startDate (local time). Resuming a pause moves startDate on so the next open day falls on today.
 * MAX_CONSECUTIVE_MISSES missed days in a row end the challenge (ABANDONED). The number of pauses
 * is kept in the engine's own preferences ("challenge_engine"), since the challenges table has no
 * column for it.
 */
class ChallengeEngine(
    private val context: Context,
    private val challengeDao: ChallengeDao,
    private val recordingPicker: RecordingPicker,
    private val contentRepository: ContentRepository,
    private val stateStore: RetentionStateStore,
    private val telemetry: Telemetry,
) {
    private val mutableProgress = MutableStateFlow(ChallengeProgress.EMPTY)

    /** Progress of the current challenge; [refresh] updates it. */
    val progress: StateFlow<ChallengeProgress> = mutableProgress.asStateFlow()

    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    // --- Queries -----------------------------------------------------------------

    /** True when a challenge is ACTIVE (a paused or not-started one does not count). */
    suspend fun hasActiveChallenge(): Boolean =
        challengeDao.getActiveChallenge()?.status == ChallengeEntity.STATUS_ACTIVE

    suspend fun isChallengeActive(): Boolean = hasActiveChallenge()

    /** Today's day of the running challenge, or null (no challenge, or outside its 30 days). */
    suspend fun getTodayDay(): ChallengeDayEntity? {
        val challenge = resumeIfPauseExpired(challengeDao.getActiveChallenge()) ?: return null
        val dayNumber = dayNumberOn(challenge, today())
        // Past the last day, an open last day is missed, which ends the challenge.
        if (dayNumber > ChallengeEntity.TOTAL_DAYS) handleMissedDay(ChallengeEntity.TOTAL_DAYS)
        if (dayNumber < 1 || dayNumber > ChallengeEntity.TOTAL_DAYS) return null
        return challengeDao.getDay(challenge.id, dayNumber)
    }

    suspend fun currentDay(): ChallengeDayEntity? = getTodayDay()

    suspend fun getDays(challengeId: String): List<ChallengeDayEntity> = challengeDao.getDays(challengeId)

    /** The running challenge if there is one, else the most recent; [ChallengeState.NONE] if none. */
    suspend fun getChallengeState(): ChallengeState {
        val challenge = resumeIfPauseExpired(challengeDao.getActiveChallenge())
            ?: challengeDao.getMostRecentChallenge()
            ?: return ChallengeState.NONE
        return ChallengeState(
            id = challenge.id,
            status = statusOf(challenge.status),
            currentDay = dayNumberOn(challenge, today()).coerceIn(0, ChallengeEntity.TOTAL_DAYS),
            completedDays = challenge.completedDays,
            streakCount = challenge.currentStreak,
            bestStreak = challenge.bestStreak,
            pauseUntilMs = challenge.pausedUntil,
            pauseCount = prefs.getInt(PAUSE_COUNT_PREFIX + challenge.id, 0),
            title = titleOf(challenge.type),
            dailyReminderTime = challenge.reminderTimeHHMM,
        )
    }

    /** The scorecard of the running (or most recent) challenge: one cell per day. */
    suspend fun getScorecard(): ChallengeScorecard {
        val state = getChallengeState()
        val days = if (state.id.isEmpty()) emptyList() else challengeDao.getDays(state.id)
        return ChallengeScorecard(
            status = state.status,
            currentDay = state.currentDay,
            completedDays = state.completedDays,
            missedDays = days.count { it.status == ChallengeDayEntity.STATUS_MISSED },
            currentStreak = state.streakCount,
            cells = days.map { ChallengeDayCell(it.dayNumber, dayStatusOf(it.status), it.dayNumber == state.currentDay) },
        )
    }

    /** Recomputes [progress] from the database. */
    suspend fun refresh() {
        val state = getChallengeState()
        if (state.id.isEmpty()) {
            mutableProgress.value = ChallengeProgress.EMPTY
            return
        }
        val days = challengeDao.getDays(state.id)
        val today = days.firstOrNull { it.dayNumber == state.currentDay }
        val todayText = today?.let { day ->
            try {
                contentRepository.getAffirmation(day.affirmationId)?.canonicalText
            } catch (e: Exception) {
                Log.w(TAG, "Affirmation text lookup failed", e)
                null
            }
        }
        mutableProgress.value = ChallengeProgress(
            challengeId = state.id,
            currentDay = state.currentDay,
            completedDays = state.completedDays,
            missedDays = days.count { it.status == ChallengeDayEntity.STATUS_MISSED },
            currentStreak = state.streakCount,
            bestStreak = state.bestStreak,
            status = state.status,
            todayAffirmationId = today?.affirmationId,
            todayAffirmationText = todayText,
            todayStatus = today?.let { dayStatusOf(it.status) } ?: DayStatus.PENDING,
            completionPercentage = state.completedDays.toFloat() / ChallengeEntity.TOTAL_DAYS,
        )
    }

    // --- Life cycle ----------------------------------------------------------------

    /**
     * Starts a new challenge today: picks one affirmation per day (fewer candidates are repeated in
     * turn), stores the challenge and its days, and arms the daily reminder alarm.
     * Fails when a challenge is already running or no affirmation can be picked.
     */
    suspend fun startChallenge(reminderTime: String? = null): Result<String> {
        if (challengeDao.getActiveChallenge() != null) {
            return Result.failure(IllegalStateException("A challenge is already running"))
        }
        val time = reminderTime ?: stateStore.getReminderTime()
        val candidates = recordingPicker.pickCandidates(count = ChallengeEntity.TOTAL_DAYS)
        if (candidates.isEmpty()) return Result.failure(IllegalStateException("No affirmation to record"))
        val id = UUID.randomUUID().toString()
        val start = today()
        val now = System.currentTimeMillis()
        challengeDao.insertChallenge(
            ChallengeEntity(
                id = id,
                startDate = startOfDayMs(start),
                status = ChallengeEntity.STATUS_ACTIVE,
                reminderTimeHHMM = time,
                createdAt = now,
                updatedAt = now,
            ),
        )
        challengeDao.insertDays(
            (1..ChallengeEntity.TOTAL_DAYS).map { n ->
                ChallengeDayEntity(
                    challengeId = id,
                    dayNumber = n,
                    affirmationId = candidates[(n - 1) % candidates.size].affirmationId,
                    scheduledDate = startOfDayMs(start.plusDays((n - 1).toLong())),
                )
            },
        )
        ChallengeSupport.scheduleChallengeAlarm(context, time)
        track("challenge_started", id)
        refresh()
        return Result.success(id)
    }

    /** Marks a day NOTIFIED once its reminder was posted (a RECORDED or MISSED day stays as it is). */
    suspend fun notifyDayPending(dayNumber: Int) {
        val challenge = challengeDao.getActiveChallenge() ?: return
        val day = challengeDao.getDay(challenge.id, dayNumber) ?: return
        if (day.status != ChallengeDayEntity.STATUS_PENDING) return
        challengeDao.updateDay(
            day.copy(status = ChallengeDayEntity.STATUS_NOTIFIED, notifiedAt = System.currentTimeMillis()),
        )
    }

    /**
     * Records today's day: the day becomes RECORDED, completedDays and the streaks grow, and the
     * last day completes the challenge. Returns false when there is no open day today.
     */
    suspend fun recordToday(recordingPath: String?): Boolean {
        val challenge = challengeDao.getActiveChallenge() ?: return false
        if (challenge.status != ChallengeEntity.STATUS_ACTIVE) return false
        val dayNumber = dayNumberOn(challenge, today())
        val day = challengeDao.getDay(challenge.id, dayNumber) ?: return false
        if (day.status == ChallengeDayEntity.STATUS_RECORDED) return false
        val now = System.currentTimeMillis()
        challengeDao.updateDay(
            day.copy(status = ChallengeDayEntity.STATUS_RECORDED, recordingPath = recordingPath, recordedAt = now),
        )
        val completed = challenge.completedDays + 1
        val streak = challenge.currentStreak + 1
        val done = completed >= ChallengeEntity.TOTAL_DAYS || dayNumber >= ChallengeEntity.TOTAL_DAYS
        challengeDao.updateChallenge(
            challenge.copy(
                completedDays = completed,
                currentStreak = streak,
                bestStreak = maxOf(challenge.bestStreak, streak),
                status = if (done) ChallengeEntity.STATUS_COMPLETED else challenge.status,
                updatedAt = now,
            ),
        )
        if (done) {
            ChallengeSupport.cancelChallengeAlarm(context)
            track("challenge_completed", challenge.id)
        }
        refresh()
        return true
    }

    /**
     * Marks an open (PENDING or NOTIFIED) day MISSED and resets the streak; the
     * MAX_CONSECUTIVE_MISSES-th miss in a row abandons the challenge.
     */
    suspend fun handleMissedDay(dayNumber: Int) {
        val challenge = challengeDao.getActiveChallenge() ?: return
        if (challenge.status != ChallengeEntity.STATUS_ACTIVE) return
        val day = challengeDao.getDay(challenge.id, dayNumber) ?: return
        if (day.status != ChallengeDayEntity.STATUS_PENDING && day.status != ChallengeDayEntity.STATUS_NOTIFIED) return
        challengeDao.updateDay(day.copy(status = ChallengeDayEntity.STATUS_MISSED))
        val days = challengeDao.getDays(challenge.id).associateBy { it.dayNumber }
        var inARow = 0
        var n = dayNumber
        while (n >= 1 && (n == dayNumber || days[n]?.status == ChallengeDayEntity.STATUS_MISSED)) {
            inARow++
            n--
        }
        val abandon = inARow >= ChallengeEntity.MAX_CONSECUTIVE_MISSES
        val finished = !abandon && dayNumber >= ChallengeEntity.TOTAL_DAYS
        challengeDao.updateChallenge(
            challenge.copy(
                currentStreak = 0,
                status = if (abandon) ChallengeEntity.STATUS_ABANDONED else if (finished) ChallengeEntity.STATUS_COMPLETED else challenge.status,
                updatedAt = System.currentTimeMillis(),
            ),
        )
        track("challenge_day_missed", challenge.id, "day" to dayNumber.toString())
        if (abandon) {
            ChallengeSupport.cancelChallengeAlarm(context)
            track("challenge_abandoned", challenge.id, "reason" to "missed_days")
        }
        if (finished) {
            ChallengeSupport.cancelChallengeAlarm(context)
            track("challenge_completed", challenge.id)
        }
        refresh()
    }

    /** Pauses the running challenge for one week and silences its alarm. */
    suspend fun snooze1Week(): Boolean {
        val challenge = challengeDao.getActiveChallenge() ?: return false
        if (challenge.status != ChallengeEntity.STATUS_ACTIVE) return false
        val now = System.currentTimeMillis()
        challengeDao.updateChallenge(
            challenge.copy(status = ChallengeEntity.STATUS_PAUSED, pausedUntil = now + WEEK_MS, updatedAt = now),
        )
        val key = PAUSE_COUNT_PREFIX + challenge.id
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
        ChallengeSupport.cancelChallengeAlarm(context)
        track("challenge_paused", challenge.id)
        refresh()
        return true
    }

    /**
     * Resumes a paused challenge: the next open day becomes today's, the later days follow it, and
     * the alarm is armed again. Fails when no challenge is paused.
     */
    suspend fun resume(): Result<Unit> {
        val challenge = challengeDao.getActiveChallenge()
        if (challenge == null || challenge.status != ChallengeEntity.STATUS_PAUSED) {
            return Result.failure(IllegalStateException("No paused challenge"))
        }
        return try {
            doResume(challenge)
            refresh()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Ends the challenge with this id (no-op for an unknown id or a finished challenge). */
    suspend fun abandon(challengeId: String) {
        val challenge = challengeDao.getChallengeById(challengeId) ?: return
        if (challenge.status == ChallengeEntity.STATUS_COMPLETED || challenge.status == ChallengeEntity.STATUS_ABANDONED) return
        challengeDao.updateChallenge(
            challenge.copy(status = ChallengeEntity.STATUS_ABANDONED, updatedAt = System.currentTimeMillis()),
        )
        ChallengeSupport.cancelChallengeAlarm(context)
        track("challenge_abandoned", challengeId, "reason" to "user")
        refresh()
    }

    // --- Helpers -------------------------------------------------------------------

    private suspend fun resumeIfPauseExpired(challenge: ChallengeEntity?): ChallengeEntity? {
        if (challenge == null || challenge.status != ChallengeEntity.STATUS_PAUSED) return challenge
        val until = challenge.pausedUntil ?: return challenge
        if (until > System.currentTimeMillis()) return challenge
        return doResume(challenge)
    }

    private suspend fun doResume(challenge: ChallengeEntity): ChallengeEntity {
        val next = challengeDao.getNextPendingDay(challenge.id)?.dayNumber ?: 1
        val newStart = today().minusDays((next - 1).toLong())
        challengeDao.getDays(challenge.id).forEach { day ->
            if (day.dayNumber >= next && day.status != ChallengeDayEntity.STATUS_RECORDED) {
                challengeDao.updateDay(
                    day.copy(
                        status = ChallengeDayEntity.STATUS_PENDING,
                        scheduledDate = startOfDayMs(newStart.plusDays((day.dayNumber - 1).toLong())),
                    ),
                )
            }
        }
        val resumed = challenge.copy(
            status = ChallengeEntity.STATUS_ACTIVE,
            startDate = startOfDayMs(newStart),
            pausedUntil = null,
            updatedAt = System.currentTimeMillis(),
        )
        challengeDao.updateChallenge(resumed)
        ChallengeSupport.scheduleChallengeAlarm(context, resumed.reminderTimeHHMM)
        track("challenge_resumed", challenge.id)
        return resumed
    }

    private fun track(event: String, challengeId: String, vararg extra: Pair<String, String>) {
        try {
            telemetry.trackEvent(event, mapOf("challenge_id" to challengeId, *extra))
        } catch (e: Exception) {
            Log.w(TAG, "Telemetry failed for $event", e)
        }
    }

    companion object {
        private const val TAG = "ChallengeEngine"
        private const val PREFS_NAME = "challenge_engine"
        private const val PAUSE_COUNT_PREFIX = "pause_count_"
        private const val WEEK_MS = 7L * 24 * 60 * 60 * 1000

        fun today(): LocalDate = LocalDate.now(ZoneId.systemDefault())

        fun startOfDayMs(date: LocalDate): Long =
            date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

        /** 1 on the start day; 0 or less before it. */
        fun dayNumberOn(challenge: ChallengeEntity, date: LocalDate): Int {
            val start = Instant.ofEpochMilli(challenge.startDate).atZone(ZoneId.systemDefault()).toLocalDate()
            return ChronoUnit.DAYS.between(start, date).toInt() + 1
        }

        fun statusOf(status: String): ChallengeStatus =
            ChallengeStatus.entries.firstOrNull { it.name == status } ?: ChallengeStatus.NOT_STARTED

        fun dayStatusOf(status: String): DayStatus =
            DayStatus.entries.firstOrNull { it.name == status } ?: DayStatus.PENDING

        fun titleOf(type: String): String =
            if (type == ChallengeEntity.CHALLENGE_TYPE_30_DAY) "30-Day Recording Challenge" else ""
    }
}
