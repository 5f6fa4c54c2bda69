/*
 * Backs a developer menu: one DevMenuUiState lives in a private MutableStateFlow and is exposed
 * read-only, and each action rewrites it through update with copy, so only the touched fields
 * change. refreshStatus runs on viewModelScope and makes three separate updates in order:
 * analytics counts, then download sizes, then entitlement, trial and flag text.
 * loadProgressSummary fills achievementDisplay from the progress DAO. Snackbar messages travel on
 * a separate SharedFlow instead of the state, and postStatus and setPreview write text from the
 * caller straight into the state.
 */
package app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gamification.AchievementType
import affirmations.PackComponents
import app.billing.AccessTier
import app.billing.EntitlementStore
import app.circadian.CircadianAnalyzer
import app.content.BundleRepository
import app.content.CollectionScopeLoader
import app.content.ScopeHolder
import app.engagement.nudge.NudgeFatigueTracker
import app.exposure2.StatsDataSource
import app.premium.PremiumManager
import app.scheduling.engine.NotificationBudget
import app.telemetry.AnalyticsTracker
import com.dalsatro.app.data.db.UserProgressDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies every constructor argument; only those declared private val become fields, and the
 * rest are plain constructor parameters.
 */
@HiltViewModel
class DebugViewModel @Inject constructor(
    private val premiumManager: PremiumManager,
    private val entitlementStore: EntitlementStore,
    private val analyticsCollector: AnalyticsTracker,
    private val journeyDownloadManager: PackComponents,
    ledgerStore: StatsDataSource,
    nudgeFatigueManager: NudgeFatigueTracker,
    circadianEngine: CircadianAnalyzer,
    notificationBudgetManager: NotificationBudget,
    private val progressDao: UserProgressDao,
    collectionSessionScope: ScopeHolder,
    collectionScopeResolver: CollectionScopeLoader,
    bundleRepository: BundleRepository,
) : ViewModel() {

    /**
     * Starts from an empty state: FREE tier, zero counts, empty strings, false flags and null
     * overrides, so the screen can render before any load finishes.
     */
    private val _uiState = MutableStateFlow(
        DevMenuUiState(
            currentTier = AccessTier.FREE, entitlementSummary = "", hasUsedTrial = false,
            analyticsEventCount = 0, analyticsSummaryCount = 0, downloadedContentBytes = 0L,
            perJourneyBytes = emptyMap(), featureFlagDump = "", appVersion = "", dbVersion = "",
            snackbarMessage = null, showResetConfirmation = false, fixedSeedEnabled = false,
            fixedSeedValue = 0L, antiNarrowingMode = FeedbackCategory.OFF, collectionScopeSummary = "",
            onboardingComplete = false, bypassNudgeFatigue = false, nudgeFatigueStateDisplay = "",
            circadianPhaseOverride = null, effectiveCircadianPhase = "", sessionCountOverride = 0L,
            dateOverrideDisplay = null, bridgeTestResult = "", notificationBudgetDisplay = "",
            achievementDisplay = "", toggleDiagnosticsDisplay = "", prominenceOscillationOverride = null,
            crrfPatternReversalOverride = null, whisperProcessingOverride = null,
            thematicMatchingOverride = null, murmurationOverride = null, vbmDivineOrderingOverride = null,
            patternCycleOverride = null, hasEngineToggleOverrides = false, shareMessagePreview = "",
            showShareMessagePreview = false, localeOverride = null
        )
    )
    val uiState: StateFlow<DevMenuUiState> = _uiState.asStateFlow()
    /**
     * With no replay, messages emitted while nothing collects are dropped; the buffer of 8 only
     * absorbs bursts while a collector is slow.
     */
    private val _events = MutableSharedFlow<ShowSnackbar>(extraBufferCapacity = 8)
    val events: SharedFlow<ShowSnackbar> = _events.asSharedFlow()
    /**
     * Both lists hold ten entries, and each category matches the theme of the affirmation at the
     * same index in the list below.
     */
    val fearCategories = listOf("confidence", "abundance", "health", "gratitude", "focus", "self-love", "motivation", "calm", "strength", "creativity")
    val affirmations = listOf("I am confident and capable", "I attract abundance effortlessly", "My body is healthy and strong", "I am grateful for this moment", "I focus with clarity and ease", "I love and accept myself completely", "I am motivated and driven", "I am calm and at peace", "I am strong and resilient", "My creativity flows freely")

    fun refreshStatus() {
        viewModelScope.launch {
            // The version and build labels are fixed literals here and end up in appVersion and
            // dbVersion.
            publishStatus("1.3.0-vexilon (12)", "v1")
        }
    }

    fun loadProgressSummary() {
        // The summary is built before update runs, so the database read stays outside the state's
        // update lambda.
        viewModelScope.launch {
            _uiState.update { it.copy(achievementDisplay = buildProgressSummary()) }
        }
    }

    // Reloads the counters first, then writes plan, trial and flag details into the state.
    private suspend fun publishStatus(version: String, build: String) {
        // Counters and sizes are published before the entitlement and flag text, so observers can
        // briefly see fresh counts next to the previous entitlement summary.
        loadEventCounts()
        loadSessionStats()
        _uiState.update {
            // These reads sit inside the update lambda, which update reruns if another writer
            // changed the state in between, so they can be repeated.
            val tierLabel = premiumManager.getEntitlement().toString()
            // A missing key reads as false, meaning no trial is recorded.
            val hasUsedTrial = entitlementStore.preferences.getBoolean("trial_used", false)
            // The flag text is a fixed string, so it is identical on every refresh.
            val flagsText = """Feature Flags Status:
- Intent Contracts: ✅ ENABLED
- Cache Event Bus: ✅ ENABLED
- Audio Repository: ✅ ENABLED
- App State Manager: ✅ ENABLED
- Simplified Notifications: ✅ ENABLED

Vexilon Platform Flags:
- Dev Unlock All: 🔒 Gated
- Journey Home: ✅ ENABLED
- Journey Player: ✅ ENABLED
- Media Session: ✅ ENABLED
- Re-engagement: ✅ ENABLED
- Recording Reminders: ✅ ENABLED
- Journey Gamification: ✅ ENABLED
- Analytics Pipeline: ✅ ENABLED
- Subscription: ✅ ENABLED
- Content Download: ✅ ENABLED
- Testing Mode: 🔵 PLANNED
- Lifetime Membership: ✅ ENABLED

SDK Integration Flags:
- Dynamic Player: ✅ ENABLED

Content Coherence Engine:
- Runtime Governance v1: ✅ ENABLED (W2.4)

Neuroacoustic Engine:
- Neuroacoustic Soundscape: ✅ ENABLED (FP-341)

SA Phase 4/5 Flags:
- Background Music: ✅ ENABLED
- Blitz Onboarding: 🔵 PLANNED
- US Scattering: ✅ ENABLED
- Social Sharing: ✅ ENABLED

Vexilon Deprecation Flags:
- Voice Chorus: 🔴 DISABLED
- Marketplace: 🔴 DISABLED
- Roulette Subtitles: 🔴 DISABLED
- Transcription: 🔴 DISABLED
- Astrology: 🔴 DISABLED
- Player Multi-Tabs: ✅ ENABLED
- Sync Engine: 🔴 DISABLED
- Influencer Feed: 🔴 DISABLED
- Reactive Subtitles: 🔴 DISABLED
- Particle Animations: ✅ ENABLED
- Particle A/B Test: ⚪ OFF

OGG Decode Optimisation:
- Async Decode: ✅ ENABLED
- Codec Reuse: ✅ ENABLED

GPU Animation Migration:
- GPU Animation: ✅ ENABLED

Instant Play v3:
- Instant Play v3 (loop + soundscape picker): ✅ ENABLED"""
            it.copy(
                entitlementSummary = tierLabel,
                hasUsedTrial = hasUsedTrial,
                featureFlagDump = flagsText,
                appVersion = version,
                dbVersion = build
            )
        }
    }

    private suspend fun buildProgressSummary(): String {
        // Only the row keyed "local" is read; with no row, the whole summary is the single line
        // "No progress data".
        val entity = progressDao.getProgress("local") ?: return "No progress data"
        val lines = mutableListOf<String>()
        lines.add("Level: ${entity.level} (${entity.experiencePoints} XP)")
        // For example, level 3 with 250 XP and two unlocked achievements gives "Level: 3 (250 XP)"
        // and then "Achievements: 2/" followed by the number of AchievementType entries.
        lines.add("Achievements: ${entity.achievementsUnlocked.size}/${AchievementType.entries.size}")
        // The name line is skipped when nothing is unlocked, which leaves two lines.
        if (entity.achievementsUnlocked.isNotEmpty()) {
            lines.add(entity.achievementsUnlocked.joinToString(", "))
        }
        return lines.joinToString("\n")
    }

    fun showSnackbar(message: String) {
        // tryEmit never suspends; if the buffer is full, the message is lost and the false result
        // is ignored.
        _events.tryEmit(ShowSnackbar(message))
    }

    private suspend fun loadEventCounts() {
        // The two counts are separate queries, so a write between them can leave the counts out of
        // step.
        val eventCount = analyticsCollector.analyticsEventDao.countAllEvents()
        val summaryCount = analyticsCollector.analyticsEventDao.countAllSummaries()
        _uiState.update { it.copy(analyticsEventCount = eventCount, analyticsSummaryCount = summaryCount) }
    }

    private suspend fun loadSessionStats() {
        // The total and the per-journey map come from separate calls, so their sum can differ from
        // the total.
        val downloadedBytes = journeyDownloadManager.totalDownloadSize()
        val downloadSizes = journeyDownloadManager.downloadSizesByJourney()
        _uiState.update { it.copy(downloadedContentBytes = downloadedBytes, perJourneyBytes = downloadSizes) }
    }

    fun postStatus(result: String) {
        // Stores the text exactly as given, with no parsing.
        _uiState.update { it.copy(bridgeTestResult = result) }
    }

    fun setPreview(preview: String) {
        // Also sets the visibility flag, so a new preview always shows, even after it was hidden.
        _uiState.update { it.copy(shareMessagePreview = preview, showShareMessagePreview = true) }
    }
}
