package app.retention

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.edit
import app.affirmation.sync.AffirmationRepository
import app.bonus.BonusCollections
import app.stats.JourneyStatsCalculator
import affirmation.UserAffirmationRepository

/**
 * Evaluates education [EducationTip] gates and selects the next eligible tip.
 * Enforces minimum session requirements and weekly throttle.
 */
class TipSelector(
    private val context: Context,
    private val stateStore: RetentionStateStore,
    private val gamificationComputeService: JourneyStatsCalculator,
    private val userAffirmationRepository: UserAffirmationRepository
) {
    /** Bonus-pack gate: true when any bonus-tagged entry exists in the local catalog. */
    suspend fun hasBonusAffirmation(): Boolean {
        // If the repository is not an AffirmationRepository this cast throws, and the caller's
        // catch then treats the bonus gate as met.
        return (userAffirmationRepository as AffirmationRepository)
            .dao.countByOriginOrCategory("local", "bonus", BonusCollections.knownSlugs.toList()) > 0
    }

    suspend fun markTipShown(tipId: String) {
        // The id and the timestamp are written in two separate edits, so a reader between them can
        // see the new id with the previous sent time.
        val sentIds = stateStore.getSentEducationTips() + tipId
        stateStore.dataStore.edit { it[RetentionStateStore.sentEducationTipsKey] = sentIds.joinToString(",") }
        val now = System.currentTimeMillis()
        stateStore.dataStore.edit { it[RetentionStateStore.lastEducationTipSentAtKey] = now }
    }

    suspend fun selectNextTip(): EducationTip? {
        // Muted during onboarding
        val prefs = context.getSharedPreferences("dalsatro_onboarding", Context.MODE_PRIVATE)
        // A missing flag reads as false, so no tip is chosen until onboarding is explicitly marked
        // complete.
        if (!prefs.getBoolean("onboarding_complete", false)) return null

        // Collect onboarding signals for gate evaluation
        val totalRecordings = try {
            // Any failure counts as zero recordings instead of aborting selection.
            gamificationComputeService.countSessions("local")
        } catch (_: Throwable) { 0 }
        val sessionCount = stateStore.getJourneyCompletedCount()
        val flowSessionCount = stateStore.getSessionCount()
        val feedbackSubmitted = stateStore.isInAppFeedbackSubmitted()
        val daysSinceInstall = try {
            val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            // Integer division floors whole days, e.g. 47 hours gives 1. A clock set before
            // install would give a negative count, so it is clamped to 0.
            val daysSince = ((System.currentTimeMillis() - installTime) / (1000L * 60 * 60 * 24)).toInt()
            if (daysSince < 0) 0 else daysSince
        } catch (e: PackageManager.NameNotFoundException) { 0 }
        val signals = EducationSignals(
            totalRecordings,
            sessionCount,
            flowSessionCount,
            feedbackSubmitted,
            daysSinceInstall,
            try { hasBonusAffirmation() } catch (_: Throwable) { true } // Treated as present on error
        )

        // Session gate: at least 5 journey-completed sessions OR 7+ days since install
        if (sessionCount < 5 && daysSinceInstall < 7) return null

        // Weekly throttle
        val lastSentMs = stateStore.getLastEducationTipSentAt()
        // 604_800_000 ms is 7 days. A stored 0 means no tip was ever sent, so the throttle does
        // not apply.
        if (lastSentMs > 0 && System.currentTimeMillis() - lastSentMs < 604_800_000L) return null

        // Find next unsent eligible tip
        val sentIds = stateStore.getSentEducationTips()
        // List order sets priority. The result is null once every tip is sent or no remaining gate
        // passes.
        return EducationTips.tips.firstOrNull { tip ->
            tip.id !in sentIds && tip.gate(signals)
        }
    }
}
