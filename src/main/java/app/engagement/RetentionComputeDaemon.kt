/*
 * Runs one in-hours engagement pass for retention notifications. runEngagementPass checks the
 * local hour, marks a missed challenge day, refreshes subscription details for Premium-tier users
 * and builds an EngagementContext through factory. It then has collectCandidates ask each builder
 * for at most one candidate. The arbiter picks a decision, the budget checker gates it, and
 * runRetentionCheck shows the notification, records it and runs the action's side effect.
 * Telemetry, the content-health report and armDeadlineAlarm follow, each guarded so a failure is
 * only logged or dropped, and a PassTrace sums up the result; the builders share per-category
 * delivery times through stateStore.
 */
package app.engagement

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.billing.SubscriptionDetailsCache
import app.billing.SubscriptionProduct
import app.billing.SubscriptionTier
import app.challenge.ChallengeEngine
import app.exposure2.StatsDataSource
import app.journey.data.RecordingPicker
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.premium.PremiumManager
import app.retention.NudgeEligibilityChecker
import app.retention.CooldownStatus
import app.retention.DisplaySurface
import app.retention.DefaultDeepLink
import app.retention.NudgeCategory
import app.retention.NudgeConfigCache
import app.retention.NudgeNotifier
import app.retention.OpenEducation
import app.retention.OpenLoyaltyEvent
import app.retention.RecordAffirmation
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.retention.ScheduledNudge
import app.retention.StartJourneyEvent
import app.retention.TipSelector
import app.telemetry.ContentHealthReporter
import app.telemetry.Telemetry
import app.subscription.milestone.MilestoneRepository
import app.i18n.CatalogLoader
import gamification.JourneyGamificationRepository
import com.dalsatro.app.retention.DeadlineAlarmReceiver
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import org.json.JSONException

/**
 * Runs one engagement pass: gathers every eligible nudge candidate, lets the arbiter pick
 * one, delivers it within the daily budget, reports telemetry and re-arms the deadline alarm.
 */
