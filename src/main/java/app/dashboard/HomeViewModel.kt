/*
 * Drives the home dashboard by keeping one JourneyHomeUiState in a StateFlow and sending one-off
 * navigation and paywall effects through a SharedFlow. The screen passes taps and lifecycle
 * signals to onAction along with a CoroutineScope. Most handlers launch independent coroutines in
 * that scope, query a repository, then patch their own fields of the state through update.
 * ScreenResumed is the main refresh path: it starts streak, challenge, education, loyalty, offer,
 * session-watch, Jump back in and retention work in no fixed order. Play requests pass
 * checkRetentionGate before InstantPlayLauncher picks a saved journey, and the phone-ad handlers
 * keep a snooze and day-count record in CadenceStore.
 */
package app.dashboard

import android.content.Context
import android.util.Log
import app.backgroundmusic.BackgroundMusicRepository
import app.flow.FavoriteBlendStorage
import app.challenge.ChallengeEngine
import app.circadian.CircadianAnalyzer
import app.circadian.CircadianPhase
import app.journey2.MilestoneStore
import app.journey2.NavigationAction
import app.journey2.NavigationResult
import app.engagement.GiftOfferManager
import gamification.JourneyGamificationRepository
import app.i18n.CatalogLoader
import app.journey.JourneyAgreementHolder
import app.journey.JourneyCustomisationRepository
import app.journey.data.RecordingPicker
import app.exposure2.StatsDataSource
import app.subscription.milestone.MilestoneRepository
import app.phone.ad.CadenceState
import app.phone.ad.CadenceStore
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.premium.PremiumManager
import app.quickplay.InstantPlayLauncher
import app.quickplay.HomeJourneyPreferences
import app.quickplay.TrackIdResolver
import app.quickplay.UiFlags
import app.quickplay.PlaylistUtils
import app.billing.LoyaltyStandingCache
import app.retention.support.FileStorageHelper
import app.retention.AllowanceChecker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.referral.InstallReferrerManager
import app.stats.JourneyStatsCalculator
import affirmation.UserRepository
import app.ui.model.CustomisationSummaryUiModel
import app.ui.model.DeleteSavedJourney
import app.ui.model.DismissScreen
import app.ui.model.EducationTooltipUiModel
import app.ui.model.JourneyHomeUiState
import app.ui.model.JourneyStatsUiModel
import app.ui.model.JumpBackInUiModel
import app.ui.model.LaunchDynamicPlayer
import app.ui.model.LaunchQuickPlay
import app.ui.model.NavigateBack
import app.ui.model.NavigateToJourneyWizard
import app.ui.model.NavigateToProgress
import app.ui.model.NavigateToSettings
import app.ui.model.NavigateToSubscriptionHub
import app.ui.model.OpenSoundscapePicker
import app.ui.model.QuickStartPreset
import app.ui.model.RenameActiveFavorite
import app.ui.model.SelectInstantPlaySoundscape
import app.ui.model.ShowAbortPaywall
import app.ui.model.ShowCooldownPaywall
import app.ui.model.ShowRedeemInvite
import app.ui.model.TapEvent
import app.ui.model.UiEvent
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import app.ui.wizard.PendingWizardLaunch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every collaborator is a public constructor property, so helper classes that receive this
 * instance (JourneyStatsLoader, PlayHistoricalJourney and the other actions) can reach the same
 * repositories and flows.
 */
