package com.dalsatro.app.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ActiveStatus
import app.billing.BillingStartup
import app.billing.CancelledStatus
import app.billing.EntitlementType
import app.billing.PausedState
import app.billing.PaymentDue
import app.billing.SubscriptionSnapshot
import app.billing.SubscriptionTier
import app.config.CurrencyRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import app.content.ContentPackToggle
import app.journey.JourneyCustomisationRepository
import app.privacy.DataDeletionEnv
import app.privacy.EraseDeviceUseCase
import app.premium.PremiumManager
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.settings.actions.ErasureIdle
import app.settings.actions.ErasureInProgress
import app.settings.actions.NewSettingsUiState
import app.settings.actions.CheckForUpdatesAction
import app.settings.actions.DataDeletionStateAction
import app.settings.actions.EmitAppResumeAction
import app.settings.actions.EraseEntitlementAction
import app.settings.actions.LocalDataWipeAction
import app.settings.actions.applyApiSnapshot
import app.settings.actions.applyErasureResult
import app.settings.actions.labelFor
import app.settings.actions.refreshSettingsState
import app.settings.actions.setMusicMasteryPack
import app.settings.actions.setStrongContentPack
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyLevel
import app.telemetry.PrivacyManager
import app.telemetry.WizardIVoiceChoice
import app.update.AppUpdateChecker
import app.update.UpdateStatusStore
import app.billing2.ApiClient
import affirmation.UserRepository
import app.journey3.Worldview
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the NewSettingsScreen.
 * Uses UserRepository for preferences and PremiumManager for subscription info.
 * Provides the analytics consent toggles through PrivacyManager.
 */
