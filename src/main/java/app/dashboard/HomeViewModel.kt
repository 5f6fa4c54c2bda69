package app.dashboard

import android.content.Context
import android.util.Log
import app.audio.AudioTrackRepository
import app.billing.PersistedCache
import app.challenge.ChallengeEngine
import app.circadian.CircadianAnalyzer
import app.circadian.CircadianPhase
import app.closeable.CloseableScope
import app.journey2.MilestoneStore
import app.journey2.NavigationAction
import app.journey2.NavigationResult
import app.engagement.GiftOfferManager
import gamification.JourneyGamificationRepository
import app.i18n.CatalogLoader
import app.journey.CustomisationRepository
import app.journey.JourneyRepository
import app.journey.data.RecordingPicker
import app.exposure2.StatsDataSource
import app.subscription.milestone.MilestoneRepository
import app.phone.ad.PhoneAdCadenceStore
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.premium.PremiumManager
import app.quickplay.InstantPlayLauncher
import app.quickplay.InstantPlayPreferences
import app.quickplay.InstantPlaySessionStatus
import app.quickplay.InstantPlaySoundscapeResolver
import app.quickplay.isBlendSoundscapeId
import app.billing.LoyaltyStandingCache
import app.render.clearRender
import app.retention.AllowanceChecker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.referral.InstallReferrerManager
import app.stats.JourneyStatsCalculator
import app.ui.model.HomeEffect
import app.ui.model.JourneyHomeUiState
import app.ui.model.QuickStartPreset
import app.ui.model.UiEvent
import app.user.UserRepository
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import app.ui.wizard.PendingWizardLaunch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    val context: Context,
    val journeyRepository: JourneyRepository,
    val premiumManager: PremiumManager,
    val gamificationService: JourneyGamificationRepository,
    val customisationRepository: CustomisationRepository,
    val userRepository: UserRepository,
    val favoriteJourneyDao: FavoriteJourneyDao?,
    val circadianEngine: CircadianAnalyzer,
    val ledgerStore: StatsDataSource,
    val gamificationComputeService: JourneyStatsCalculator,
    val challengeEngine: ChallengeEngine,
    val retentionStateStore: RetentionStateStore,
    val retentionOrchestrator: RetentionOrchestrator,
    val educationTracker: MilestoneStore,
    val audioTrackRepository: AudioTrackRepository,
    val instantPlaySoundscapeResolver: InstantPlaySoundscapeResolver,
    val instantPlayPreferences: InstantPlayPreferences,
    val instantPlaySessionStatus: InstantPlaySessionStatus,
    val smartRecordingPicker: RecordingPicker,
    val instantPlayLauncher: InstantPlayLauncher,
    val loyaltyStandingCache: LoyaltyStandingCache,
    val giftOfferManager: GiftOfferManager,
    val installReferrerManager: InstallReferrerManager,
    val imtManager: MilestoneRepository,
    val phoneAdCadenceStore: PhoneAdCadenceStore,
    val instantPlaySlots: PersistedCache,
) {

    val mutableUiState = MutableStateFlow(JourneyHomeUiState())
    val uiState: StateFlow<JourneyHomeUiState> = mutableUiState.asStateFlow()

    /**
     * tryEmit never suspends. With a collector attached, up to 8 undelivered effects are buffered
     * and further ones fail. With no collector, effects are dropped, since there is no replay.
     */
    val effectChannel = MutableSharedFlow<HomeEffect>(extraBufferCapacity = 8)
    val effects: SharedFlow<HomeEffect> = effectChannel.asSharedFlow()

    /**
     * Read once at construction. Hide updates both this field and the stored flag.
     */
    var whatIsDalsatroDismissed: Boolean =
        context.getSharedPreferences("home_prefs", Context.MODE_PRIVATE)
            .getBoolean("has_dismissed_what_is_dalsatro", false)

    var cursorIndex = -1

    /**
     * Holds the most recent retention check so refreshHomeData can cancel it before starting
     * another.
     */
    var launchJob: Job? = null
    /**
     * The education card currently shown. It is set by Tour and cleared only through
     * dismissPendingNudge.
     */
    var pendingNudge: NavigationResult? = null

    /** Returns true when a retention prompt was emitted instead of continuing. */
    suspend fun checkRetentionGate(): Boolean {
        val result = AllowanceChecker.checkAllowance(
            premiumManager.isPremium(),
            premiumManager.currentTier(),
            retentionOrchestrator,
            null
        )
        if (!result.blocked) return false
        // Dispatches on the declaration position of the result kind, so reordering that enum
        // changes which effect is shown. Ordinal 0, or anything above 2, emits nothing but still
        // returns true.
        when (result.kind.ordinal) {
            1 -> effectChannel.tryEmit(HomeEffect.ShowRetentionOffer)
            2 -> effectChannel.tryEmit(HomeEffect.ShowPaywall)
        }
        return true
    }

    fun greetingFor(phase: CircadianPhase): CircadianGreeting = when (phase) {
        CircadianPhase.MORNING -> CircadianGreeting(
            "Good Morning", "\u2600\ufe0f", "Start your day with something that feels right.", "Energizing"
        )
        CircadianPhase.MIDDAY -> CircadianGreeting(
            "Midday Moment", "\u2728", "A few minutes for yourself can change the rest of your day.", "Focused"
        )
        CircadianPhase.AFTERNOON -> CircadianGreeting(
            "Quick Reset", "\ud83c\udf0a", "Feeling the afternoon slump? A short reset goes a long way.", "Refreshing"
        )
        CircadianPhase.EVENING -> CircadianGreeting(
            "Wind Down", "\ud83c\udf05", "Nice time to unwind. You've earned it.", "Calming"
        )
        CircadianPhase.NIGHT -> CircadianGreeting("Goodnight", "\ud83c\udf19", "Rest well.", "Gentle")
    }

    fun themeFor(phase: CircadianPhase): CircadianTheme = when (phase) {
        CircadianPhase.MORNING -> CircadianTheme("courage_bravery", "Courage", "#FF9800")
        CircadianPhase.MIDDAY -> CircadianTheme("focus_concentration", "Focus", "#00BCD4")
        CircadianPhase.AFTERNOON -> CircadianTheme("grounding_peace", "Peace", "#7C4DFF")
        CircadianPhase.EVENING -> CircadianTheme("joy_humour", "Gratitude", "#8BC34A")
        CircadianPhase.NIGHT -> CircadianTheme("grounding_peace", "Grounding", "#607D8B")
    }

    fun formatElapsed(millis: Long): String {
        // Division truncates. 3_725_000 ms is 3725 s, giving "1h 2m". 65_000 ms gives "1:05".
        // Seconds are dropped once an hour is reached.
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0L) "${hours}h ${minutes}m" else "$minutes:${seconds.toString().padStart(2, '0')}"
    }

    fun formatRelativeDay(startMs: Long, nowMs: Long): String {
        // Counts whole 24-hour periods, not calendar days. 30 h gives 1, so "Yesterday"; 20 days
        // gives "2w ago". A start time in the future yields a negative count, which shows "Today".
        val days = (nowMs - startMs) / 86_400_000L
        return when {
            days < 1L -> "Today"
            days < 2L -> "Yesterday"
            days < 7L -> "${days.toInt()} days ago"
            else -> "${(days / 7).toInt()}w ago"
        }
    }

    fun formatListenedDuration(millis: Long): String {
        // Zero or negative input yields an empty string. 45_000 ms gives "<1 min", and 3_660_000
        // ms gives "1h 1m".
        if (millis <= 0L) return ""
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        return if (hours > 0L) "${hours}h ${minutes}m" else if (minutes > 0L) "$minutes min" else "<1 min"
    }

    fun dismissPendingNudge() {
        // No-op when no card is pending.
        val nudge = pendingNudge ?: return
        // Persists a "dismissed_" flag keyed by the nudge name before clearing it from memory and
        // the UI.
        educationTracker.prefs.edit().putBoolean("dismissed_" + nudge.name, true).apply()
        pendingNudge = null
        mutableUiState.update { it.copy(educationCard = null) }
    }

    fun refreshGamification(scope: CloseableScope) {
        scope.launch { gamificationService.refresh() }
    }

    fun refreshHomeData(scope: CloseableScope) {
        launchJob?.cancel()
        launchJob = scope.launch { checkRetentionGate() }
    }

    fun startSessionWatcher(scope: CloseableScope) {
        scope.launch { instantPlaySessionStatus.watch() }
    }

    fun onAction(action: UiEvent, scope: CloseableScope) {
        when (action) {
            is UiEvent.Dismiss -> effectChannel.tryEmit(HomeEffect.DismissScreen)
            is UiEvent.Back -> effectChannel.tryEmit(HomeEffect.NavigateBack)
            is UiEvent.Undo -> {
                // Undo and Ignore both persist the invite dismissal. Only Undo then opens the
                // invite.
                installReferrerManager.prefs.edit()
                    .putBoolean("invite_prompt_dismissed", true).apply()
                mutableUiState.update { it.copy(showInvitePrompt = false) }
                effectChannel.tryEmit(HomeEffect.OpenInvite)
            }
            is UiEvent.Ignore -> {
                installReferrerManager.prefs.edit()
                    .putBoolean("invite_prompt_dismissed", true).apply()
                mutableUiState.update { it.copy(showInvitePrompt = false) }
            }
            is UiEvent.Welcome -> {
                scope.launch { gamificationComputeService.recompute() }
                scope.launch { challengeEngine.refresh() }
            }
            is UiEvent.Tour -> {
                scope.launch { ledgerStore.refresh() }
                scope.launch { gamificationComputeService.recompute() }
                scope.launch { challengeEngine.refresh() }
                scope.launch {
                    val card = educationTracker.nextCard()
                    // pendingNudge is set before the UI shows the card, so a click handler reading
                    // it finds the same card.
                    pendingNudge = card
                    mutableUiState.update { it.copy(educationCard = card) }
                }
                scope.launch { loyaltyStandingCache.refresh() }
                // Each refresh in Tour is an independent coroutine, so their completion order is
                // not fixed.
                startSessionWatcher(scope)
                scope.launch { giftOfferManager.refresh() }
                scope.launch { installReferrerManager.refresh() }
                scope.launch { imtManager.refresh() }
                scope.launch { audioTrackRepository.refresh() }
                refreshGamification(scope)
                // Cancels any retention check still running from an earlier refresh, so only the
                // latest one can emit an effect.
                refreshHomeData(scope)
                scope.launch { instantPlaySlots.refresh() }
                scope.launch { smartRecordingPicker.refresh() }
                scope.launch { userRepository.refresh() }
                scope.launch { journeyRepository.sync(false) }
            }
            is UiEvent.Help -> scope.launch { instantPlayLauncher.launchInstantPlay() }
            is UiEvent.Jump -> {
                val session = mutableUiState.value.jumpBackInSession
                if (session != null) {
                    scope.launch { instantPlayLauncher.playHistorical(session) }
                } else {
                    Log.w("MwInstantPlay", "PlayHistoricalJourney: jumpBackInSession is null!")
                }
            }
            is UiEvent.Play -> scope.launch { instantPlayLauncher.playNow() }
            is UiEvent.Hide -> {
                whatIsDalsatroDismissed = true
                context.getSharedPreferences("home_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("has_dismissed_what_is_dalsatro", true).apply()
                mutableUiState.update { it.copy(showDalsatroInfoCard = false) }
            }
            is UiEvent.CreateJourney -> effectChannel.tryEmit(HomeEffect.OpenJourneyWizard)
            is UiEvent.OpenSettings -> effectChannel.tryEmit(HomeEffect.OpenSettings)
            is UiEvent.ClaimGift -> scope.launch { giftOfferManager.claim(action) }
            is UiEvent.CheckReferral -> scope.launch { installReferrerManager.redeem(scope) }
            is UiEvent.ShowUpgrade -> effectChannel.tryEmit(HomeEffect.ShowPaywall)
            is UiEvent.CloseScreen -> effectChannel.tryEmit(HomeEffect.NavigateBack)
            is UiEvent.OpenStats -> effectChannel.tryEmit(HomeEffect.OpenStats)
            is UiEvent.RefreshChallenges -> scope.launch { challengeEngine.refresh() }
            is UiEvent.AcceptGiftOffer -> scope.launch { giftOfferManager.accept(scope) }
            is UiEvent.Reset -> {
                scope.launch { giftOfferManager.dismiss() }
                mutableUiState.update {
                    it.copy(giftOfferExpiresAtMs = 0L, giftOffer = null, showGiftOffer = false)
                }
            }
            is UiEvent.DismissEducationCard -> dismissPendingNudge()
            is UiEvent.EducationCardClicked -> {
                val nudge = pendingNudge
                if (nudge != null) {
                    when (nudge.action) {
                        // A nudge with no action still gets dismissed below.
                        null -> {}
                        NavigationAction.START_INSTANT_PLAY -> scope.launch { instantPlayLauncher.playNow() }
                        NavigationAction.OPEN_WIZARD -> {
                            val pattern = nudge.presetPattern
                            val minutes = nudge.presetMinutes
                            // The wizard is primed only when the nudge carries a duration or a
                            // pattern. Otherwise it opens with no preset assigned here.
                            if (minutes != null || pattern != null) {
                                JourneyCreationWizardViewModel.pendingLaunch = PendingWizardLaunch(minutes, pattern)
                            }
                            effectChannel.tryEmit(HomeEffect.OpenJourneyWizard)
                        }
                    }
                    // Runs after the action is dispatched and persists the dismissal, so a clicked
                    // card counts as dismissed.
                    dismissPendingNudge()
                }
            }
            is UiEvent.PhoneAdShown -> {
                val now = System.currentTimeMillis()
                var cadence = phoneAdCadenceStore.load()
                // The day key uses the device's default time zone. Locale.US keeps the digits
                // ASCII so stored keys compare consistently.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
                // While snoozed, the cadence is still saved below, just unchanged.
                if (now >= cadence.snoozedUntilMs) {
                    val shownDays = cadence.shownDays
                    // Repeat impressions on the same calendar day count once. Three distinct days,
                    // e.g. Mon, Wed and Fri, trigger the snooze and clear the list.
                    if (!shownDays.contains(today)) {
                        val updatedDays = shownDays + today
                        // Three impressions on distinct days snooze the ad for two weeks
                        cadence = if (updatedDays.size >= 3) {
                            cadence.copy(snoozedUntilMs = now + 1_209_600_000L, shownDays = emptyList())
                        } else {
                            cadence.copy(shownDays = updatedDays)
                        }
                    }
                }
                phoneAdCadenceStore.save(cadence)
            }
            is UiEvent.PhoneAdDismissed -> {
                val now = System.currentTimeMillis()
                val dismissCount = phoneAdCadenceStore.load().dismissCount + 1
                // Five dismissals snooze for 90 days and restart the count; otherwise two weeks
                val maxedOut = dismissCount >= 5
                // Example: a stored count of 4 becomes 5, so it is reset to 0 with a 90-day
                // snooze. A stored count of 2 becomes 3, which is kept with a 14-day snooze.
                val storedCount = if (maxedOut) 0 else dismissCount
                val snoozedUntil = now + if (maxedOut) 7_776_000_000L else 1_209_600_000L
                // Writes the store's preference keys directly rather than through save, so these
                // key names must stay in step with what load reads. Shown days are cleared along
                // with the snooze.
                phoneAdCadenceStore.prefs.edit()
                    .putLong("snoozed_until_ms", snoozedUntil)
                    .putInt("dismiss_count", storedCount)
                    .putString("shown_days", emptyList<String>().joinToString(","))
                    .apply()
                mutableUiState.update { it.copy(showPhoneAdPrompt = false) }
            }
            is UiEvent.PhoneAdSnoozed -> {
                val now = System.currentTimeMillis()
                // 2_592_000_000 ms is 30 days. The dismiss count is kept and shown days are
                // cleared.
                phoneAdCadenceStore.save(
                    phoneAdCadenceStore.load().copy(snoozedUntilMs = now + 2_592_000_000L, shownDays = emptyList())
                )
                mutableUiState.update { it.copy(showPhoneAdPrompt = false) }
            }
            is UiEvent.Select -> {
                // The preset list is rebuilt and translated on every Select. An unknown id returns
                // without any effect.
                val preset = listOf(
                    QuickStartPreset(
                        "morning_boost", "\u2600\ufe0f", CatalogLoader.translate("Morning Boost"),
                        "8 min \u00b7 Confidence & Drive", ArchetypePreset.TIDE, 8,
                        listOf("confidence", "drive")
                    ),
                    QuickStartPreset(
                        "focus_session", "\ud83c\udfaf", CatalogLoader.translate("Focus Session"),
                        "15 min \u00b7 Clarity & Purpose", ArchetypePreset.TOROIDAL, 15,
                        listOf("clarity", "purpose")
                    ),
                    QuickStartPreset(
                        "evening_wind_down", "\ud83c\udf19", CatalogLoader.translate("Evening Wind-Down"),
                        "20 min \u00b7 Inner Peace & Gratitude", ArchetypePreset.DEEPWELL, 20,
                        listOf("inner_peace", "gratitude")
                    ),
                    QuickStartPreset(
                        "quick_reset", "\ud83c\udf43", CatalogLoader.translate("Quick Reset"),
                        "5 min \u00b7 Grounding", ArchetypePreset.TIDE, 5,
                        listOf("grounding")
                    )
                ).firstOrNull { it.id == action.id } ?: return
                // The preset tags become the journey intentions.
                val config = PlanAssembler.createPlanConfig(preset.pattern, preset.minutes, themes = preset.tags)
                effectChannel.tryEmit(HomeEffect.StartJourney(config))
            }
            is UiEvent.ReplayLastJourney -> onAction(UiEvent.Jump, scope)
            is UiEvent.ShowAllSoundscapes -> effectChannel.tryEmit(HomeEffect.OpenSoundscapePicker)
            is UiEvent.SelectInstantPlaySoundscape -> {
                // A null selection is stored as the id "none".
                val soundscapeId = action.soundscapeId ?: "none"
                val currentFavoriteId = mutableUiState.value.jumpBackInSession?.favoriteId
                if (isBlendSoundscapeId(soundscapeId)) {
                    // Blend ids carry the source slot id after the "ipblend:" prefix
                    val slotId = soundscapeId.removePrefix("ipblend:").toLongOrNull()
                    // Selecting the blend of the slot already playing is rejected, as is a bad id.
                    // Both fall through to the log below.
                    if (slotId != null && currentFavoriteId != slotId) {
                        scope.launch {
                            instantPlayLauncher.switchToBlend(slotId, currentFavoriteId, soundscapeId)
                        }
                        return
                    }
                    Log.w("MwInstantPlay", "SelectInstantPlaySoundscape: rejected same-slot or bad id")
                } else {
                    if (currentFavoriteId != null) {
                        // Drops the render stored under "fav_<id>" for the current favorite,
                        // because its soundscape is changing.
                        clearRender(context, "fav_$currentFavoriteId")
                    }
                    // Updates only an existing session. With none, the state stays null and just
                    // the preference is saved.
                    mutableUiState.update { state ->
                        state.copy(jumpBackInSession = state.jumpBackInSession?.copy(soundscapeId = soundscapeId))
                    }
                    scope.launch { instantPlayPreferences.saveSoundscape(soundscapeId, currentFavoriteId) }
                }
            }
            is UiEvent.SelectInstantPlayRecording -> scope.launch {
                smartRecordingPicker.select(action.recordingId, scope)
            }
            is UiEvent.DeleteSession -> scope.launch {
                // Does nothing when no DAO was supplied.
                favoriteJourneyDao?.deleteById(action.sessionId)
            }
            is UiEvent.OpenInstantPlaySettings -> mutableUiState.update { it.copy(showInstantPlaySettings = true) }
            is UiEvent.CloseInstantPlaySettings -> mutableUiState.update { it.copy(showInstantPlaySettings = false) }
            is UiEvent.RenameJumpBackIn -> {
                val favoriteId = mutableUiState.value.jumpBackInSession?.favoriteId
                if (favoriteId != null) {
                    // Renaming needs a current session with a favorite id. Otherwise the event is
                    // ignored.
                    scope.launch { favoriteJourneyDao?.rename(favoriteId, action.newName) }
                }
            }
            is UiEvent.ShareJumpBackIn -> {
                val session = mutableUiState.value.jumpBackInSession
                if (session != null) {
                    val favoriteId = session.favoriteId
                    if (favoriteId != null) {
                        // Sharing requires both a session and a favorite id.
                        scope.launch { instantPlayLauncher.share(favoriteId, session.title) }
                    }
                }
            }
            is UiEvent.ToggleLoop -> {
                // Flips the persisted default and copies the new value into the current session,
                // if any.
                val loopEnabled = !instantPlayPreferences.prefs.getBoolean("loop_enabled_default", false)
                instantPlayPreferences.prefs.edit().putBoolean("loop_enabled_default", loopEnabled).apply()
                mutableUiState.update { state ->
                    state.copy(jumpBackInSession = state.jumpBackInSession?.copy(loopEnabled = loopEnabled))
                }
            }
        }
    }
}