class HomeViewModel(
    val context: Context,
    val journeyRepository: JourneyAgreementHolder,
    val premiumManager: PremiumManager,
    val gamificationService: JourneyGamificationRepository,
    val customisationRepository: JourneyCustomisationRepository,
    val userRepository: UserRepository,
    val favoriteJourneyDao: FavoriteJourneyDao?,
    val circadianEngine: CircadianAnalyzer,
    val ledgerStore: StatsDataSource,
    val gamificationComputeService: JourneyStatsCalculator,
    val challengeEngine: ChallengeEngine,
    val retentionStateStore: RetentionStateStore,
    val retentionOrchestrator: RetentionOrchestrator,
    val educationTracker: MilestoneStore,
    val audioTrackRepository: BackgroundMusicRepository,
    val instantPlaySoundscapeResolver: TrackIdResolver,
    val instantPlayPreferences: HomeJourneyPreferences,
    val instantPlaySessionStatus: UiFlags,
    val smartRecordingPicker: RecordingPicker,
    val instantPlayLauncher: InstantPlayLauncher,
    val loyaltyStandingCache: LoyaltyStandingCache,
    val giftOfferManager: GiftOfferManager,
    val installReferrerManager: InstallReferrerManager,
    val imtManager: MilestoneRepository,
    val phoneAdCadenceStore: CadenceStore,
    val instantPlaySlots: FavoriteBlendStorage,
) {

    /**
     * The initial state is built positionally from empty strings, zeros, false and empty lists;
     * the loaders launched from ScreenResumed replace these fields later.
     */
    val mutableUiState = MutableStateFlow(
        JourneyHomeUiState(
            JourneyStatsUiModel("", 0, 0, false), true, null, null, false,
            CustomisationSummaryUiModel("", 0, 0, 0, false, "", 0), emptyList(), emptyList(), false
        )
    )
    val uiState: StateFlow<JourneyHomeUiState> = mutableUiState.asStateFlow()

    /**
     * With no replay, effects emitted while nothing collects are dropped, and tryEmit returns
     * false once eight buffered events are waiting on a slow collector, so an effect can be lost
     * rather than suspend the caller.
     */
    val effectChannel = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<UiEvent> = effectChannel.asSharedFlow()

    /**
     * Read once at construction; the Hide tap writes both this field and the same "home_prefs" key
     * so the two stay in step.
     */
    var whatIsDalsatroDismissed: Boolean =
        context.getSharedPreferences("home_prefs", Context.MODE_PRIVATE)
            .getBoolean("has_dismissed_what_is_dalsatro", false)

    var cursorIndex = -1

    /**
     * Holds the current retention-gate check so refreshHomeData can cancel it before starting
     * another, keeping at most one running from this class.
     */
    var launchJob: Job? = null
    /**
     * Cancelled and replaced on each startSessionWatcher call, so repeated resumes do not stack
     * collectors on the same flow.
     */
    private var sessionWatcherJob: Job? = null
    /**
     * Set by the education lookup on ScreenResumed and consumed by EducationCardClicked and
     * dismissPendingNudge; it mirrors the educationTooltip shown in the state.
     */
    var pendingNudge: NavigationResult? = null

    /** Returns true when a retention prompt was emitted instead of continuing. */
    suspend fun checkRetentionGate(): Boolean {
        // The premium flag and tier are read fresh on each call, so a purchase made since the last
        // check is taken into account.
        val result = AllowanceChecker.checkAllowance(
            premiumManager.isPremium(),
            premiumManager.currentTier(),
            retentionOrchestrator,
            null
        )
        // Not blocked means the caller goes on; the when below picks a paywall event only for a
        // blocked result.
        if (!result.blocked) return false
        // Ordinal 1 emits the cooldown paywall and ordinal 2 the abort paywall; any other blocked
        // reason returns true with no event.
        when (result.reason.ordinal) {
            1 -> effectChannel.tryEmit(ShowCooldownPaywall)
            2 -> effectChannel.tryEmit(ShowAbortPaywall)
        }
        return true
    }

    /** Plays the last saved journey at once (Instant Play), unless the retention gate stops it. */
    suspend fun playNow() {
        // The gate runs first, so a blocked user gets a paywall event and resolvePlayable is never
        // called.
        if (checkRetentionGate()) return
        // With no saved journey to play, the journey wizard makes the first one.
        val blend = instantPlayLauncher.resolvePlayable() ?: run { effectChannel.tryEmit(NavigateToJourneyWizard); return }
        effectChannel.tryEmit(
            LaunchQuickPlay(blend.path, blend.name, blend.durationMs, null, blend.soundscapeTrackId, blend.favoriteId)
        )
    }

    /** Fills "Jump back in" with the saved journey that instant play would start, or clears it when there is none. */
    suspend fun loadJumpBackInSession() {
        // Uses the same resolver as playNow, so the card offers the journey that a Play tap would
        // start.
        val blend = instantPlayLauncher.resolvePlayable()
        val session = blend?.let {
            // The saved time comes from the stored favourite row when there is a favoriteId, a DAO
            // and a matching row; otherwise it falls back to now, which formatRelativeDay turns
            // into "Today".
            val savedAt = it.favoriteId?.let { id -> favoriteJourneyDao?.getById(id) }?.savedAt ?: System.currentTimeMillis()
            // A null favoriteId gives the session id "favorite_null"; the loop default is read
            // from the same preference key that ToggleLoop flips.
            JumpBackInUiModel(
                sessionId = "favorite_${it.favoriteId}", journeyName = it.name,
                durationLabel = formatListenedDuration(it.durationMs),
                dateLabel = formatRelativeDay(savedAt, System.currentTimeMillis()), themeName = "",
                blendFilePath = it.path, blendReady = true, favoriteId = it.favoriteId, soundscapeTrackId = it.soundscapeTrackId,
                loopEnabledByDefault = instantPlayPreferences.prefs.getBoolean("loop_enabled_default", false),
            )
        }
        // A null blend sets jumpBackInSession to null, which makes the Jump tap log a warning
        // instead of playing.
        mutableUiState.update { it.copy(jumpBackInSession = session) }
    }

    /** The hero card's session length, e.g. "10 min". */
    fun formatRemainingTime(millis: Int): String = formatListenedDuration(millis.toLong())

    /**
     * The when covers every CircadianPhase, so each phase maps to exactly one fixed greeting,
     * icon, line and mood label.
     */
    fun greetingFor(phase: CircadianPhase): CircadianGreeting = when (phase) {
        CircadianPhase.MorningPeak -> CircadianGreeting(
            "Good Morning", "\u2600\ufe0f", "Start your day with something that feels right.", "Energizing"
        )
        CircadianPhase.MidDayFocus -> CircadianGreeting(
            "Midday Moment", "\u2728", "A few minutes for yourself can change the rest of your day.", "Focused"
        )
        CircadianPhase.AfternoonDip -> CircadianGreeting(
            "Quick Reset", "\ud83c\udf0a", "Feeling the afternoon slump? A short reset goes a long way.", "Refreshing"
        )
        CircadianPhase.EveningRelaxation -> CircadianGreeting(
            "Wind Down", "\ud83c\udf05", "Nice time to unwind. You've earned it.", "Calming"
        )
        CircadianPhase.NightRest -> CircadianGreeting("Goodnight", "\ud83c\udf19", "Rest well.", "Gentle")
    }

    /**
     * AfternoonDip and NightRest share the theme id "grounding_peace" but show different labels
     * and colours.
     */
    fun themeFor(phase: CircadianPhase): CircadianTheme = when (phase) {
        CircadianPhase.MorningPeak -> CircadianTheme("courage_bravery", "Courage", "#FF9800")
        CircadianPhase.MidDayFocus -> CircadianTheme("focus_concentration", "Focus", "#00BCD4")
        CircadianPhase.AfternoonDip -> CircadianTheme("grounding_peace", "Peace", "#7C4DFF")
        CircadianPhase.EveningRelaxation -> CircadianTheme("joy_humour", "Gratitude", "#8BC34A")
        CircadianPhase.NightRest -> CircadianTheme("grounding_peace", "Grounding", "#607D8B")
    }

    /**
     * Whole seconds come from integer division, so milliseconds are dropped before splitting into
     * hours, minutes and seconds.
     */
    fun formatElapsed(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // Example: 3,725,000 ms is 3725 s, giving "1h 2m" because seconds are left out once there
        // is an hour; 65,000 ms gives "1:05" with the seconds zero-padded.
        return if (hours > 0L) "${hours}h ${minutes}m" else "$minutes:${seconds.toString().padStart(2, '0')}"
    }

    /**
     * Counts whole 24-hour spans between the two instants, not calendar days.
     */
    fun formatRelativeDay(startMs: Long, nowMs: Long): String {
        // Integer division truncates toward zero: 36 hours gives 1 ("Yesterday"), 10 days gives
        // "1w ago", and a start later than now gives 0 or less, which reads "Today".
        val days = (nowMs - startMs) / 86_400_000L
        return when {
            days < 1L -> "Today"
            days < 2L -> "Yesterday"
            days < 7L -> "${days.toInt()} days ago"
            else -> "${(days / 7).toInt()}w ago"
        }
    }

    /**
     * Shared by the Jump back in card and formatRemainingTime, so both show the same wording.
     */
    fun formatListenedDuration(millis: Long): String {
        // Zero or negative lengths give an empty label rather than "<1 min".
        if (millis <= 0L) return ""
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        // Example: 5,400,000 ms gives "1h 30m", 600,000 ms gives "10 min", and 30,000 ms gives "<1
        // min" because whole minutes round down to 0.
        return if (hours > 0L) "${hours}h ${minutes}m" else if (minutes > 0L) "$minutes min" else "<1 min"
    }

    /**
     * Does nothing when no nudge is pending; otherwise it stores a per-nudge dismissed flag, then
     * clears both the field and the tooltip.
     */
    fun dismissPendingNudge() {
        val nudge = pendingNudge ?: return
        // The key is "dismissed_" plus the nudge's name, written with apply so the disk write runs
        // in the background.
        educationTracker.prefs.edit().putBoolean("dismissed_" + nudge.name, true).apply()
        pendingNudge = null
        mutableUiState.update { it.copy(educationTooltip = null) }
    }

    /**
     * Fire-and-forget: the result of computeStats is not read here.
     */
    fun refreshGamification(scope: CoroutineScope) {
        scope.launch { gamificationService.computeStats() }
    }

    fun refreshHomeData(scope: CoroutineScope) {
        // Cancelling first means a fast run of resumes leaves only the latest retention check
        // running.
        launchJob?.cancel()
        // Any paywall event from this check reaches the screen through effectChannel; the Boolean
        // result is discarded.
        launchJob = scope.launch { checkRetentionGate() }
    }

    fun startSessionWatcher(scope: CoroutineScope) {
        // Cancelling before relaunching keeps a single collector on enabledState however often
        // ScreenResumed fires.
        sessionWatcherJob?.cancel()
        sessionWatcherJob = scope.launch {
            // Each emitted value is cast to Boolean and copied into instantPlaySessionActive for
            // as long as the scope lives.
            instantPlaySessionStatus.enabledState.collect { active ->
                mutableUiState.update { it.copy(instantPlaySessionActive = active as Boolean) }
            }
        }
    }

    /**
     * Handlers either emit an effect, patch the state, or launch work in the given scope; handlers
     * that launch return before that work finishes.
     */
    fun onAction(action: TapEvent, scope: CoroutineScope) {
        when (action) {
            is TapEvent.Dismiss -> effectChannel.tryEmit(DismissScreen)
            is TapEvent.Back -> effectChannel.tryEmit(NavigateBack)
            is TapEvent.Undo -> {
                // Undo persists the same dismissal as Ignore, and also asks the screen to open
                // invite redemption.
                installReferrerManager.prefs.edit()
                    .putBoolean("invite_prompt_dismissed", true).apply()
                mutableUiState.update { it.copy(showInviteCodePrompt = false) }
                effectChannel.tryEmit(ShowRedeemInvite)
            }
            is TapEvent.Ignore -> {
                // Persisting the flag keeps the invite prompt hidden across restarts; the state
                // update hides it at once.
                installReferrerManager.prefs.edit()
                    .putBoolean("invite_prompt_dismissed", true).apply()
                mutableUiState.update { it.copy(showInviteCodePrompt = false) }
            }
            is TapEvent.Welcome -> {
                // Both refreshes run as separate coroutines with no order between them.
                scope.launch { gamificationComputeService.combineStreaksLocal() }
                scope.launch { challengeEngine.refresh() }
            }
            is TapEvent.ScreenResumed -> {
                // Each launch below runs on its own, so the state fields they touch can arrive in
                // any order; update makes each patch atomic.
                scope.launch { gamificationComputeService.combineStreaksLocal() }
                scope.launch { challengeEngine.refresh() }
                scope.launch {
                    // The next milestone is chosen from the local session count and whether any
                    // local recordings exist.
                    val card = educationTracker.nextMilestone(
                        gamificationComputeService.countSessionsLocal(),
                        userRepository.getUserRecordings("local", false).isNotEmpty()
                    )
                    // Stored even when null, so a resume with no milestone clears an earlier
                    // pending nudge.
                    pendingNudge = card
                    mutableUiState.update {
                        // The tooltip's final flag is true only for a record-navigation milestone.
                        it.copy(educationTooltip = card?.let { c ->
                            EducationTooltipUiModel(c.emoji, c.headline, c.body, c.ctaLabel, c.action == NavigationAction.NAVIGATE_TO_RECORD)
                        })
                    }
                }
                // Passes false to refresh; what that flag controls is set by LoyaltyStandingCache.
                scope.launch { loyaltyStandingCache.refresh(false) }
                // Restarts the session collector in this scope, replacing any earlier one.
                startSessionWatcher(scope)
                scope.launch {
                    val offer = giftOfferManager.shouldOffer()
                    mutableUiState.update { it.copy(showGiftOffer = offer) }
                }
                // Install attribution also runs from the CheckReferral tap; both call the same
                // method.
                scope.launch { installReferrerManager.attributeInstall() }
                scope.launch {
                    val offer = imtManager.shouldShowOffer()
                    mutableUiState.update { it.copy(showImtOffer = offer) }
                }
                refreshGamification(scope)
                // The hero card (customisation summary, freshness) and the Jump back in section.
                scope.launch { JourneyStatsLoader(this@HomeViewModel) }
                scope.launch { FreshnessStatsUpdater(this@HomeViewModel).refresh() }
                scope.launch { loadJumpBackInSession() }
                // The retention check runs last in launch order, but coroutines may finish in any
                // order.
                refreshHomeData(scope)
            }
            is TapEvent.Help -> scope.launch { playNow() }
            is TapEvent.Jump -> {
                // Reads the state at tap time; a session loaded after this tap is not seen.
                val session = mutableUiState.value.jumpBackInSession
                if (session != null) {
                    scope.launch { PlayHistoricalJourney(this@HomeViewModel, session)() }
                } else {
                    // Nothing plays and no effect is emitted; only this log line records the tap.
                    Log.w("MwInstantPlay", "PlayHistoricalJourney: jumpBackInSession is null!")
                }
            }
            is TapEvent.Play -> scope.launch { playNow() }
            is TapEvent.Hide -> {
                // The field, the stored preference and the state are all updated together, so the
                // info card stays hidden after restart.
                whatIsDalsatroDismissed = true
                context.getSharedPreferences("home_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("has_dismissed_what_is_dalsatro", true).apply()
                mutableUiState.update { it.copy(showDalsatroInfoCard = false) }
            }
            is TapEvent.CreateJourney -> effectChannel.tryEmit(NavigateToJourneyWizard)
            is TapEvent.OpenSettings -> effectChannel.tryEmit(NavigateToSettings)
            is TapEvent.ClaimGift -> scope.launch { giftOfferManager.mintGift() }
            is TapEvent.CheckReferral -> scope.launch { installReferrerManager.attributeInstall() }
            is TapEvent.ShowUpgrade -> effectChannel.tryEmit(NavigateToSubscriptionHub)
            is TapEvent.CloseScreen -> effectChannel.tryEmit(NavigateBack)
            is TapEvent.OpenStats -> effectChannel.tryEmit(NavigateToProgress)
            is TapEvent.RefreshChallenges -> scope.launch { challengeEngine.refresh() }
            is TapEvent.AcceptGiftOffer -> scope.launch { giftOfferManager.mintGift() }
            is TapEvent.Reset -> {
                // Only hides the gift offer for now; nothing is stored, so the next resume can
                // show it again through shouldOffer.
                mutableUiState.update { it.copy(showGiftOffer = false) }
            }
            is TapEvent.DismissEducationCard -> dismissPendingNudge()
            is TapEvent.EducationCardClicked -> {
                // With no pending nudge the tap is ignored and nothing is dismissed.
                val nudge = pendingNudge
                if (nudge != null) {
                    when (nudge.action) {
                        null -> {}
                        // Goes through playNow, so the retention gate still applies.
                        NavigationAction.START_INSTANT_PLAY -> scope.launch { playNow() }
                        NavigationAction.OPEN_WIZARD -> {
                            // A preset length or pattern from the nudge is handed to the wizard
                            // through a static field before navigation.
                            val pattern = nudge.presetPattern
                            val minutes = nudge.presetMinutes
                            if (minutes != null || pattern != null) {
                                // Set only when at least one preset value exists, so a nudge
                                // without presets leaves any earlier pendingLaunch in place.
                                JourneyCreationWizardViewModel.pendingLaunch = PendingWizardLaunch(minutes, pattern)
                            }
                            effectChannel.tryEmit(NavigateToJourneyWizard)
                        }
                        // The record action is carried out by LoadFirstJourneyAction, which
                        // receives this view model.
                        NavigationAction.NAVIGATE_TO_RECORD -> scope.launch { LoadFirstJourneyAction(this@HomeViewModel).invoke() }
                    }
                    // Every handled action, including a null one, ends by marking the nudge
                    // dismissed and clearing the tooltip.
                    dismissPendingNudge()
                }
            }
            is TapEvent.PhoneAdShown -> {
                // Runs when the phone ad is displayed; it counts distinct display days toward an
                // automatic snooze.
                val now = System.currentTimeMillis()
                var cadence = phoneAdCadenceStore.loadState()
                // The day key uses a fixed Locale.US pattern in the device's default time zone, so
                // keys stay comparable across locale changes.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
                // While a snooze is active the stored state is saved back unchanged.
                if (now >= cadence.snoozedUntilMs) {
                    val shownDays = cadence.shownDayKeys
                    // A second display on the same day adds nothing, so only distinct days count
                    // toward the three.
                    if (!shownDays.contains(today)) {
                        val updatedDays = shownDays + today
                        // Three impressions on distinct days snooze the ad for two weeks
                        cadence = if (updatedDays.size >= 3) {
                            // 1,209,600,000 ms is 14 days; clearing the day keys means three fresh
                            // days are needed after the snooze ends.
                            cadence.copy(snoozedUntilMs = now + 1_209_600_000L, shownDayKeys = emptyList())
                        } else {
                            cadence.copy(shownDayKeys = updatedDays)
                        }
                    }
                }
                // Saved on every path, including when nothing changed.
                phoneAdCadenceStore.saveState(cadence)
            }
            is TapEvent.PhoneAdDismissed -> {
                val now = System.currentTimeMillis()
                // The stored count goes up by one for each dismissal and survives between snoozes
                // until it reaches five.
                val dismissCount = phoneAdCadenceStore.loadState().dismissCount + 1
                // Five dismissals snooze for 90 days and restart the count; otherwise two weeks
                val maxedOut = dismissCount >= 5
                // Example: a stored 4 becomes 5, so 0 is stored and the 90-day snooze applies; a
                // stored 1 becomes 2, which is stored with a 14-day snooze.
                val storedCount = if (maxedOut) 0 else dismissCount
                // 7,776,000,000 ms is 90 days and 1,209,600,000 ms is 14 days, both added to the
                // current time.
                val snoozedUntil = now + if (maxedOut) 7_776_000_000L else 1_209_600_000L
                // Shown days are cleared along with the snooze.
                phoneAdCadenceStore.saveState(CadenceState(snoozedUntil, storedCount, emptyList()))
                mutableUiState.update { it.copy(phoneAdEligible = false) }
            }
            is TapEvent.PhoneAdSnoozed -> {
                val now = System.currentTimeMillis()
                // 2,592,000,000 ms is 30 days; copy keeps the stored dismiss count and clears only
                // the shown days.
                phoneAdCadenceStore.saveState(
                    phoneAdCadenceStore.loadState().copy(snoozedUntilMs = now + 2_592_000_000L, shownDayKeys = emptyList())
                )
                mutableUiState.update { it.copy(phoneAdEligible = false) }
            }
            is TapEvent.Select -> {
                // The preset list is rebuilt on each tap and matched by id; an unknown id returns
                // with no effect.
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
                // Example: "focus_session" gives a TOROIDAL plan of 15 minutes with the themes
                // "clarity" and "purpose", which the dynamic player receives.
                val config = PlanAssembler.createPlanConfig(preset.pattern, preset.minutes, themes = preset.tags)
                effectChannel.tryEmit(LaunchDynamicPlayer(config))
            }
            is TapEvent.ReplayLastJourney -> onAction(TapEvent.Jump, scope)
            is TapEvent.ShowAllSoundscapes -> effectChannel.tryEmit(OpenSoundscapePicker)
            is SelectInstantPlaySoundscape -> {
                // A null track id becomes "none" before the blend check and is then stored as the
                // soundscape.
                val soundscapeId = action.trackId ?: "none"
                val currentFavoriteId = mutableUiState.value.jumpBackInSession?.favoriteId
                // Blend ids name another saved slot, so they switch slots instead of setting a
                // soundscape on the current one.
                if (PlaylistUtils.isIpBlendUrl(soundscapeId)) {
                    // Blend ids carry the source slot id after the "ipblend:" prefix
                    val slotId = soundscapeId.removePrefix("ipblend:").toLongOrNull()
                    // A different, valid slot returns here; when no favourite is active it returns
                    // without doing anything.
                    if (slotId != null && currentFavoriteId != slotId) {
                        // Swapping needs both the current favourite and the target slot, which the
                        // action receives along with the raw id.
                        if (currentFavoriteId != null) {
                            scope.launch {
                                SelectInstantPlaySoundscapeAction(this@HomeViewModel, currentFavoriteId, slotId, soundscapeId).invoke()
                            }
                        }
                        return
                    }
                    // Reached for an unparseable id or the slot already active; nothing else
                    // changes.
                    Log.w("MwInstantPlay", "SelectInstantPlaySoundscape: rejected same-slot or bad id")
                } else {
                    if (currentFavoriteId != null) {
                        // Removes the stored file for the current favourite under the name "fav_"
                        // plus its id, before the new soundscape is recorded.
                        FileStorageHelper.deleteFile(context, "fav_$currentFavoriteId")
                    }
                    // The card updates at once; the stored preference follows in a coroutine.
                    mutableUiState.update { state ->
                        state.copy(jumpBackInSession = state.jumpBackInSession?.copy(soundscapeTrackId = soundscapeId))
                    }
                    // Saved against the current favourite id, which may be null when no journey is
                    // active.
                    scope.launch { instantPlayPreferences.saveSoundscape(soundscapeId, currentFavoriteId) }
                }
            }
            is DeleteSavedJourney -> scope.launch {
                // With no DAO the delete is skipped; the Jump back in state is not changed here.
                favoriteJourneyDao?.deleteById(action.favoriteId)
            }
            is TapEvent.OpenInstantPlaySettings -> mutableUiState.update { it.copy(showInstantPlayMenu = true) }
            is TapEvent.CloseInstantPlaySettings -> mutableUiState.update { it.copy(showInstantPlayMenu = false) }
            is RenameActiveFavorite -> {
                // Renaming needs an active favourite; without one the tap is ignored.
                val favoriteId = mutableUiState.value.jumpBackInSession?.favoriteId
                if (favoriteId != null) {
                    scope.launch { favoriteJourneyDao?.updateCustomName(favoriteId, action.newName) }
                }
            }
            is TapEvent.ToggleLoop -> {
                // The new value is the stored default inverted, so each tap flips it whatever the
                // card currently shows.
                val loopEnabled = !instantPlayPreferences.prefs.getBoolean("loop_enabled_default", false)
                instantPlayPreferences.prefs.edit().putBoolean("loop_enabled_default", loopEnabled).apply()
                // Only an existing session is copied; with none the stored default still changes
                // and shows on the next load.
                mutableUiState.update { state ->
                    state.copy(jumpBackInSession = state.jumpBackInSession?.copy(loopEnabledByDefault = loopEnabled))
                }
            }
        }
    }
}