class RetentionComputeDaemon(
    val context: Context,
    val factory: EngagementStateLoader,
    val arbiter: NudgeSelector,
    val budgetManager: NudgeEligibilityChecker,
    val orchestrator: RetentionOrchestrator,
    val premiumManager: PremiumManager,
    val challengeEngine: ChallengeEngine,
    val smartRecordingPicker: RecordingPicker,
    val ledgerStore: StatsDataSource,
    val gamificationService: JourneyGamificationRepository,
    val educationTipEvaluator: TipSelector,
    val stateStore: RetentionStateStore,
    val nudgeConfigCache: NudgeConfigCache,
    val retentionNudgeTelemetry: RetentionNudgeTracker,
    val eventPoster: Telemetry,
    val contentHealthFlusher: ContentHealthReporter,
    val subscriptionDetailsCache: SubscriptionDetailsCache,
    val imtManager: MilestoneRepository,
) {

    companion object {
        /**
         * Used by this class's log calls; the SecurityException log in armDeadlineAlarm passes its
         * own tag string instead.
         */
        private const val TAG = "RetentionComputeDaemon"
    }

    /**
     * Arms an exact alarm one day before the nearest upcoming trial, expiry or renewal
     * deadline that lies within the next 60 days; otherwise cancels any pending one.
     */
    suspend fun armDeadlineAlarm() {
        // Captured once so the past-deadline filter and the 60-day window both compare against the
        // same instant.
        val now = System.currentTimeMillis()
        // When the snapshot is null, the safe calls below leave both expiryMs and renewalMs null,
        // so only a trial deadline can remain.
        val details = subscriptionDetailsCache.readSnapshot()
        // Seconds are converted to ms. A zero or missing timestamp yields no deadline. The period
        // end is an expiry when the plan cancels at period end, else a renewal.
        val expiryMs = details?.takeIf { it.cancelAtPeriodEnd && it.currentPeriodEnd > 0L }?.let { it.currentPeriodEnd * 1000 }
        val renewalMs = details?.takeIf { !it.cancelAtPeriodEnd && it.currentPeriodEnd > 0L }?.let { it.currentPeriodEnd * 1000 }

        // The trial deadline comes from the entitlement, not from the cached subscription
        // snapshot.
        val entitlement = premiumManager.getEntitlement()
        val deadlines = ArrayList<Long>()
        if (entitlement.isTrialing) {
            // trialEndsAtMs is preferred and expiresAtMs is the fallback; when both are null, no
            // trial deadline is added.
            val trialEnd = entitlement.trialEndsAtMs ?: entitlement.expiresAtMs
            if (trialEnd != null) {
                // 86_400_000 ms is one day, so each entry is the alarm time one day before the
                // event; a trial ending at 1_000_000_000_000 ms gives 999_913_600_000.
                deadlines.add(trialEnd - 86_400_000L)
            }
        }
        if (expiryMs != null) {
            deadlines.add(expiryMs - 86_400_000L)
        }
        if (renewalMs != null) {
            deadlines.add(renewalMs - 86_400_000L)
        }
        // Times at or before now are dropped, so a passed alarm moment is never scheduled, and the
        // earliest remaining one wins. For entries now-1h, now+2d and now+10d the result is
        // now+2d. An empty or all-past list gives null, which leads to the cancel branch.
        val next = deadlines.filter { it > now }.minOrNull()

        // 5_184_000_000 ms = 60 days
        if (next != null && next - now <= 5_184_000_000L) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // canScheduleExactAlarms exists from API 31. When exact alarms are not allowed, this
            // branch arms nothing and does not cancel an earlier alarm.
            if (alarmManager != null && (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms())) {
                // Component and action must match the cancel branch's intent so both paths resolve
                // to the same PendingIntent.
                val intent = Intent(context, DeadlineAlarmReceiver::class.java)
                intent.action = "com.dalsatro.app.ENGAGEMENT_DEADLINE_ALARM"
                // Request code 80003 plus the matching intent identify the one PendingIntent.
                // FLAG_UPDATE_CURRENT reuses an existing one, so repeated passes move the single
                // alarm instead of adding more. FLAG_IMMUTABLE is required on API 31 and later.
                val broadcast = PendingIntent.getBroadcast(
                    context,
                    80003,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                if (broadcast != null) {
                    try {
                        // RTC_WAKEUP takes wall-clock milliseconds like next. Setting an alarm
                        // with the same PendingIntent replaces the earlier alarm, and the alarm
                        // fires even while the device idles.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, broadcast)
                    } catch (e: SecurityException) {
                        // A SecurityException here is logged and swallowed, so the engagement pass
                        // still finishes.
                        Log.w("DeadlineAlarmScheduler", "arm failed (non-fatal)", e)
                    }
                }
            }
        } else {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (alarmManager != null) {
                val intent = Intent(context, DeadlineAlarmReceiver::class.java)
                intent.action = "com.dalsatro.app.ENGAGEMENT_DEADLINE_ALARM"
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
                // cancelled if no alarm was ever armed.
                val broadcast = PendingIntent.getBroadcast(
                    context,
                    80003,
                    intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
                )
                if (broadcast != null) {
                    // The alarm is removed first, then the PendingIntent itself, so a later
                    // FLAG_NO_CREATE lookup finds nothing.
                    alarmManager.cancel(broadcast)
                    broadcast.cancel()
                }
            }
        }
    }

    /**
     * Builds a weekly digest candidate (Mondays 09–11).
     * Shows weekly stats plus a note about the current listening allowance.
     */
    suspend fun buildWeeklyDigest(hour: Int, ctx: EngagementContext): EngagementCandidate? {
        // Calendar.getInstance uses the device's default time zone, so Monday means local Monday.
        val dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        if (dow != Calendar.MONDAY) return null
        // 9..10 includes both hours, so the digest is built from 09:00 to 10:59; hour is the
        // HOUR_OF_DAY passed in by runEngagementPass.
        if (hour !in 9..10) return null

        val now = System.currentTimeMillis()
        // The window is a rolling 604_800_000 ms ending now, not a calendar week, and each
        // returned event counts as one session.
        val weeklyEvents = ledgerStore.getTotalTimeInRange("local", now - 7 * 86_400_000L, now)
        val statsState = gamificationService.computeStats(null)
        val sessions = weeklyEvents.size
        // Durations are summed as Long and divided to whole minutes, truncating: three events of
        // 20 min 30 s total 3_690_000 ms, which gives 61 min.
        val totalMinutes: Int = (weeklyEvents.sumOf { it.listenDurationMs.toLong() } / 60_000L).toInt()
        val streak = statsState.partialStreakDays

        // With no sessions and no streak, there is nothing to report.
        if (sessions == 0 && streak == 0) return null

        val title: String
        val body: String

        // Three or more sessions get the review copy with an optional streak part. One or two get
        // the highlights copy, where one session yields "1 session · 12 min." for 12 minutes.
        when {
            sessions >= 3 -> {
                title = "Your week in review ✨"
                body = buildString {
                    append("$sessions sessions · ${totalMinutes} min")
                    if (streak > 0) append(" · $streak-day streak \uD83D\uDD25")
                    append(" — nice work.")
                }
            }
            sessions in 1..2 -> {
                title = "Last week's highlights"
                body = "$sessions session${if (sessions > 1) "s" else ""} · ${totalMinutes} min. Every session counts."
            }
            else -> {
                // Reached only with zero sessions, so the earlier return guarantees streak is
                // above 0 here.
                title = "New week, fresh start \uD83C\uDF31"
                body = "Your $streak-day streak is waiting. A quick session keeps it going."
            }
        }

        var bodyExtra: String? = null

        // Only these two allowance phases add a sentence; any other phase leaves the body
        // unchanged.
        when (ctx.listeningAllowancePhase) {
            CooldownStatus.COOLDOWN_LOCKED -> bodyExtra = "Your free listening allowance renews soon — Premium skips the wait."
            CooldownStatus.ABORT_HARD_GATED -> bodyExtra = "You have a bonus listen waiting this week."
            else -> {}
        }

        val finalBody = if (bodyExtra != null) "$body $bodyExtra" else body

        // This digest uses the reengagement channel, while most other builders here use
        // daily_reminders_channel.
        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.WEEKLY_DIGEST,
                title = title,
                body = finalBody,
                action = DefaultDeepLink,
                channelId = "reengagement",
            ),
        )
    }

    /** Builds an education-tip candidate, with a hint that depends on the current cooldown status. */
    suspend fun buildEducationTip(): EngagementCandidate? {
        // A null selection means no tip is due, so no candidate is built.
        val tip = educationTipEvaluator.selectNextTip() ?: return null

        // If pruneStaleState throws, status is null and the tip is sent without a hint.
        val status = runCatching { orchestrator.pruneStaleState().phase }.getOrNull()

        var bodyExtra: String? = null

        when (status) {
            CooldownStatus.ABORT_SOFT_GATED -> bodyExtra = "Tip: ending early uses a free retry — you still have one left today."
            CooldownStatus.PREVIEW_ONLY -> bodyExtra = "Tip: free users get one preview listen per renewal window."
            else -> {}
        }

        val body = if (bodyExtra != null) "${tip.body} $bodyExtra" else tip.body

        // The tip id travels in the action so runRetentionCheck can mark the tip shown only once
        // it is actually delivered.
        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.EDUCATION_TIP,
                title = tip.title,
                body = body,
                action = OpenEducation(tip.id),
                channelId = "daily_reminders_channel",
            ),
        )
    }

    /**
     * Builds an install milestone candidate.
     * Only for users without a paid subscription below the Premium tier who are eligible.
     */
    @Throws(JSONException::class)
    suspend fun buildInstallMilestone(ctx: EngagementContext): EngagementCandidate? {
        // Either the subscribed flag or a tier of Premium or higher is enough to skip the
        // milestone.
        if (ctx.isPremiumSubscribed) return null
        if (ctx.tier >= SubscriptionTier.PREMIUM) return null

        // When this category is delivered, runRetentionCheck calls markNotified on the same
        // repository.
        val isEligible = imtManager.isEligible()
        if (!isEligible) return null

        // A null offer falls back to the built-in title and body. A JSONException thrown here is
        // caught by collectCandidates and only drops this candidate.
        val offerState = imtManager.buildOfferCopy()

        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.INSTALL_MILESTONE,
                title = offerState?.title ?: "You've listened for a week",
                body = if (offerState != null) offerState.body else "Claim 7 days of Premium — one-time offer for organic installs.",
                action = DefaultDeepLink,
                channelId = "daily_reminders_channel",
            ),
        )
    }

    /**
     * Builds a loyalty reward nudge when reward days are banked,
     * at most once per 7 days.
     */
    suspend fun buildLoyaltyReward(ctx: EngagementContext): EngagementCandidate? {
        // lastDeliveredMs of 0 means this category was never delivered, which skips the cooldown
        // check below.
        val cooldown = stateStore.fetchCategoryState(NudgeCategory.LOYALTY_REWARD)
        val lastSentAt = cooldown.lastDeliveredMs

        val loyalty = ctx.loyalty ?: return null
        if (loyalty.bankedRewardDays <= 0) return null
        // Cooldown of 604_800_000 ms: a reward nudge sent 6 days ago (518_400_000 ms) blocks a new
        // one.
        if (lastSentAt > 0L && System.currentTimeMillis() - lastSentAt < 7 * 86_400_000L) return null

        // Pluralised copy: 1 gives "1 day", 3 gives "3 days".
        val days = loyalty.bankedRewardDays
        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.LOYALTY_REWARD,
                title = "You've earned $days ${if (days == 1) "day" else "days"} of Premium \uD83C\uDF81",
                body = "A thank-you for being here — tap to claim your reward.",
                action = OpenLoyaltyEvent(),
                channelId = "daily_reminders_channel",
            ),
            givesFreeDays = false,
        )
    }

    /**
     * Returns a recording reminder when no challenge is running, neither a reminder nor a
     * recording happened in the last 7 days, and the current hour matches the reminder time.
     */
    suspend fun collectRecordingReminder(hour: Int): ScheduledNudge? {
        // Any active challenge suppresses recording reminders.
        if (challengeEngine.hasActiveChallenge()) return null

        val state = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
        val now = System.currentTimeMillis()
        val lastSentAt = state.lastDeliveredMs
        if (lastSentAt > 0L) {
            // The reminder repeats at most once per 7 days.
            if (now - lastSentAt < 7 * 86_400_000L) return null
            val zone = ZoneId.systemDefault()
            if (Instant.ofEpochMilli(lastSentAt).atZone(zone).toLocalDate() ==
                Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
            ) {
                return null
            }
        }

        // 0 means nothing was recorded; a recording within the last 7 days suppresses the
        // reminder.
        val lastRecordingAt = stateStore.lastRecordingAtMs()
        if (lastRecordingAt > 0L && now - lastRecordingAt < 7 * 86_400_000L) return null

        // Reminder time is stored as "HH:mm"; fire within that hour or the next one.
        val reminderHour = stateStore.reminderTime().substringBefore(":").toIntOrNull() ?: return null
        // A reminder time of "20:30" gives hour 20, so hours 20 and 21 match; runEngagementPass
        // stops before collecting at 21, so only 20 produces a candidate. A malformed hour already
        // returned null above.
        if (hour < reminderHour || hour > reminderHour + 1) return null

        // Only the first candidate is used, and an empty list yields no reminder. reRecordPool
        // selects the refresh wording.
        val pick = smartRecordingPicker.selectCandidates()
        val candidate = pick.candidates.firstOrNull() ?: return null

        val body = if (pick.reRecordPool) {
            "You've recorded them all — tap to refresh one of your affirmations."
        } else {
            "Record your next affirmation — it only takes a moment."
        }

        // The action carries the affirmation id and text of the picked candidate.
        return ScheduledNudge(
            category = NudgeCategory.RECORDING_REMINDER,
            title = CatalogLoader.translate("Your voice matters"),
            body = body,
            action = RecordAffirmation(candidate.affirmationId, candidate.text),
            channelId = "daily_reminders_channel",
        )
    }

    /**
     * Builds the trial-conversion nudge, tiered by the days left in the trial.
     */
    fun buildTrialConversion(): EngagementCandidate? {
        // Not a suspend function; it reads the entitlement directly, and collectCandidates wraps
        // it in runCatching.
        val entitlement = premiumManager.getEntitlement()
        if (!entitlement.isTrialing) return null
        if (entitlement.hasPremiumAccess() && !entitlement.isTrialing) return null
        // Without a day count there is no tier to choose, so no nudge.
        val daysLeft = entitlement.daysUntilExpiry ?: return null

        // 0 or fewer days gives the last-day copy, 1 gives the price copy and 2 gives the feature
        // recap. For example, daysLeft 2 gives "Your trial ends in 2 days" with paywall
        // "trial_day5".
        val (title, body, paywallId) = when {
            daysLeft <= 0 -> Triple(
                "Last day of your trial \uD83C\uDF1F",
                "Tomorrow you'll lose access to your affirmations, your own voice in harmony, " +
                    "and the 3D field. Lock in Annual for a lower monthly price.",
                "trial_day7",
            )
            daysLeft <= 1 -> {
                val monthly = SubscriptionProduct.premiumMonthly
                val locale = Locale.getDefault()
                // Currency.getInstance(Locale) throws IllegalArgumentException for a locale
                // without a supported country, so the code falls back to "EUR".
                val currency = try {
                    Currency.getInstance(locale).currencyCode
                } catch (e: IllegalArgumentException) {
                    "EUR"
                }
                // The price shown per month is the first element returned by
                // ProductCatalog.currencyFor for the resolved code, formatted.
                val saving = app.util4.ProductCatalog.currencyFor(currency).first.formatPrice()
                // A positive percentage adds the savings sentence; 0 or less uses the generic
                // annual sentence.
                val twoYear = app.util4.AppHelpers.annualSavingsPercent(SubscriptionProduct.premiumAnnual, monthly)
                Triple(
                    "Keep everything for less than a coffee per week \u2615",
                    "Premium is $saving/month. " +
                        if (twoYear > 0) {
                            "Annual saves $twoYear%."
                        } else {
                            "Annual costs less per month."
                        },
                    "trial_day6",
                )
            }
            daysLeft <= 2 -> Triple(
                "Your trial ends in $daysLeft day${if (daysLeft != 1) "s" else ""}",
                "You've unlocked 500+ affirmations, the three-voice weave, the 3D field, and a " +
                    "journey that's never the same twice. Keep everything — explore Premium.",
                "trial_day5",
            )
            else -> return null // not close to expiry — stay silent
        }

        // Sent on the trial_conversion channel, with the paywall id picked above as the action.
        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.TRIAL_CONVERSION,
                title = title,
                body = body,
                action = app.retention.OpenPaywall(paywallId),
                channelId = "trial_conversion",
            ),
            givesFreeDays = true,
        )
    }

    /**
     * Returns a win-back nudge at most once per 14 days for users with paid tenure
     * who are no longer paying.
     */
    suspend fun buildWinback(ctx: EngagementContext): EngagementCandidate? {
        // The win-back cooldown is 14 days, which is 1_209_600_000 ms.
        val cooldown = stateStore.fetchCategoryState(NudgeCategory.WINBACK)
        val lastSentAt = cooldown.lastDeliveredMs
        val loyalty = ctx.loyalty ?: return null

        // Requires past paid tenure, with neither the subscribed flag nor loyalty.isPaid set.
        if (loyalty.paidTenureMonths <= 0) return null
        if (ctx.isPremiumSubscribed) return null
        if (loyalty.isPaid) return null
        if (lastSentAt > 0L && System.currentTimeMillis() - lastSentAt < 14 * 86_400_000L) return null

        return EngagementCandidate(
            nudge = ScheduledNudge(
                category = NudgeCategory.WINBACK,
                title = CatalogLoader.translate("Your Lumora is still here \uD83C\uDF0A"),
                body = "You built ${loyalty.paidTenureMonths} month${if (loyalty.paidTenureMonths != 1) "s" else ""} " +
                    "of practice — your library and progress are waiting. Pick up where you left off.",
                action = app.retention.OpenPaywall("winback"),
                channelId = "daily_reminders_channel",
            ),
            givesFreeDays = false,
        )
    }

    /**
     * Dispatches the selected nudge.
     *
     * 1. Mark the install milestone as notified when it is the winner
     * 2. Schedule the notification through WorkManager
     * 3. Record the delivery in the budget and the nudge telemetry
     * 4. Run the action's side effect (pre-warm config / mark tip shown)
     */
    suspend fun runRetentionCheck(decision: EngagementDecision) {
        // This runs before show, so the milestone counts as notified even if a later step throws.
        if (decision.category == NudgeCategory.INSTALL_MILESTONE) {
            imtManager.markNotified()
        }

        // Any exception from here on propagates to runEngagementPass, which reports
        // "deliver_error" and skips the remaining steps.
        NudgeNotifier.show(context, decision.nudge)

        // Records the delivery in the same budget that canShowNudge consults before this method is
        // called.
        budgetManager.recordJourneyEvent(decision.category)

        retentionNudgeTelemetry.sendRetentionNudge(decision.category)

        // Only these two action types have side effects; their failures do not undo the delivery
        // already recorded.
        when (val action = decision.action) {
            is StartJourneyEvent -> {
                try {
                    // Duration becomes whole minutes: 900_000 ms gives 15.
                    val config = PlanAssembler.createPlanConfig(
                        ArchetypePreset.DEEPWELL,
                        action.durationMs.toInt() / 60_000,
                    )
                    // A failure to build or cache the config is only logged.
                    nudgeConfigCache.cacheConfig(config)
                } catch (e: Exception) {
                    Log.w(TAG, "Pre-warm config failed (non-fatal)", e)
                }
            }
            is OpenEducation -> {
                // Mark the tip as shown; failures are ignored.
                runCatching {
                    educationTipEvaluator.markTipShown(action.tipId)
                }
            }
            else -> {}
        }
    }

    /**
     * Marks the day before the current challenge day as missed, if there is one.
     */
    suspend fun detectMissedChallengeDays() {
        try {
            // A null current day ends the check without any change.
            val today: ChallengeDayEntity = challengeEngine.currentDay() ?: return
            // Day 1 has no previous day; on day 4, day 3 is passed to handleMissedDay.
            if (today.dayNumber > 1) {
                challengeEngine.handleMissedDay(today.dayNumber - 1)
            }
        } catch (e: Exception) {
            // Caught so a challenge error never stops the pass.
            Log.w(TAG, "Challenge miss detection failed (non-fatal)", e)
        }
    }

    /**
     * Collects all eligible candidates from all engagement surfaces.
     * A failing builder only drops its own candidate.
     */
    suspend fun collectCandidates(hour: Int, ctx: EngagementContext): List<EngagementCandidate> {
        // Candidates are appended in a fixed order: re-engagement, streak, trial, recording,
        // listen, milestone, tip, digest, win-back, loyalty.
        val candidates = ArrayList<EngagementCandidate>()

        // A throwing builder becomes null through runCatching, the same as producing no candidate.
        val reengagement = runCatching { orchestrator.buildReengagementNudge() }.getOrNull()
        if (reengagement != null) {
            candidates += EngagementCandidate(nudge = reengagement)
        }

        val streakNudge = runCatching { orchestrator.buildStreakNudge() }.getOrNull()
        if (streakNudge != null) {
            candidates += EngagementCandidate(nudge = streakNudge)
        }

        val trialConversion = runCatching { buildTrialConversion() }.getOrNull()
        if (trialConversion != null) {
            candidates += trialConversion
        }

        // The recording builder returns a bare ScheduledNudge, so it is wrapped with the default
        // EngagementCandidate fields.
        val recordingNudge = runCatching { collectRecordingReminder(hour) }.getOrNull()
        if (recordingNudge != null) {
            candidates += EngagementCandidate(nudge = recordingNudge)
        }

        // Skipped while listening is locked or hard-gated.
        val listenNudge = runCatching { orchestrator.buildListenNudge() }.getOrNull()
        if (listenNudge != null) {
            // The listen builder runs first; only then is its result dropped for these phases.
            val phase = ctx.listeningAllowancePhase
            if (phase != CooldownStatus.COOLDOWN_LOCKED && phase != CooldownStatus.ABORT_HARD_GATED) {
                candidates += EngagementCandidate(nudge = listenNudge)
            }
        }

        val milestoneNudge = runCatching { buildInstallMilestone(ctx) }.getOrNull()
        if (milestoneNudge != null) {
            candidates += milestoneNudge
        }

        val educationNudge = runCatching { buildEducationTip() }.getOrNull()
        if (educationNudge != null) {
            candidates += educationNudge
        }

        val weeklyDigest = runCatching { buildWeeklyDigest(hour, ctx) }.getOrNull()
        if (weeklyDigest != null) {
            candidates += weeklyDigest
        }

        val winback = runCatching { buildWinback(ctx) }.getOrNull()
        if (winback != null) {
            candidates += winback
        }

        val loyaltyReward = runCatching { buildLoyaltyReward(ctx) }.getOrNull()
        if (loyaltyReward != null) {
            candidates += loyaltyReward
        }

        // May be empty; the arbiter still receives the list.
        return candidates
    }

    /**
     * Runs one engagement pass. Outside 09:00–21:00 nothing is computed and the pass asks
     * to be retried.
     */
    suspend fun runEngagementPass(priority: ComputePriority): PassTrace {
        val startTime = System.currentTimeMillis()
        // Local hour in the device's time zone; passes run for hours 9 through 20.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour >= 21 || hour < 9) {
            // Out-of-hours trace: RETRY status with the true flag and no candidates, winner,
            // surface or delivery. None of the later steps run, including the alarm re-arm.
            return PassTrace(
                priority,
                PassStatus.RETRY,
                true,
                emptyList(),
                null,
                null,
                null,
                System.currentTimeMillis() - startTime,
            )
        }

        // Handles its own exceptions, so the pass always continues past this point.
        detectMissedChallengeDays()

        // Paid users get fresh subscription details before the context is built.
        runCatching {
            // Refreshing before computeState and armDeadlineAlarm lets both read up-to-date
            // details.
            if (premiumManager.getEntitlement().tier >= SubscriptionTier.PREMIUM) {
                subscriptionDetailsCache.refresh(false)
            }
        }.exceptionOrNull()?.let {
            Log.w(TAG, "paid-gated details refresh failed (non-fatal)", it)
        }

        // Built with isAppInBackground false and no current category.
        val ctx = factory.computeState(
            priority = priority,
            isAppInBackground = false,
            currentCategory = null,
        )

        val candidates = collectCandidates(hour, ctx)

        // A throw in the arbiter silences the pass.
        val decision = try {
            // A null decision means the arbiter found no winner.
            arbiter.selectNudge(candidates, ctx)
        } catch (e: Exception) {
            Log.w(TAG, "decidePush failed — silence", e)
            null
        }

        var deliverFailed = false
        var delivered: NudgeCategory? = null
        // The budget is checked only after a winner exists; a refusal shows nothing.
        if (decision != null && budgetManager.canShowNudge(decision.category)) {
            delivered = try {
                runRetentionCheck(decision)
                decision.category
            } catch (e: Exception) {
                Log.w(TAG, "deliver failed (non-fatal)", e)
                deliverFailed = true
                null
            }
        }

        // Precedence matters: a decision the budget refused has deliverFailed false and so reports
        // "budget_blocked", not "deliver_error".
        val reason = when {
            delivered != null -> "delivered"
            decision == null -> "no_winner"
            deliverFailed -> "deliver_error"
            else -> "budget_blocked"
        }
        // Paid takes precedence over trialing, and anything else counts as free.
        val paidState = if (ctx.isPremiumSubscribed) {
            "paid"
        } else if (ctx.subscription?.isTrialing == true) {
            "trialing"
        } else {
            "free"
        }

        runCatching {
            // Any telemetry failure is dropped without a log. "suppressed" counts candidates not
            // delivered: 4 candidates with one delivered gives 3.
            eventPoster.trackEvent(
                "engagement_compute_pass",
                mapOf(
                    "trigger" to priority.name,
                    "duration_ms" to (System.currentTimeMillis() - startTime).toString(),
                    "candidates" to candidates.size.toString(),
                    "winner" to (decision?.category?.name ?: "none"),
                    "surface" to (if (decision != null) DisplaySurface.PUSH.name else "none"),
                    "suppressed" to (candidates.size - (if (delivered != null) 1 else 0)).toString(),
                    "reason" to reason,
                    "tier" to ctx.tier.name,
                    "paid_state" to paidState,
                ),
            )
        }

        runCatching {
            // Runs on every in-hours pass, whatever the delivery outcome.
            contentHealthFlusher.reportContentHealth()
        }.exceptionOrNull()?.let {
            Log.w(TAG, "content-health flush failed (non-fatal)", it)
        }

        runCatching {
            // Runs after the subscription refresh, so the alarm uses the newest cached period end.
            armDeadlineAlarm()
        }.exceptionOrNull()?.let {
            Log.w(TAG, "deadline arm failed (non-fatal)", it)
        }

        // The surface is PUSH whenever a decision exists, while delivered stays null if the budget
        // blocked it or delivery threw.
        return PassTrace(
            priority,
            PassStatus.DONE,
            false,
            candidates.map { it.nudge.category },
            decision?.category,
            if (decision != null) DisplaySurface.PUSH else null,
            delivered,
            System.currentTimeMillis() - startTime,
        )
    }
}
