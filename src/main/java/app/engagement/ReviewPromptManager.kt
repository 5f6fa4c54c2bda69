package app.engagement

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.datastore.preferences.core.edit
import app.exposure2.StatsDataSource
import app.retention.NudgeCategory
import app.retention.RetentionStateStore
import kotlin.coroutines.cancellation.CancellationException

/**
 * ReviewPromptManager — eligibility logic for the review prompt (REVIEW_PROMPT)
 * and bookkeeping after it has been shown.
 */
class ReviewPromptManager(
    private val context: Context,
    private val ledgerStore: StatsDataSource,
    private val stateStore: RetentionStateStore,
    private val inAppGate: EngagementInAppGate,
) {

    // ── Constants ─────────────────────────────────────────────────────────────

    private companion object {
        private const val TAG = "ReviewPromptManager"
        private const val MS_PER_DAY = 86_400_000L
        /**
         * MS_PER_DAY is Long, so 90 days (7,776,000,000 ms) does not overflow Int.
         */
        private const val REVIEW_PROMPT_COOLDOWN_MS = 90 * MS_PER_DAY
        private const val POSITIVE_FEEDBACK_REPROMPT_WINDOW_MS = 21 * MS_PER_DAY
        private const val REVIEW_PROMPT_REPROMPT_WINDOW_MS = 45 * MS_PER_DAY
        private const val ACTIVATION_SPLIT_TAP_WINDOW_MS = 14 * MS_PER_DAY
    }

    // ── State helpers (internal for tests) ───────────────────────────────────

    /**
     * Record that the review prompt was just shown: stores the time it was shown and
     * the current question count, then marks REVIEW_PROMPT on the in-app session gate.
     * Failures other than cancellation are logged and never thrown.
     */
    suspend fun recordShown() {
        try {
            // A failed count stores 0 as the baseline, so the next check never takes the 90-day
            // branch.
            val totalQuestions = try {
                ledgerStore.countRevisits("local")
            } catch (t: Throwable) { 0 }
            val now = System.currentTimeMillis()
            stateStore.dataStore.edit { prefs ->
                prefs[RetentionStateStore.reviewPromptLastShownKey] = now
            }
            // Snapshot of the question count at this impression — the re-ask baseline.
            stateStore.dataStore.edit { prefs ->
                prefs[RetentionStateStore.reviewPromptJourneysAtLastKey] =
                    totalQuestions
            }
            // Set only after both writes succeed; a failed write skips the gate mark.
            inAppGate.sessionGate.sessionCategory = NudgeCategory.REVIEW_PROMPT
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // recordShown is never fatal.
            Log.w(TAG, "recordShown failed (non-fatal)", t)
        }
    }

    /**
     * Evaluate whether the review prompt should be requested now.
     *
     * Requires answeredQuestions ≥ 3, installAgeDays ≥ 3, no recent activity within
     * 14 days, not shown on the same day, and — once shown before — the re-ask window
     * elapsed since the last impression (90 days while the question count has not grown
     * by 5 since then, else 21 days with positive feedback or 45 days otherwise).
     * Finally the in-app gate must allow the REVIEW_PROMPT delivery.
     *
     * Returns false (fail-closed) if any state query throws.
     */
    suspend fun shouldRequest(): Boolean {
        return try {
            // A failed count reads as 0, which fails the minimum of 3 questions.
            val totalQuestions = try {
                ledgerStore.countRevisits("local")
            } catch (t: Throwable) { 0 }
            val now = System.currentTimeMillis()
            // If the package lookup fails this works out to about zero days, so the install-age
            // check blocks the request.
            val installAgeDays = try {
                @Suppress("DEPRECATION")
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                ((now - info.firstInstallTime) / MS_PER_DAY).toInt()
            } catch (e: PackageManager.NameNotFoundException) {
                ((now - System.currentTimeMillis()) / MS_PER_DAY).toInt()
            }
            val lastShownMs = stateStore.reviewPromptLastShownMs()
            // Same-day suppression applies before any window, even on a first impression.
            if (stateStore.isTrustpilotShownOnSameDay(now)) return false
            val journeysAtLast = stateStore.reviewPromptJourneysAtLast()
            val hasPositiveFeedback = stateStore.positiveInAppFeedback()
            val repromptWindowMs = when {
                // Baseline 0 (count was 0 or its read failed) skips the 90-day branch. Example:
                // baseline 10 with 14 questions gives 90 days; at 15 it drops to 21 or 45.
                journeysAtLast > 0 && totalQuestions < journeysAtLast + 5 -> REVIEW_PROMPT_COOLDOWN_MS
                hasPositiveFeedback -> POSITIVE_FEEDBACK_REPROMPT_WINDOW_MS
                else -> REVIEW_PROMPT_REPROMPT_WINDOW_MS
            }
            val splitTapRecent = stateStore.isActivityWithin(ACTIVATION_SPLIT_TAP_WINDOW_MS)
            if (splitTapRecent ||
                totalQuestions < 3 ||
                installAgeDays < 3 ||
                (lastShownMs > 0L && now - lastShownMs < repromptWindowMs)
            ) return false
            // Only a SurfaceAllowRule decision counts as permission; any other decision
            // suppresses.
            inAppGate.chooseDelivery(NudgeCategory.REVIEW_PROMPT) is SurfaceAllowRule
        } catch (e: Exception) {
            Log.w(TAG, "shouldRequest failed — suppress", e)
            false
        }
    }
}
