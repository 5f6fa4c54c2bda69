/*
 * Holds one immutable snapshot of what the developer menu shows: tier and entitlement text,
 * analytics counts, download sizes overall and per journey, flag dump and versions, pending
 * snackbar and reset dialog, fixed-seed and bridge-test settings, engine diagnostics, nullable
 * engine toggle overrides, the share-message preview and the locale override.
 */
package app.debug

import app.billing.AccessTier

/**
 * Updates go through copy, as the collector does for currentTier, and are written back to a
 * MutableStateFlow; since equality covers every field, a copy equal to the current value is not
 * emitted again.
 */
data class DevMenuUiState(
    val currentTier: AccessTier,
    val entitlementSummary: String,
    val hasUsedTrial: Boolean,
    val analyticsEventCount: Int,
    val analyticsSummaryCount: Int,
    val downloadedContentBytes: Long,
    val perJourneyBytes: Map<String, Long>,
    val featureFlagDump: String,
    val appVersion: String,
    val dbVersion: String,
    val snackbarMessage: String?,
    val showResetConfirmation: Boolean,
    // Fixed-Seed session fields
    val fixedSeedEnabled: Boolean,
    val fixedSeedValue: Long,
    val antiNarrowingMode: FeedbackCategory,
    val collectionScopeSummary: String,
    val onboardingComplete: Boolean,
    // Bridge test fields
    val bypassNudgeFatigue: Boolean,
    val nudgeFatigueStateDisplay: String,
    val circadianPhaseOverride: String?,
    val effectiveCircadianPhase: String,
    val sessionCountOverride: Long,
    val dateOverrideDisplay: String?,
    val bridgeTestResult: String,
    // Engine diagnostics fields
    val notificationBudgetDisplay: String,
    val achievementDisplay: String,
    val toggleDiagnosticsDisplay: String,
    // Engine toggle overrides
    val prominenceOscillationOverride: Boolean?,
    val crrfPatternReversalOverride: Boolean?,
    val whisperProcessingOverride: Boolean?,
    val thematicMatchingOverride: Boolean?,
    val murmurationOverride: Boolean?,
    val vbmDivineOrderingOverride: Boolean?,
    val patternCycleOverride: Boolean?,
    val hasEngineToggleOverrides: Boolean,
    // Social share message
    val shareMessagePreview: String,
    val showShareMessagePreview: Boolean,
    /** Current locale override, if any. */
    val localeOverride: String?
)