@HiltViewModel
class NewSettingsViewModel @Inject constructor(
    application: Application,
    val premiumManager: PremiumManager,
    val userRepository: UserRepository,
    private val customisationRepository: JourneyCustomisationRepository,
    private val bundleRepository: BundleRepository,
    val bundlePreferences: BundlePreferences,
    val contentPackToggleService: ContentPackToggle,
    val retentionStateStore: RetentionStateStore,
    val retentionOrchestrator: RetentionOrchestrator,
    private val betaEntitlementManager: BillingStartup,
    private val analyticsCollector: AnalyticsTracker,
    private val privacyManager: PrivacyManager,
    private val userPreferencesRepository: CurrencyRepository,
    val apiClient: ApiClient,
    val dataDeletionManager: DataDeletionEnv,
    val appUpdateChecker: AppUpdateChecker,
    // Settings screen reads the latest cached update status from this store.
    val appUpdatePreferences: UpdateStatusStore,
) : AndroidViewModel(application) {

    /**
     * Wizard SharedPreferences file; the chosen voice is written here
     * synchronously so it is in place on the next cold start.
     */
    internal val wizardPrefs: SharedPreferences = application.getSharedPreferences("journey_wizard_prefs", 0)

    /**
     * Declared before the init block because the collectors started there update it. Kotlin runs
     * initialisers in source order, so moving it below init would leave it null when they run.
     */
    internal val _uiState = MutableStateFlow(
        NewSettingsUiState(
            subscriptionTier = SubscriptionTier.FREE,
            isTrialing = false,
            subscriptionLabel = "Free",
            subscriptionIsPaid = false,
            subscriptionTrustIndicator = null,
            appVersion = "",
            appUpdateLabel = "Tap to check",
            isCheckingForUpdates = false,
            updateCheckMessage = null,
            updateCheckDownloadUrl = null,
            showDevMenu = false,
            versionTapCount = 0,
            versionTapStartTime = 0L,
            showDevMenuUnlocked = false,
            worldview = Worldview.SECULAR,
            includeStrong = false,
            isMusician = false,
            analyticsConsentEnabled = false,
            fullDataOptOut = false,
            voicePreference = "auto",
            lastBackupDisplay = "",
            showEostreEggs = false,
            betaSubscriptionDisplay = null,
            erasureState = ErasureIdle.INSTANCE,
            erasureInventory = null,
            erasureInventoryLoaded = false,
        )
    )
    val uiState: StateFlow<NewSettingsUiState> = _uiState.asStateFlow()

    /**
     * erasureCoordinator is declared below this block, so it is not yet initialised while init
     * runs and nothing here may use it.
     */
    init {
        // Started before loadSettings, which reads the same "default_ivoice" key this migration
        // fills in.
        migrateVoicePreferenceToWizardPrefs()
        loadSettings()
        observeEntitlementTier()
        observeAppUpdateStatus()
        refreshSubscriptionLabelFromServer()

        // analyticsOptedIn is driven only by this flow. setAnalyticsConsent and setFullDataOptOut
        // change the consent level and let the flow update the UI.
        privacyManager.consentLevelFlow.onEach { level ->
            _uiState.update { it.copy(analyticsConsentEnabled = level.ordinal <= 1) }
            _uiState.update { it.copy(fullDataOptOut = level == PrivacyLevel.NONE) }
        }.launchIn(viewModelScope)
    }

    // Erasure orchestration: server-side erase and local wipe steps.
    val erasureCoordinator: EraseDeviceUseCase = EraseDeviceUseCase(
        EraseEntitlementAction(this),
        LocalDataWipeAction(this),
    )

    /**
     * Updates the subscription row of the settings screen from a [SubscriptionSnapshot].
     */
    fun applySnapshotToSettingsRow(raw: SubscriptionSnapshot) {
        // The expired-pass downgrade runs first, so the label, isPaid and isTrialing all come from
        // the downgraded snapshot.
        val snapshot = SubscriptionSnapshot.downgradeExpiredPass(raw)
        val tier = snapshot.planVisual
        val isPaid = tier == EntitlementType.PAID || tier == EntitlementType.LIFETIME
        val label = when {
            snapshot.trustBanner is CancelledStatus -> {
                val c = snapshot.trustBanner as CancelledStatus
                // periodEnd is in seconds and Date takes milliseconds, so 1_700_000_000 becomes
                // 1_700_000_000_000. Zero or a negative value shows a dash instead of a date.
                val endDate = if (c.activeUntilEpochSeconds <= 0) "—" else SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(c.activeUntilEpochSeconds * 1000))
                "Cancelled — active until $endDate"
            }
            else -> snapshot.planHeadline
        }
        // Only the paused and payment-due states produce a banner. The cancelled state is shown
        // through the label instead.
        val banner = when (snapshot.trustBanner) {
            is ActiveStatus,
            is CancelledStatus -> null
            is PausedState -> "Billing paused"
            is PaymentDue -> "Payment due"
            else -> null
        }
        _uiState.update {
            it.copy(
                subscriptionLabel = label,
                isTrialing = tier == EntitlementType.TRIAL || tier == EntitlementType.PASS_24H,
                subscriptionIsPaid = isPaid,
                subscriptionTrustIndicator = banner,
            )
        }
    }

    /**
     * Maps gender onto the on-wire `ivoice` string (`ff`/`pm`).
     */
    fun deriveVoiceFromGender(gender: String?): String {
        // The match ignores case, so "Female" gives "ff". Null and every other value give "pm".
        return if (gender?.lowercase() == "female") "ff" else "pm"
    }

    private fun loadSettings() {
        viewModelScope.launch {
            val profile = userRepository.loadProfile("local")
            _uiState.update {
                // The voice choice is read from the wizard SharedPreferences file, falling back to
                // the same profile value the migration copies there.
                val cached = wizardPrefs.getString("default_ivoice", null)
                    ?: profile?.iVoicePreference ?: "auto"
                it.copy(
                    worldview = profile?.worldview ?: Worldview.SECULAR,
                    voicePreference = cached,
                )
            }
            // The stored packs, version, last backup and tier.
            refreshSettingsState()
        }
    }

    /**
     * Copies the stored default voice into the wizard SharedPreferences
     * when that file has no voice entry yet.
     */
    private fun migrateVoicePreferenceToWizardPrefs() {
        viewModelScope.launch {
            // Writes only when the key is absent, so it never overwrites a voice already chosen.
            if (!wizardPrefs.contains("default_ivoice")) {
                wizardPrefs.edit().putString("default_ivoice", userRepository.loadProfile("local")?.iVoicePreference ?: "auto").apply()
            }
        }
    }

    // Hydrates the version pane from the latest cached update status.
    private fun observeAppUpdateStatus() {
        appUpdatePreferences.status.onEach { status ->
            _uiState.update { it.copy(appUpdateLabel = labelFor(status)) }
        }.launchIn(viewModelScope)
    }

    /**
     * Starts collecting the [PremiumManager.tier] flow.
     */
    private fun observeEntitlementTier() {
        viewModelScope.launch {
            // Collects for the ViewModel's lifetime and is cancelled with viewModelScope.
            premiumManager.tier.collect { tier ->
                _uiState.update { it.copy(subscriptionTier = tier) }
            }
        }
    }

    /**
     * Mirrors a pmInSubliminal toggle onto the local journey customisation row.
     * Any failure is ignored.
     */
    suspend fun syncPmInSubliminalToCustomisation(pmInSubliminal: Boolean) {
        try {
            val existing = customisationRepository
                .loadOrCreateCustomisation("local")
            customisationRepository.touchUpdatedAt(existing.copy(pmInSubliminal = pmInSubliminal))
        } catch (e: Exception) {
            // Repository may not be ready yet — ignore.
        }
    }

    /**
     * Runs the on-demand update check and shows its result on the version pane.
     */
    fun checkForUpdates() {
        // Clears any earlier result first, so an old message or link is not shown while the check
        // is running.
        _uiState.update {
            it.copy(
                isCheckingForUpdates = true,
                updateCheckMessage = null,
                updateCheckDownloadUrl = null,
            )
        }
        viewModelScope.launch { CheckForUpdatesAction(this@NewSettingsViewModel).invoke() }
    }

    /**
     * Persists the supplied worldview. Updates the UI state optimistically;
     * the repository write fires in the background.
     */
    fun setWorldview(worldview: Worldview) {
        // The UI changes at once, before the repository write completes.
        _uiState.update { it.copy(worldview = worldview) }
        viewModelScope.launch {
            userRepository.loadProfile("local")?.let { userRepository.saveProfile(it.copy(worldview = worldview)) }
        }
    }

    /**
     * Advances the worldview by the position of the current one;
     * the last two positions both lead to SECULAR.
     */
    fun cycleWorldview() {
        // Based on ordinal, so reordering Worldview's constants changes this cycle.
        val next = when (_uiState.value.worldview.ordinal) {
            0 -> Worldview.MONOTHEIST
            1 -> Worldview.PAGAN
            2 -> Worldview.SECULAR
            3 -> Worldview.SECULAR
            else -> throw NoWhenBranchMatchedException()
        }
        setWorldview(next)
    }

    // Voice preference: UI state, analytics event, wizard SharedPreferences,
    // then a background profile log.
    fun setVoicePreference(preference: String) {
        _uiState.update { it.copy(voicePreference = preference) }
        analyticsCollector.track(
            WizardIVoiceChoice(
                choice = if (preference == "pm") "ogma" else if (preference == "ff") "macha" else "auto",
                source = "settings",
                ffContentAvailable = null,
            )
        )
        // Uses the same key that migrateVoicePreferenceToWizardPrefs and loadSettings use.
        wizardPrefs.edit().putString("default_ivoice", preference).apply()
    }

    fun toggleMusician(enabled: Boolean) {
        _uiState.update { it.copy(isMusician = enabled) }
        viewModelScope.launch {
            setMusicMasteryPack(enabled)
        }
    }

    fun toggleStrong(enabled: Boolean) {
        _uiState.update { it.copy(includeStrong = enabled) }
        viewModelScope.launch {
            setStrongContentPack(enabled)
        }
    }

    fun requestDataErasure(eraseServer: Boolean, wipeDevice: Boolean) {
        // Does nothing when neither scope is requested, and the state stays idle.
        if (!eraseServer && !wipeDevice) return
        _uiState.update {
            // The in-progress state records only whether the server is included.
            it.copy(erasureState = ErasureInProgress(eraseServer))
        }
        viewModelScope.launch {
            // The result replaces the in-progress state and stays until dismissErasureResult
            // resets it to idle.
            applyErasureResult(eraseServer, wipeDevice)
        }
    }

    fun dismissErasureResult() {
        _uiState.update { it.copy(erasureState = ErasureIdle.INSTANCE) }
    }

    /**
     * Loads the data inventory for the erasure consent dialog.
     */
    fun loadErasureInventory() {
        viewModelScope.launch { DataDeletionStateAction(this@NewSettingsViewModel).invoke() }
    }

    fun dismissDevMenuUnlocked() {
        _uiState.update { it.copy(showDevMenuUnlocked = false) }
    }

    /**
     * Refreshes the Settings subscription headline from the server snapshot.
     * Swallows errors quietly so the headline can't make Settings
     * look broken on a flaky network.
     */
    fun refreshSubscriptionLabelFromServer() {
        viewModelScope.launch {
            // On failure the previous label remains. The tier shown from premiumManager.tier is
            // not affected.
            try {
                applyApiSnapshot()
            } catch (e: Exception) {
                // Keep the current headline.
            }
        }
    }

    fun onVersionTapped() {
        val now = System.currentTimeMillis()
        val tapCount = _uiState.value.versionTapCount
        val timeSinceFirstTap = now - _uiState.value.versionTapStartTime
        // Reset the tap counter if the window has expired
        if (timeSinceFirstTap > VERSION_TAP_WINDOW_MS) {
            _uiState.update {
                it.copy(
                    versionTapCount = 1,
                    versionTapStartTime = now,
                )
            }
            return
        }
        // Within the window the start time stays fixed. For example, taps at 0, 1000 and 2900 ms
        // give a count of 3, and a tap at 3100 ms restarts at 1.
        val newCount = tapCount + 1
        _uiState.update { it.copy(versionTapCount = newCount) }
    }

    fun setAnalyticsConsent(enabled: Boolean) {
        // Turning consent off drops to ESSENTIAL_ONLY, not NONE. NONE is set only by
        // setFullDataOptOut.
        val level = if (enabled) PrivacyLevel.DIAGNOSTICS else PrivacyLevel.ESSENTIAL_ONLY
        privacyManager.updateConsent(level, "settings")
        privacyManager.markConsentPrompted()
    }

    fun setFullDataOptOut(optedOut: Boolean) {
        // Opting back in restores ESSENTIAL_ONLY, not DIAGNOSTICS.
        val level = if (optedOut) PrivacyLevel.NONE else PrivacyLevel.ESSENTIAL_ONLY
        privacyManager.updateConsent(level, "settings_full_optout")
        privacyManager.markConsentPrompted()
    }

    fun dismissUpdateCheckResult() {
        _uiState.update {
            it.copy(
                updateCheckMessage = null,
                updateCheckDownloadUrl = null,
            )
        }
    }

    // Activity signal fired whenever the Settings screen is entered.
    fun emitActivitySignal() {
        // Runs in viewModelScope, so the signal is cancelled if the ViewModel is cleared before it
        // completes.
        viewModelScope.launch { EmitAppResumeAction(this@NewSettingsViewModel).invoke() }
    }

    companion object {
        // Hidden developer unlock threshold.
        private const val VERSION_TAP_THRESHOLD = 7
        private const val VERSION_TAP_WINDOW_MS = 3_000L
        // Download URL for the latest APK.
        const val URL_APP_DOWNLOAD = "https://cdn.vendor.example/apk/vendor/vendor.apk"
        const val URL_PRIVACY_POLICY = "https://vendor.example/privacy"
        const val URL_TERMS_OF_SERVICE = "https://vendor.example/terms"
    }
}
