package app.settings.actions

import app.billing.SubscriptionTier
import app.privacy.LocalDataInventory
import app.journey3.Worldview

/**
 * Immutable snapshot of the settings screen. Actions change it only through copy() inside
 * _uiState.update, so any field a copy does not name keeps its previous value. erasureInventory
 * and erasureInventoryLoaded are always written together.
 */
data class NewSettingsUiState(
    // Billing/subscription state
    val subscriptionTier: SubscriptionTier,
    val isTrialing: Boolean,
    val subscriptionLabel: String, // Human-readable label for display
    val subscriptionIsPaid: Boolean, // Whether user is on a paid tier
    /** Trust-indicator text for the subscription section. */
    val subscriptionTrustIndicator: String?,

    val appVersion: String,
    val appUpdateLabel: String,

    // App Update State
    val isCheckingForUpdates: Boolean,
    val updateCheckMessage: String?,
    val updateCheckDownloadUrl: String?,

    // Dev Menu
    val showDevMenu: Boolean,
    val versionTapCount: Int,
    val versionTapStartTime: Long,
    val showDevMenuUnlocked: Boolean,

    // Settings
    val worldview: Worldview,
    val includeStrong: Boolean,
    val isMusician: Boolean,
    val analyticsConsentEnabled: Boolean,
    /** Whether the user has opted out of the full data upload. */
    val fullDataOptOut: Boolean,
    val voicePreference: String,
    val lastBackupDisplay: String,

    /** Whether the easter-egg features are shown. */
    val showEostreEggs: Boolean,

    /** Subscription text shown in beta mode, if any. */
    val betaSubscriptionDisplay: String?,

    // "Delete all my data" (erasure) flow
    val erasureState: ResultState,
    val erasureInventory: LocalDataInventory?,
    val erasureInventoryLoaded: Boolean,
)
