/*
 * Hosts the app's screens in one activity and routes every launch and notification intent to them.
 * Five tab pages sit in a ViewPager2 whose selection is mirrored into currentTabRoute for the
 * Compose bottom bar. Every other destination is committed by navigateToFragment into an overlay
 * container that hides the bar and locks swiping, and the back-stack listener and
 * releaseOverlayTabSwipe undo that once the stack empties. Intents are read by handleInitialIntent
 * from onCreate and onNewIntent, checking extras, then navigate_to values, then dalsatro URIs.
 * Data reaches screens through fragment arguments, the pending* fields, and static fields on
 * DynamicPlayerComposeFragment and the companion. setupTabNavigation must run before any intent
 * handling, because several routes touch tabViewPager directly.
 */
package com.dalsatro.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui2.FocusActivityHiltBase
import app.ui2.AppBottomNavigation
import app.ui2.GlobalSnackbarHostContent
import app.theme.DalsatroTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewpager2.widget.ViewPager2
import app.state.AppStateManager
import com.dalsatro.app.affirmation.MyAffirmationsListFragment
import com.dalsatro.app.backup.ui.BackupRestoreFragment
import com.dalsatro.app.backup.ui.RestorePromptFragment
import com.dalsatro.app.features.onboarding.OnboardingWizardFragment
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment
import com.dalsatro.app.feedback.HelpFeedbackFragment
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.fragments.JourneyHistoryFragment
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.fragments.PremiumSettingsFragment
import com.dalsatro.app.fragments.ProgressFragment
import com.dalsatro.app.fragments.ReminderFragment
import com.dalsatro.app.fragments.RestorePurchaseFragment
import com.dalsatro.app.fragments.SubscriptionHubFragment
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment
import com.dalsatro.app.journey.ui.android.JourneyLandingFragment
import com.dalsatro.app.journey.ui.android.PresetSelectorFragment
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.player.UnifiedPlaybackViewModel
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.preferences.MyRecordingsFragment
import com.dalsatro.app.privacy.PrivacyCenterFragment
import com.dalsatro.app.quickplay.QuickPlayActivity
import com.dalsatro.app.recording.blitz.BlitzRecordingFragment
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.dalsatro.app.social.ui.SocialAttestationFragment
import com.dalsatro.app.update.UpdateGuideFragment
import app.content.ApkStagedBundleInstaller
import contextmenu.bindFocusActivityState
import dagger.hilt.android.AndroidEntryPoint
import app.education.ui.EducationFragment
import app.engagement.EngagementInAppGate
import app.engagement.NotificationCanceller
import app.feedback.ui.FeedbackFragment
import insets.BottomNavInset
import app.quickplay.InstantPlayLauncher
import journeyconfig.JourneyConfigs
import app.journey3.JourneyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.i18n.LanguagePrefs
import app.ledger.repository.LedgerRepository
import app.emergency.EmergencyLogger
import navigation.PendingJourneyRoute
import navigation.TabPagerAdapter
import oauth.XOAuthCallback
import oauth.XOAuthCallbackBus
import org.json.JSONObject
import app.subscription.ui.PaywallTrigger
import app.journey.playback.ForegroundServiceLauncher
import app.premium.PremiumManager
import app.retention.AllowanceChecker
import app.retention.PlaybackMode
import app.retention.NotificationTapEvent
import app.retention.NudgeCategory
import app.retention.NudgeConfigCache
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import routing.LaunchRoutes
import sharing.InvalidSharedConfig
import sharing.SharedJourneyConfigs
import sharing.ValidSharedConfig
import app.education.CoachCueState
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import app.ui2.focusLifecycleCollector

/**
 * Single-activity host.
 *
 * Tab destinations live in a ViewPager2 driven by the bottom navigation
 * (0 = main, 1 = my content, 2 = progress, 3 = alarms, 4 = settings).
 * All other destinations open as fragments in an overlay container above the pager,
 * which hides the bottom navigation and disables tab swiping until dismissed.
 */
@AndroidEntryPoint
class FocusActivity : FocusActivityHiltBase() {

    @Inject
    lateinit var logger: EmergencyLogger

    /**
     * dagger.Lazy defers building each of these until its first get(), so, for example, the
     * retention and premium objects are only created once a reminder or nudge intent is actually
     * handled.
     */
    @Inject
    lateinit var appConfigDataStore: dagger.Lazy<app.config.AppConfigStore>

    @Inject
    lateinit var premiumManager: dagger.Lazy<PremiumManager>

    @Inject
    lateinit var retentionOrchestrator: dagger.Lazy<RetentionOrchestrator>

    @Inject
    lateinit var retentionNudgeTelemetry: dagger.Lazy<RetentionNudgeTracker>

    @Inject
    lateinit var instantPlayLauncher: dagger.Lazy<InstantPlayLauncher>

    @Inject
    lateinit var circadianEngine: dagger.Lazy<app.circadian.CircadianAnalyzer>

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var nudgingEngine: dagger.Lazy<app.engagement.NudgeSelector>

    @Inject
    lateinit var retentionStateStore: dagger.Lazy<app.retention.RetentionStateStore>

    @Inject
    lateinit var ledgerStore: dagger.Lazy<LedgerRepository>

    @Inject
    lateinit var subscriptionDetailsCache: dagger.Lazy<app.billing.SubscriptionDetailsCache>

    @Inject
    lateinit var loyaltyStandingCache: dagger.Lazy<app.billing.LoyaltyStandingCache>

    @Inject
    lateinit var nudgeConfigCache: dagger.Lazy<NudgeConfigCache>

    @Inject
    lateinit var retentionAlarmRegistry: NotificationCanceller

    @Inject
    lateinit var educationCoordinator: CoachCueState

    @Inject
    lateinit var engagementInAppGate: EngagementInAppGate

    @Inject
    lateinit var xOAuthCallbackBus: XOAuthCallbackBus

    // Pager hosting the bottom-nav tabs; other destinations open in the overlay container on top of it.
    private lateinit var tabViewPager: ViewPager2

    private var tabPagerAdapter: TabPagerAdapter? = null
    
    val viewModel: FocusActivityViewModel by viewModels()
    
    /**
     * True only while onBottomNavTabSelected changes the page itself. The page callback then
     * leaves currentTabRoute alone, so a route such as journey_history survives even though it
     * shares page 4 with settings.
     */
    @JvmField
    var isProgrammaticPageChange = false
    
    /**
     * Wall-clock time of the last intent handled by onNewIntent. It starts at 0, so the first new
     * intent is never debounced, and onCreate does not update it.
     */
    private var lastIntentProcessedMs: Long = 0
    
    /**
     * Sub-path handed to tab content, since a tab switch carries no fragment arguments. It is set
     * from the my_content fragment args, from the my-content URI path, or to /share/<code> for
     * share links.
     */
    internal var pendingDeepLinkPath: String? = null

    /**
     * Where a recording flow was started from, limited to notification, organic, widget or alarm;
     * any other supplied value is stored as organic.
     */
    internal var pendingRecordingSource: String? = null

    /**
     * Collection to open once the my-content tab shows; navigateToMyContentCollection sets it
     * before the tab switch.
     */
    internal var pendingOpenCollectionSlug: String? = null

    @JvmField
    var isInitialized = false
    
    @JvmField
    val isInPlayerFragment = mutableStateOf(false)
    /**
     * Route string highlighted by the bottom bar. The page callback writes it for swipes and
     * onBottomNavTabSelected writes it for taps, so it can hold non-page routes such as record or
     * journey_history.
     */
    @JvmField
    val currentTabRoute = mutableStateOf("main")
    /**
     * Last lock requested through setAlbumBrowseLocksPager. It is remembered so that
     * releaseOverlayTabSwipe can reapply it when the overlay closes instead of always re-enabling
     * swiping.
     */
    private var albumBrowseLocksPager = false

    /**
     * One-shot guards: the observe functions check and set these, so repeat calls, such as those
     * from the educate intent branch, never start a second collector within one activity instance.
     * A recreated activity starts with them cleared.
     */
    private var intelligenceEnginesObserved = false

    private var recoverySavePromptObserved = false
    
    val unifiedPlaybackViewModel: UnifiedPlaybackViewModel by viewModels()
    
    /**
     * Draws the player layer above the pager from two inputs: the activity-wide isInPlayerFragment
     * flag and a local isMini toggle. While in the player with isMini false, MiniPlayer sits 64 dp
     * above the bottom. Tapping it sets isMini and slides the full-size StaticJourneyMiniPlayer up
     * from below, and its expand callback clears the toggle again. Outside the player neither is
     * drawn.
     */
    @Composable
    fun PlayerLayerComposable(
        logger: EmergencyLogger,
    ) {
        // remember wraps the activity's existing MutableState rather than creating a new one, so
        // reading it here subscribes this composition to changes made from outside Compose.
        val inPlayer by remember { isInPlayerFragment }
        val playbackViewModel: UnifiedPlaybackViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
        // Held for as long as this composable stays composed. It is not cleared when
        // isInPlayerFragment turns false, so the last toggle state applies when the player shows
        // again.
        var isMini by remember { mutableStateOf(false) }

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The fixed 64 dp bottom padding offsets the compact bar from the bottom edge; it does
            // not follow BottomNavInset.
            if (inPlayer && !isMini) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(bottom = 64.dp),
                ) {
                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(200)) + scaleIn(
                            animationSpec = tween(200),
                            initialScale = 0.98f,
                        ),
                        exit = fadeOut(animationSpec = tween(150)) + scaleOut(
                            animationSpec = tween(150),
                            targetScale = 0.98f,
                        ),
                    ) {
                        MiniPlayer(
                            viewModel = playbackViewModel,
                            logger = logger,
                            onMiniPlayerTap = { isMini = true },
                        )
                    }
                }
            }

            // initialOffsetY = { it } starts the panel one full height below its final position,
            // so it slides up from off-screen. The exit reverses that path with slightly shorter
            // timings.
            if (inPlayer) {
                AnimatedVisibility(
                    visible = isMini,
                    modifier = Modifier.fillMaxSize(),
                    enter = slideInVertically(
                        animationSpec = tween(260),
                        initialOffsetY = { it },
                    ) + fadeIn(animationSpec = tween(200)),
                    exit = slideOutVertically(
                        animationSpec = tween(220),
                        targetOffsetY = { it },
                    ) + fadeOut(animationSpec = tween(180)),
                ) {
                    StaticJourneyMiniPlayer(
                        viewModel = playbackViewModel,
                        logger = logger,
                        onExpand = { isMini = false },
                    )
                }
            }
        }
    }

    /**
     * Set-up order matters: views and listeners are wired first, then intents are handled on a
     * fresh start only. The live-journey reattach and the onboarding check follow, and overlay
     * state is restored last when recreating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_main)

        logger.v("FocusActivity: Single Activity onCreate")

        educationCoordinator.onDalsatroTabOpened()
        engagementInAppGate.refreshSession()

        // Only a fresh launch runs the orchestration; after a configuration change isInitialized
        // is set directly.
        if (savedInstanceState == null) {
            initializeHolisticOrchestration()
        } else {
            isInitialized = true
            logger.v("FocusActivity: Skipped orchestration — reconnecting after configuration change")
        }

        // These must run before handleInitialIntent, since several intent branches read
        // tabViewPager, which is lateinit and would throw if still unset.
        setupTabNavigation()
        setupBottomNavigation()
        setupGlobalSnackbarHost()

        val contextMenuHost = findViewById<ComposeView>(R.id.context_menu_host)
        bindFocusActivityState(this, contextMenuHost)

        observeIntelligenceEngines()
        observePurchaseCelebration()
        observeRecoverySavePrompt()
        observeCheckoutInProgress()
        observeActivationStatus()
        setupFragmentLifecycleCallbacks()
        setupOnBackPressedHandler()
        setupBackStackListener()
        setupMiniPlayerBar()
        // On recreation the FragmentManager restores the overlay fragments itself and getIntent
        // still returns the same intent. Handling it again would stack a second copy of the
        // destination.
        if (savedInstanceState == null) {
            handleInitialIntent()
        }

        // Fresh launch without an explicit route: reattach to a journey that is still playing.
        if (savedInstanceState == null && !hasExplicitRoute(intent)) {
            // Skipped when the intent names a route, so an explicit fragment, navigate_to value or
            // data URI is not replaced by the live player.
            routeToLiveJourney("create")
        }

        // Onboarding check only on initial creation, not on recreation
        if (savedInstanceState == null) {
            checkFirstLaunchOnboarding()
        }
        
        // Restore overlay + hidden nav if the overlay was active before recreation
        if (savedInstanceState != null &&
            (savedInstanceState.getBoolean(STATE_PLAYER_OVERLAY_ACTIVE, false) ||
                supportFragmentManager.backStackEntryCount > 0)
        ) {
            // View visibility is not part of Android's saved view state. The overlay and the
            // hidden bar are therefore reapplied here from the saved flag, or from the back stack
            // that the FragmentManager restored.
            findViewById<FrameLayout>(R.id.fragment_container_overlay)!!.visibility = View.VISIBLE
            setBottomNavVisible(false)
            if (::tabViewPager.isInitialized) {
                tabViewPager.isUserInputEnabled = false
            }
            val wasOverlayActive = savedInstanceState.getBoolean(STATE_PLAYER_OVERLAY_ACTIVE, false)
            val backStackCount = supportFragmentManager.backStackEntryCount
            logger.i("FocusActivity: Restored overlay state after recreation (savedFlag=$wasOverlayActive, backStack=$backStackCount)")
        }

        // This is launched on a new IO scope rather than lifecycleScope, so the job is not
        // cancelled when the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            app.ui2.focusOpenSignalJob(this@FocusActivity)
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val now = System.currentTimeMillis()
        // Example: a new intent arriving 400 ms after the last processed one is dropped, not
        // queued. setIntent is skipped too, so getIntent keeps returning the earlier intent.
        if (now - lastIntentProcessedMs < INTENT_DEBOUNCE_MS) {
            // Debounce rapid navigation events
            logger.d("FocusActivity: onNewIntent — debounced (${now - lastIntentProcessedMs}ms since last)")
            return
        }
        lastIntentProcessedMs = now

        // Use setIntent so subsequent intent.* calls (e.g. from handleInitialIntent) see the new intent
        setIntent(intent)
        logger.v("FocusActivity: onNewIntent triggered")
        handleInitialIntent()
    }
    
    override fun onResume() {
        super.onResume()
        // Start a deferred foreground playback service once the process is in the foreground
        // (required from API 31 on).
        if (DalsatroPlaybackService.pendingForegroundStart) {
            val appContext = applicationContext
            // Below API 31 the service is started at once. From 31 on, the start waits until the
            // whole process is at least STARTED; otherwise the flag stays set and the next
            // onResume tries again.
            if (Build.VERSION.SDK_INT < 31 ||
                ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                // The flag is cleared before starting, so a later resume never issues a second
                // start for the same request.
                DalsatroPlaybackService.pendingForegroundStart = false
                ForegroundServiceLauncher.startForegroundServiceSafely(appContext)
            }
        }
        
        engagementInAppGate.refreshSession()

        CoroutineScope(Dispatchers.IO).launch {
            app.ui2.focusResumeSignalJob(this@FocusActivity)
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // Save the overlay-active state so recreation restores the overlay and hidden nav
        val overlayActive = try {
            // Either an overlay back-stack entry or a visible overlay container counts as active;
            // the container check covers fragments committed without a back-stack entry. Any
            // exception from the lookup, such as a missing view under !!, saves false.
            supportFragmentManager.backStackEntryCount > 0 ||
                findViewById<FrameLayout>(R.id.fragment_container_overlay)!!.visibility == View.VISIBLE
        } catch (e: Exception) {
            false
        }

        // Written before super, so the flag goes into the same bundle that the framework saves and
        // onCreate reads back.
        outState.putBoolean(STATE_PLAYER_OVERLAY_ACTIVE, overlayActive)

        super.onSaveInstanceState(outState)
    }
    
    private fun initializeHolisticOrchestration() {
        logger.v("FocusActivity: Initializing holistic orchestration")
        
        lifecycleScope.launch {
        }
    }

    private fun observeActivationStatus() {
        // Each observe function starts its collector in lifecycleScope, which cancels it when the
        // activity is destroyed.
        lifecycleScope.launch {
            app.ui2.FocusStartedCollector(this@FocusActivity).collect()
        }
    }

    private fun observeCheckoutInProgress() {
        lifecycleScope.launch {
            app.ui2.PremiumPhaseCollector(this@FocusActivity).collect()
        }
    }

    private fun observePurchaseCelebration() {
        lifecycleScope.launch {
            app.ui2.LifecycleCollector(this@FocusActivity).collectLifecycle()
        }
    }

    private fun observeRecoverySavePrompt() {
        if (recoverySavePromptObserved) return
        recoverySavePromptObserved = true
        lifecycleScope.launch {
            focusLifecycleCollector(this@FocusActivity)
        }
    }

    private fun observeIntelligenceEngines() {
        if (intelligenceEnginesObserved) return
        intelligenceEnginesObserved = true
        lifecycleScope.launch {
            app.ui2.CircadianStateCollector(this@FocusActivity).collect()
        }
        lifecycleScope.launch {
        }
    }

    /**
     * Suspends until the purchase celebration dialog is gone. The dialog is looked up for up to
     * ten attempts 50 ms apart; if it never appears, returns immediately.
     */
    suspend fun awaitPurchaseCelebrationDismissedIfNeeded() {
        // Polls up to ten times with nine 50 ms waits, about 450 ms at most. If the dialog is
        // found on the first check, no wait happens before the suspension below.
        val dialogTag = "purchase_celebration_dialog"
        var dialogShown = false
        for (attempt in 0 until 10) {
            if (supportFragmentManager.findFragmentByTag(dialogTag) != null) {
                dialogShown = true
                break
            }
            if (attempt < 9) {
                delay(50L)
            }
        }
        if (!dialogShown) return

        // Once the dialog has been seen, the coroutine suspends until a top-level fragment with
        // that tag is destroyed. The callback unregisters itself before resuming, and isActive
        // prevents resuming after cancellation.
        suspendCancellableCoroutine<Unit> { continuation ->
            val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f.tag == dialogTag) {
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                }
            }
            // The false flag limits the callback to fragments directly in supportFragmentManager,
            // which is where the tag lookup above searched.
            supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
            // Cancelling the waiting coroutine removes the callback, so it does not outlive the
            // caller.
            continuation.invokeOnCancellation {
                supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            }
        }
    }

    /**
     * Tab navigation — ViewPager2 whose pages are the bottom-nav tabs.
     */
    private fun setupTabNavigation() {
        tabViewPager = findViewById<ViewPager2>(R.id.tab_view_pager)!!
        val adapter = TabPagerAdapter(supportFragmentManager, lifecycle)
        tabPagerAdapter = adapter
        tabViewPager.adapter = adapter
        // A limit of 1 keeps the page on each side of the current tab created, so neighbouring
        // tabs are ready for a swipe.
        tabViewPager.offscreenPageLimit = 1
        tabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Ignored during onBottomNavTabSelected, which sets the route itself. Swipes and
                // direct currentItem assignments fall through and overwrite currentTabRoute with
                // the page's default route; page 0 and any unexpected position map to main.
                if (isProgrammaticPageChange) return
                currentTabRoute.value = when (position) {
                    1 -> FRAGMENT_MY_CONTENT
                    2 -> FRAGMENT_PROGRESS
                    3 -> FRAGMENT_ALARMS
                    4 -> FRAGMENT_SETTINGS
                    else -> FRAGMENT_MAIN
                }
            }
        })
        logger.v("FocusActivity: Tab navigation initialized")
    }

    private fun setupBottomNavigation() {
        val bottomNav = findViewById<ComposeView>(R.id.bottom_navigation_view)!!
        
        // Republishes the inset after every layout of the bar. This catches size changes that the
        // immediate publish in setBottomNavVisible cannot see, such as the first measured height.
        bottomNav.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            publishBottomNavInset(v)
        }
        
        bottomNav.setContent { renderBottomNav() }
        
        logger.v("FocusActivity: Bottom navigation initialized")
    }

    /**
     * Publishes the bottom navigation height (0 when hidden) for Compose content to inset against.
     */
    private fun publishBottomNavInset(bottomNav: View) {
        // Example: a visible bar 168 px tall on a screen with density 2.625 publishes 64 dp, while
        // a GONE or INVISIBLE bar publishes 0.
        val heightPx = if (bottomNav.visibility == View.VISIBLE) bottomNav.height else 0
        BottomNavInset.height.value = Dp(heightPx / resources.displayMetrics.density)
    }
    
    @Composable
    private fun renderBottomNav() {
        DalsatroTheme(false) {
            // Same remember pattern as the player layer: reading the activity's state makes the
            // bar recompose whenever the route changes from any source.
            val route by remember { currentTabRoute }
            // Taps go through onBottomNavTabSelected, so tapping a tab also dismisses any open
            // overlay.
            AppBottomNavigation(route) { onBottomNavTabSelected(it) }
        }
    }

    @Composable
    private fun renderSnackbarHost() {
        DalsatroTheme(false) { GlobalSnackbarHostContent(this) }
    }

    /**
     * Setup global snackbar host
     */
    private fun setupGlobalSnackbarHost() {
        val snackbarHost = findViewById<ComposeView>(R.id.global_snackbar_host)!!
        
        snackbarHost.setContent { renderSnackbarHost() }
    }
    
    /**
     * Registers fragment lifecycle callbacks (recursive) for the activity's fragments.
     */
    private fun setupFragmentLifecycleCallbacks() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    // Matches only fragments whose container id is the overlay container. Every
                    // resume of such a fragment hides the bar again, for instance when returning
                    // to it from another activity.
                    if (f.id == R.id.fragment_container_overlay) {
                        setBottomNavVisible(false)
                    }
                }
            },
            true
        )
    }
    
    /**
     * Setup back button behavior
     */
    private fun setupOnBackPressedHandler() {
        // Registered with the activity as lifecycle owner, so the callback only takes part while
        // the activity is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // popBackStack is asynchronous; once the count reaches zero, the back-stack
                // listener hides the overlay and restores the bar.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    // With nothing left to pop, the callback disables itself and re-dispatches, so
                    // the next handler (by default, finishing the activity) receives the press. It
                    // is enabled again afterwards.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
    
    /**
     * Setup back stack listener to hide overlay container when all screens popped
     */
    private fun setupBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            onBackStackChanged()
        }
    }
    
    /**
     * Called when back stack changes — hide overlay container when empty.
     */
    private fun onBackStackChanged() {
        // Runs after every stack change, including the pops done by dismissOverlayFragment; only a
        // change that leaves the stack empty does anything.
        if (supportFragmentManager.backStackEntryCount == 0) {
            findViewById<FrameLayout>(R.id.fragment_container_overlay)!!.visibility = View.GONE
            // A fragment committed with addToBackStack = false stays in the container after the
            // stack empties. Removing it here, synchronously, leaves nothing attached behind the
            // hidden container, and AllowingStateLoss lets this run even after state has been
            // saved.
            supportFragmentManager.findFragmentById(R.id.fragment_container_overlay)?.let { overlayFragment ->
                supportFragmentManager.beginTransaction().remove(overlayFragment).commitNowAllowingStateLoss()
            }
            releaseOverlayTabSwipe()
            logger.d("FocusActivity: Back stack empty — overlay hidden, nav/swipe follow album lock=${albumBrowseLocksPager}")
        }
    }

    /**
     * Pops the overlay back stack, hides the overlay container and removes any remaining overlay fragment.
     */
    private fun dismissOverlayFragment() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry at once and
            // synchronously. The back-stack listener fires during this call and already hides the
            // container, so the steps below matter mostly when the stack was empty to begin with.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        findViewById<FrameLayout>(R.id.fragment_container_overlay)!!.visibility = View.GONE
        releaseOverlayTabSwipe()
        // Here the removal is queued with commitAllowingStateLoss rather than run immediately, so
        // the overlay fragment can still be attached for a moment after this returns.
        supportFragmentManager.findFragmentById(R.id.fragment_container_overlay)?.let { overlayFragment ->
            supportFragmentManager.beginTransaction().remove(overlayFragment).commitAllowingStateLoss()
        }
    }

    /**
     * Restores tab swiping and bottom nav visibility, unless album browsing locks the pager.
     */
    private fun releaseOverlayTabSwipe() {
        if (::tabViewPager.isInitialized) {
            // Example: with the album lock set, closing the overlay leaves swiping disabled and
            // the bar hidden; with the lock clear, both come back.
            tabViewPager.isUserInputEnabled = !albumBrowseLocksPager
        }
        setBottomNavVisible(!albumBrowseLocksPager)
    }

    /**
     * A back-stack entry decides first. Otherwise a visible container counts, and a missing
     * container view means nothing blocks.
     */
    private fun overlayBlocksTabSwipe(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) {
            return true
        }
        val overlay = findViewById<View>(R.id.fragment_container_overlay) ?: return false
        return overlay.visibility == View.VISIBLE
    }
    
    /**
     * Setup the player layer ComposeView (mini player + static journey mini player).
     */
    private fun setupMiniPlayerBar() {
        try {
            val miniPlayerLayer = findViewById<ComposeView>(R.id.mini_player_layer)!!
            miniPlayerLayer.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            
            miniPlayerLayer.setContent { PlayerLayerComposable(logger) }
            
            logger.v("FocusActivity: Player layer setup complete")
        } catch (e: Exception) {
            logger.w("FocusActivity: Failed to setup player layer: ${e.message}")
        }
    }
    
    /** Navigates to a fragment. Tab tags switch the pager; other tags open in the overlay container. */
    fun navigateToFragment(tag: String, args: Bundle? = null, addToBackStack: Boolean = true) {
        // Tab tags never enter the overlay: journey_home, main, my_journey, progress, my_content
        // and settings switch pages instead, and their args are dropped. Other tags, alarms among
        // them, open as overlays even though alarms is also a page.
        val tabRoute = tagToTabRoute(tag)
        if (tabRoute != null) {
            onBottomNavTabSelected(tabRoute)
            return
        }

        // Built before any view changes. An unknown tag still gets an overlay, MainFragment, with
        // a warning logged.
        val fragment = createFragment(tag, args)

        // Disable swipe while overlay is visible (prevent tab swipe under overlay)
        if (::tabViewPager.isInitialized) {
            tabViewPager.isUserInputEnabled = false
        }

        // Show the overlay container before committing and hide the bottom navigation bar
        findViewById<FrameLayout>(R.id.fragment_container_overlay)!!.visibility = View.VISIBLE
        setBottomNavVisible(false)

        val transaction = supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            // replace swaps out whatever overlay is showing. The same tag names both the fragment
            // and its back-stack entry, so findFragmentByTag can locate it later.
            replace(R.id.fragment_container_overlay, fragment, tag)
            // Without a back-stack entry, a back press has nothing to pop and falls through to the
            // next handler. The container then stays visible until dismissOverlayFragment or a tab
            // selection clears it.
            if (addToBackStack) addToBackStack(tag)
        }
        // commit schedules the transaction rather than running it, and throws
        // IllegalStateException if called after the activity's state was saved; for that reason
        // preWarmAndLaunchDynamicPlayer waits for RESUMED before navigating.
        transaction.commit()

        logger.d("FocusActivity: Navigated to overlay fragment: $tag, backStack: $addToBackStack")
    }

    /** Maps fragment tags that are tabs to their bottom-nav route. */
    private fun tagToTabRoute(tag: String): String? = when (tag) {
        "journey_home", "main", "my_journey" -> "main"
        "progress" -> "progress"
        "my_content" -> "my_content"
        "settings" -> "settings"
        else -> null
    }

    /**
     * Handle bottom nav tab selection
     */
    internal fun onBottomNavTabSelected(route: String) {
        // Routes map to page indices: main and journey give 0, my_content and record give 1,
        // progress gives 2, alarms gives 3, and settings and journey_history give 4. Anything else
        // gives -1.
        val tabIndex = when (route) {
            "main" -> 0
            "my_content", "record" -> 1
            "journey_history" -> 4
            "alarms" -> 3
            "journey" -> 0
            "progress" -> 2
            "settings" -> 4
            else -> -1
        }

        if (tabIndex >= 0) {
            logger.d("FocusActivity: Bottom nav tab selected: route=$route, tabIndex=$tabIndex")
            // Selecting a tab dismisses any open overlay
            dismissOverlayFragment()
            // The flag brackets setCurrentItem, and ViewPager2 delivers onPageSelected during that
            // call, so the route just stored is not overwritten. For example, journey_history
            // stays selected instead of becoming settings.
            isProgrammaticPageChange = true
            currentTabRoute.value = route
            tabViewPager.setCurrentItem(tabIndex, true)
            isProgrammaticPageChange = false
        } else {
            // An unknown route only logs: the overlay stays open and the page is unchanged.
            logger.d("FocusActivity: Non-tab route selected: $route")
        }
    }

    internal fun setAlbumBrowseLocksPager(locked: Boolean) {
        // The lock is stored even while an overlay blocks swiping, and releaseOverlayTabSwipe
        // applies it later. Example: locking while an overlay shows changes nothing visible;
        // closing that overlay then keeps swiping off and the bar hidden.
        albumBrowseLocksPager = locked
        if (overlayBlocksTabSwipe()) {
            return
        }
        if (::tabViewPager.isInitialized) {
            tabViewPager.isUserInputEnabled = !locked
        }
        setBottomNavVisible(!locked)
    }

    internal fun setBottomNavVisible(visible: Boolean) {
        // Returns silently if the bar view is not found. GONE removes the bar from layout, and the
        // inset is published at once rather than waiting for the next layout callback.
        val bottomNav = findViewById<ComposeView>(R.id.bottom_navigation_view) ?: return
        bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
        publishBottomNavInset(bottomNav)
    }
    
    private fun createFragment(tag: String, args: Bundle?): Fragment {
        // Each tag maps to one fragment class, and several tags share a class. For example, record
        // and my_content both give MyContentFragment, play and player_hub give PlayerHubFragment,
        // and dev_menu and ff_content_qa give MainFragment.
        val fragment = when (tag) {
            FRAGMENT_JOURNEY_LANDING -> createJourneyLandingFragment(args)
            FRAGMENT_HELP_FEEDBACK -> createHelpFeedbackFragment(args)
            FRAGMENT_MY_RECORDINGS -> MyRecordingsFragment()
            FRAGMENT_MY_AFFIRMATIONS_LIST -> MyAffirmationsListFragment()
            FRAGMENT_VOICE_DEMO -> VoiceComparisonDemoFragment()
            FRAGMENT_ALARMS -> AlarmFragment()
            FRAGMENT_JOURNEY_PLAYER -> createJourneyPlayerFragment(args)
            FRAGMENT_JOURNEY_HOME -> JourneyHomeFragment()
            FRAGMENT_PROGRESS -> ProgressFragment()
            FRAGMENT_JOURNEY_HISTORY -> JourneyHistoryFragment()
            FRAGMENT_RECORD -> MyContentFragment()
            // Gets an empty favourited_ids list by default. Like every bundle built in this switch
            // and its helpers, it only reaches the fragment when args is null.
            FRAGMENT_BLITZ_RECORDING -> BlitzRecordingFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putStringArrayList("favourited_ids", ArrayList<String>(emptyList()))
                }
            }
            FRAGMENT_SOCIAL_REWARDS -> SocialAttestationFragment()
            FRAGMENT_UPDATE_GUIDE -> UpdateGuideFragment()
            FRAGMENT_MY_CONTENT -> MyContentFragment()
            FRAGMENT_SHARE_MY_VOICE -> ShareMyVoiceFragment()
            FRAGMENT_SUBSCRIPTION_HUB -> SubscriptionHubFragment()
            FRAGMENT_RESTORE_PURCHASE -> RestorePurchaseFragment()
            FRAGMENT_SESSION_SUMMARY -> createSessionSummaryFragment(args)
            FRAGMENT_MY_AFFIRMATIONS_PLAYER -> createMyAffirmationsPlayerFragment(args)
            FRAGMENT_RESTORE_PROMPT -> RestorePromptFragment()
            FRAGMENT_PREMIUM_SETTINGS -> PremiumSettingsFragment()
            FRAGMENT_DALSATRO_EDUCATION -> EducationFragment()
            FRAGMENT_FAQ -> FeedbackFragment()
            FRAGMENT_MAIN -> MainFragment()
            FRAGMENT_PLAY -> PlayerHubFragment()
            FRAGMENT_CREATE_AFFIRMATION -> CreateAffirmationFragment()
            FRAGMENT_DYNAMIC_PLAYER -> createDynamicPlayerFragment(args)
            FRAGMENT_JOURNEY_CREATION_WIZARD -> JourneyCreationWizardFragment()
            FRAGMENT_STATIC_PLAYER -> createStaticPlayerFragment(args)
            FRAGMENT_PRIVACY_CENTER -> PrivacyCenterFragment()
            FRAGMENT_PRESET_SELECTOR -> createPresetSelectorFragment(args)
            FRAGMENT_DEV_MENU -> createDevMenuFragment()
            FRAGMENT_REMINDERS -> createRemindersFragment(args)
            FRAGMENT_NOTIFICATIONS -> RetentionNotificationSettingsFragment()
            FRAGMENT_MY_JOURNEY -> DynamicPlayerComposeFragment.newInstance("", "Journey", null)
            FRAGMENT_SETTINGS -> createSettingsFragment()
            FRAGMENT_ONBOARDING_WIZARD -> createOnboardingWizardFragment(args)
            FRAGMENT_BACKUP_RESTORE -> createBackupRestoreFragment(args)
            FRAGMENT_FF_CONTENT_QA -> MainFragment()
            FRAGMENT_PLAYER_HUB -> PlayerHubFragment()
            else -> {
                logger.w("FocusActivity: Unknown fragment tag: $tag, defaulting to MainFragment")
                MainFragment()
            }
        }
        
        // Caller-supplied arguments replace any arguments built above
        if (args != null) {
            fragment.arguments = args
        }
        
        return fragment
    }
    
    private fun createSessionSummaryFragment(args: Bundle?): Fragment {
        // A missing id becomes an empty string rather than null. Because createFragment then swaps
        // in any non-null args, this rebuilt bundle is what the fragment sees only when no args
        // were passed.
        val sessionId = args?.getString("session_id") ?: ""
        logger.i("FocusActivity: Creating SessionSummaryFragment for session=$sessionId")
        return SessionSummaryFragment().apply {
            arguments = Bundle().apply {
                putString("session_id", sessionId)
            }
        }
    }
    
    private fun createOnboardingWizardFragment(args: Bundle?): Fragment {
        // The content-prep flag defaults to false; checkFirstLaunchOnboarding passes true to
        // resume an interrupted install.
        val startAtContentPrep = args?.getBoolean("start_at_content_prep", false) ?: false
        return OnboardingWizardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("start_at_content_prep", startAtContentPrep)
            }
        }
    }
    
    private fun createJourneyPlayerFragment(args: Bundle?): Fragment {
        logger.v("FocusActivity: Creating journey player fragment")
        return createDynamicPlayerFragment(args)
    }
    
    private fun createDynamicPlayerFragment(args: Bundle?): Fragment {
        val journeyId = args?.getString("journey_id") ?: ""
        val journeyName = args?.getString("journey_name") ?: "Journey"

        logger.i("FocusActivity: Creating DynamicPlayerComposeFragment for journey=$journeyId")

        // Deep-link parameters (theme, duration_ms) pre-populate pendingConfig if none is set yet.
        val deepLinkTheme = args?.getString("theme")
        // duration_ms is cut down to whole minutes. Example: 90000 ms gives 1 minute and is
        // rebuilt as 60000 ms, while anything under 60000 gives 0 and the deep-link config is
        // skipped.
        val deepLinkDuration = (args?.getInt("duration_ms", 0) ?: 0) / 60000
        // Fills pendingConfig only when it is empty. A config already placed there, for example by
        // the retention-nudge cache or the reminder fallback, takes precedence over the theme and
        // duration from the link.
        if (deepLinkTheme != null && deepLinkDuration > 0 && DynamicPlayerComposeFragment.pendingConfig == null) {
            DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(
                durationMs = deepLinkDuration * 60000,
                theme = deepLinkTheme,
            )
            logger.i("FocusActivity: F2 deep-link config: theme=$deepLinkTheme, duration=${deepLinkDuration}min")
        }
        // With no theme or with a duration under one minute, whatever pendingConfig already holds,
        // possibly null, is passed through unchanged.
        return DynamicPlayerComposeFragment.newInstance(journeyId, journeyName, DynamicPlayerComposeFragment.pendingConfig)
    }
    
    private fun createMyAffirmationsPlayerFragment(args: Bundle?): Fragment {
        logger.v("FocusActivity: Creating MyAffirmationsPlayerFragment")
        val affirmationId = args?.getString("affirmation_id")
        return MyAffirmationsPlayerFragment().apply {
            // auto_play is always false here, and affirmation_id goes in as null when the caller
            // supplied none.
            arguments = bundleOf(
                "affirmation_id" to affirmationId,
                "auto_play" to false
            )
        }
    }
    
    private fun createStaticPlayerFragment(args: Bundle?): Fragment {
        val sessionId = args?.getString(ARG_SESSION_ID) ?: ""
        return StaticJourneyPlayerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SESSION_ID, sessionId)
            }
        }
    }

    private fun createHelpFeedbackFragment(args: Bundle?): Fragment {
        val initialTab = args?.getString("initial_tab")
        val bugCategory = args?.getString("bug_category")
        return HelpFeedbackFragment().apply {
            // With neither key supplied, the fragment is left with null arguments instead of an
            // empty bundle.
            if (initialTab != null || bugCategory != null) {
                arguments = Bundle().apply {
                    initialTab?.let { putString("initial_tab", it) }
                    bugCategory?.let { putString("bug_category", it) }
                }
            }
        }
    }

    private fun createPresetSelectorFragment(args: Bundle?): Fragment {
        val journeyId = args?.getString("journey_id") ?: ""
        val journeyName = args?.getString("journey_name") ?: ""
        val categoryId = args?.getString("category_id")
        return PresetSelectorFragment().apply {
            arguments = Bundle().apply {
                putString("journey_id", journeyId)
                putString("journey_name", journeyName)
                // journey_id and journey_name default to empty strings, while category_id is only
                // written when present.
                categoryId?.let { putString("category_id", it) }
            }
        }
    }

    private fun createRemindersFragment(args: Bundle?): Fragment {
        logger.v("FocusActivity: Creating ReminderFragment")
        // Both flags default to false and are always written; content_id is written only when
        // given.
        val autoPlay = args?.getBoolean("auto_play", false) ?: false
        val contentId = args?.getString("content_id")
        val playRandom = args?.getBoolean("play_random_reminder", false) ?: false
        return ReminderFragment().apply {
            arguments = Bundle().apply {
                putBoolean("auto_play", autoPlay)
                contentId?.let { putString("content_id", it) }
                putBoolean("play_random_reminder", playRandom)
            }
        }
    }
    
    private fun createJourneyLandingFragment(args: Bundle?): Fragment {
        val journeyId = args?.getString("journey_id") ?: ""
        return JourneyLandingFragment().apply {
            arguments = Bundle().apply {
                putString("journey_id", journeyId)
            }
        }
    }
    
    private fun createBackupRestoreFragment(args: Bundle?): Fragment {
        // A missing archive_path leaves the fragment with an empty bundle.
        val archivePath = args?.getString("archive_path")
        return BackupRestoreFragment().apply {
            arguments = Bundle().apply {
                archivePath?.let { putString("archive_path", it) }
            }
        }
    }
    
    private fun createDevMenuFragment(): Fragment {
        logger.v("FocusActivity: Dev menu is not available, showing MainFragment")
        return MainFragment()
    }
    
    private fun createSettingsFragment(): Fragment {
        logger.v("FocusActivity: Creating NewSettingsFragment")
        return NewSettingsFragment()
    }

    fun navigateToMyContentCollection(collectionSlug: String) {
        // The slug is stored before the switch so the tab content can find it.
        // onBottomNavTabSelected also dismisses any overlay open at the time.
        pendingOpenCollectionSlug = collectionSlug
        onBottomNavTabSelected(FRAGMENT_MY_CONTENT)
    }

    /**
     * Any one of three things counts: an initial-fragment extra, a navigate_to extra, or a data
     * URI of any scheme.
     */
    private fun hasExplicitRoute(intent: Intent): Boolean =
        intent.getStringExtra(EXTRA_INITIAL_FRAGMENT) != null ||
            intent.getStringExtra("navigate_to") != null ||
            intent.data != null

    /**
     * Opens the dynamic player when a journey is still playing in the playback service.
     */
    private fun routeToLiveJourney(reason: String) {
        // Needs both a remembered live session id and a running playback service; if either is
        // missing, the call ends here.
        val sessionId = DynamicPlayerViewModel.liveDjSessionId
            ?.takeIf { DalsatroPlaybackService.running }
            ?: return
        // Not reopened when the overlay already shows the dynamic player, so a second notification
        // tap does not stack another copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_overlay) is DynamicPlayerComposeFragment) {
            return
        }
        Log.w(TAG, "SB-1 route_to_live_journey reason=$reason sid=$sessionId")
        // No args are passed, so createDynamicPlayerFragment falls back to an empty journey id,
        // the name Journey and whatever pendingConfig holds.
        navigateToFragment(FRAGMENT_DYNAMIC_PLAYER)
    }

    /**
     * Handle initial intent (deep link or fragment navigation)
     */
    private fun handleInitialIntent() {
        // The live-journey flag outranks every other extra and also skips the pending launch route
        // at the end.
        if (intent.getBooleanExtra(EXTRA_OPEN_LIVE_JOURNEY, false)) {
            routeToLiveJourney(reason = "notification")
            return
        }

        val initialFragment = intent.getStringExtra(EXTRA_INITIAL_FRAGMENT)
        val navigateTo = intent.getStringExtra("navigate_to")

        // Precedence: "navigate_to" first, then EXTRA_INITIAL_FRAGMENT, then a "dalsatro" URI.
        // Every branch except the URI branch and the fall-through returns before the pending
        // launch route is checked.
        when {
            navigateTo == "daily_reminder" -> {
                logger.v("FocusActivity: Handling navigate_to=daily_reminder")
                // Runs in lifecycleScope because the reminder routing suspends on premium and
                // retention checks before it navigates.
                lifecycleScope.launch { handleDailyReminderTap() }
                return
            }
            navigateTo == "educate" -> {
                val tipId = intent.getStringExtra("education_tip_id")
                logger.i("FocusActivity: Handling navigate_to=educate (education tip=$tipId)")
                // Both observe calls are guarded, so once onCreate has run they return at once.
                // The help screen opens on its feedback tab only for the leave_feedback tip; other
                // tip ids navigate nowhere.
                lifecycleScope.launch { observeIntelligenceEngines() }
                if (tipId == "leave_feedback") {
                    navigateToFragment(
                        FRAGMENT_HELP_FEEDBACK,
                        Bundle().apply {
                            putString("initial_tab", "feedback")
                        },
                    )
                }
                if (tipId == "bonus_collections") {
                    lifecycleScope.launch { observeRecoverySavePrompt() }
                }
                return
            }
            navigateTo == "paywall" -> {
                val source = intent.getStringExtra("source")
                val catWire = intent.getStringExtra("nudge_category")
                // A missing or unknown nudge_category falls back to TRIAL_CONVERSION here and to
                // LOYALTY_REWARD in the loyalty branch; both branches then open the same
                // subscription hub.
                val category = NudgeCategory.fromWire(catWire) ?: NudgeCategory.TRIAL_CONVERSION
                logger.i("FocusActivity: Handling navigate_to=paywall (source=$source, category=$category)")
                // Tap tracking runs in its own coroutine, so navigation does not wait for it.
                lifecycleScope.launch { retentionNudgeTelemetry.get().trackNudgeTap(category) }
                navigateToFragment(FRAGMENT_SUBSCRIPTION_HUB)
                return
            }
            navigateTo == "loyalty" -> {
                val source = intent.getStringExtra("source")
                val catWire = intent.getStringExtra("nudge_category")
                val category = NudgeCategory.fromWire(catWire) ?: NudgeCategory.LOYALTY_REWARD
                logger.i("FocusActivity: Handling navigate_to=loyalty (source=$source, category=$category)")
                lifecycleScope.launch { retentionNudgeTelemetry.get().trackNudgeTap(category) }
                navigateToFragment(FRAGMENT_SUBSCRIPTION_HUB)
                return
            }
            navigateTo == "journey_creation_wizard" -> {
                logger.v("FocusActivity: Handling navigate_to=journey_creation_wizard")
                
                navigateToFragment(FRAGMENT_JOURNEY_CREATION_WIZARD)
                return
            }
            navigateTo == FRAGMENT_DYNAMIC_PLAYER -> {
                logger.v("FocusActivity: Handling navigate_to=dynamic_player")
                val bundle = Bundle()
                // Only positive durations and non-null extras go into the bundle, so for a zero or
                // missing value createDynamicPlayerFragment sees no duration key at all.
                val durationMs = intent.getIntExtra("duration_ms", 0)
                if (durationMs > 0) bundle.putInt("duration_ms", durationMs)
                val theme = intent.getStringExtra("theme")
                if (theme != null) bundle.putString("theme", theme)
                val forceAffirmationIds = intent.getStringArrayListExtra("force_affirmation_ids")
                if (forceAffirmationIds != null) bundle.putStringArrayList("force_affirmation_ids", forceAffirmationIds)
                val nudgeSource = intent.getStringExtra("source")
                if (nudgeSource == "retention_nudge") {
                    // Consume the pre-warmed config from the nudge config cache (single use)
                    val cachePrefs = nudgeConfigCache.get().cachePrefs
                    // Stays null when the cache entry is missing, expired or unreadable, which
                    // leaves pendingConfig as it was.
                    var nudgeConfig: JourneyConfig? = null
                    try {
                        val cachedJson = cachePrefs.getString("cached_config_json", null)
                        if (cachedJson != null) {
                            // A missing timestamp reads as 0, which always counts as expired.
                            val cachedAtMs = cachePrefs.getLong("cached_at_ms", 0L)
                            // Cached configs older than seven days are discarded
                            if (System.currentTimeMillis() - cachedAtMs > 604800000L) {
                                cachePrefs.edit().clear().apply()
                            } else {
                                val json = JSONObject(cachedJson)
                                // durationMs is read with getInt, so an entry without it throws,
                                // lands in the catch and is cleared. Every other field falls back
                                // to the default given here, and theme becomes null when it is
                                // stored as JSON null.
                                nudgeConfig = JourneyConfig(
                                    durationMs = json.getInt("durationMs"),
                                    theme = if (json.isNull("theme")) null else json.getString("theme"),
                                    subliminalTierCount = json.optInt("subliminalTierCount", 3),
                                    carryingWaveEnabled = json.optBoolean("carryingWaveEnabled", true),
                                    dancingNineEnabled = json.optBoolean("dancingNineEnabled", true),
                                    dancingNine9d9Enabled = json.optBoolean("dancingNine9d9Enabled", false),
                                    vbmEnabled = json.optBoolean("vbmEnabled", true),
                                    vbmDivineOrdering = json.optBoolean("vbmDivineOrdering", false),
                                    motionPatternEnabled = json.optBoolean("motionPatternEnabled", true),
                                    circuitAwareSpatial = json.optBoolean("circuitAwareSpatial", true),
                                    resonanceTimingEnabled = json.optBoolean("resonanceTimingEnabled", true),
                                    graduatedIntro = json.optBoolean("graduatedIntro", true),
                                    dalsatroIntroEnabled = json.optBoolean("dalsatroIntroEnabled", true),
                                    murmurationEnabled = json.optBoolean("murmurationEnabled", true),
                                    spatialMovement = json.optDouble("spatialMovement", 1.0).toFloat(),
                                    subliminalIntensity = json.optDouble("subliminalIntensity", 1.0).toFloat(),
                                    compositeEnabled = json.optBoolean("compositeEnabled", false),
                                    worldview = json.optString("worldview", "open"),
                                )
                                // The entry is cleared after a successful read as well, so a
                                // second tap on the same nudge finds nothing.
                                cachePrefs.edit().clear().apply()
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("NudgeConfigCache", "Failed to load cached config", e)
                        cachePrefs.edit().clear().apply()
                        nudgeConfig = null
                    }
                    if (nudgeConfig != null) {
                        // Set before navigating, so createDynamicPlayerFragment sees a non-null
                        // pendingConfig and ignores the theme and duration_ms also put in the
                        // bundle.
                        DynamicPlayerComposeFragment.pendingConfig = nudgeConfig
                        logger.i("FocusActivity: A5.3 loaded pre-warmed config from NudgeConfigCache (${nudgeConfig.durationMs / 60000}min)")
                    }
                }
                // This branch only ever sets pendingAutoStart to true; a false or missing extra
                // leaves any earlier value in place.
                if (intent.getBooleanExtra("auto_start", false)) {
                    DynamicPlayerComposeFragment.pendingAutoStart = true
                }
                navigateToFragment(FRAGMENT_DYNAMIC_PLAYER, bundle)
                return
            }
            navigateTo == "sinewave_recording" -> {
                // "Record Your Voice Now" reminder action — launch SinewaveRecordingActivity
                logger.v("FocusActivity: Handling navigate_to=sinewave_recording")
                // Inside apply, intent still refers to the activity's intent, because Intent has
                // no intent property of its own.
                val recordIntent = Intent(this, SinewaveRecordingActivity::class.java).apply {
                    putExtra("entry_mode", "direct_record")
                    putExtra("source", "recording_nudge")
                    // The affirmation id must be non-empty. Only then is the text passed,
                    // defaulting to an empty string.
                    val affirmationId = intent.getStringExtra("affirmation_id")?.takeIf { it.isNotEmpty() }
                    if (affirmationId != null) {
                        putExtra("affirmation_id", affirmationId)
                        putExtra(ARG_AFFIRMATION_TEXT, intent.getStringExtra(ARG_AFFIRMATION_TEXT) ?: "")
                    }
                }
                // This branch hands off to another activity and opens nothing in this one.
                startActivity(recordIntent)
                return
            }
            initialFragment != null -> {
                logger.i("FocusActivity: Handling initial intent fragment: $initialFragment")
                val navigationArgs = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
                // Store deep link path and recording source for MyContentFragment
                if (initialFragment == FRAGMENT_MY_CONTENT && navigationArgs != null) {
                    val deepLinkPath = navigationArgs.getString("deep_link_path")
                    if (deepLinkPath != null) {
                        pendingDeepLinkPath = deepLinkPath
                    }
                    val recordingSource = navigationArgs.getString("recording_source")
                    if (recordingSource != null) {
                        // Example: a recording_source of push is stored as organic, alarm is kept,
                        // and a missing key leaves the previous value.
                        pendingRecordingSource = recordingSource.takeIf {
                            it in listOf("notification", "organic", "widget", "alarm")
                        } ?: "organic"
                    }
                }
                // For my_content, navigateToFragment only switches tabs and drops navigationArgs,
                // which is why the two values are copied into fields above; every other tag
                // receives the args bundle.
                navigateToFragment(initialFragment, navigationArgs)
                return
            }
            intent.data?.scheme == "dalsatro" -> {
                val uri = intent.data!!
                // A URI without a host returns here and also skips the pending launch route below.
                val host = uri.host ?: return
                logger.i("FocusActivity: Handling deep link: $uri")
                
                when (host) {
                    "my-content" -> {
                        // Open the MyContent tab; the fragment reads the stored sub-path
                        tabViewPager.currentItem = 1
                        // Assigning currentItem directly, as several branches here do, leaves any
                        // open overlay in place. It also lets the page callback update
                        // currentTabRoute, unlike onBottomNavTabSelected.
                        pendingDeepLinkPath = uri.path
                    }
                    "customize", "adjust" -> {
                        // Old deep links — fold into unified wizard
                        logger.i("FocusActivity: Redirecting old $host deep link to unified wizard")
                        navigateToFragment(FRAGMENT_JOURNEY_CREATION_WIZARD)
                    }
                    "journey" -> {
                        val pathSegments = uri.pathSegments
                        val action = pathSegments?.firstOrNull()
                        val id = pathSegments?.getOrNull(1)
                        // Examples: journey/config/<id> decodes a shared config, and journey/<id>
                        // opens that journey's landing page. A bare journey URI, or journey/config
                        // with no id, shows the first tab.
                        if (action == "config" && id != null) {
                            handleConfigDeepLink(id)
                        } else if (action != null && action != "config") {
                            // Journey landing page for specific journey: /journey/{id}
                            val args = Bundle().apply {
                                putString("journey_id", action)
                            }
                            navigateToFragment(FRAGMENT_JOURNEY_LANDING, args)
                        } else {
                            tabViewPager.currentItem = 0
                        }
                    }
                    "journeys" -> {
                        navigateToFragment(FRAGMENT_JOURNEY_HISTORY)
                    }
                    "progress" -> {
                        tabViewPager.currentItem = 2
                    }
                    "journey_history" -> {
                        navigateToFragment(FRAGMENT_JOURNEY_HISTORY)
                    }
                    "alarm" -> {
                        tabViewPager.currentItem = 3
                    }
                    "oauth" -> {
                        // X OAuth callback: dalsatro://oauth/x/callback?code=...&state=...
                        val pathSegments = uri.pathSegments
                        // Only the exact path x/callback is accepted, and other oauth paths fall
                        // through without a log. Both query parameters must be present before the
                        // callback is emitted.
                        if ((pathSegments?.size ?: 0) >= 2 && pathSegments?.get(0) == "x" && pathSegments?.get(1) == "callback") {
                            val code = uri.getQueryParameter("code")
                            val state = uri.getQueryParameter("state")
                            
                            if (code != null && state != null) {
                                logger.v("FocusActivity: Received X OAuth callback")
                                // tryEmit does not suspend; whether the value is kept depends on
                                // the bus's buffer.
                                xOAuthCallbackBus.callbacks.tryEmit(
                                    XOAuthCallback(code = code, state = state)
                                )
                                // Open the rewards screen, which handles the callback
                                navigateToFragment(FRAGMENT_SOCIAL_REWARDS)
                            } else {
                                logger.w("FocusActivity: X OAuth callback missing code or state")
                            }
                        }
                    }
                    "share" -> {
                        val shareId = uri.pathSegments?.firstOrNull()
                        logger.i("FocusActivity: Share deep link with code=$shareId")
                        // Example: share/XYZ stores /share/XYZ, and a link with no code stores
                        // /share/.
                        pendingDeepLinkPath = "/share/${shareId ?: ""}"
                        tabViewPager.currentItem = 0
                    }
                    "settings" -> {
                        tabViewPager.currentItem = 4
                    }
                    else -> {
                        logger.d("FocusActivity: Unknown deep link host: $host")
                    }
                }
            }
            else -> {
            }
        }

        // A pending launch route to a specific journey opens its landing page
        val resumePath = LaunchRoutes.resolvePending(this)
        // Reached only after the URI branch, or when nothing matched. A pending journey route with
        // an id opens that journey's landing page, and one without an id shows the first tab; any
        // other result does nothing.
        when (resumePath) {
            is PendingJourneyRoute -> {
                val requestedJourneyId = resumePath.journeyId
                if (requestedJourneyId != null) {
                    val args = Bundle().apply { putString("journey_id", requestedJourneyId) }
                    navigateToFragment(FRAGMENT_JOURNEY_LANDING, args)
                } else {
                    tabViewPager.currentItem = 0
                }
            }
            else -> {
            }
        }
    }

    /**
     * Handles a shared journey config deep link (`dalsatro://journey/config/<base64url JSON>`).
     * Valid configs open the journey creation wizard pre-filled; invalid ones show the reason
     * and land on the first tab.
     */
    private fun handleConfigDeepLink(encoded: String) {
        val result = try {
            // Accepts URL-safe Base64 without padding or line breaks. Malformed input throws
            // IllegalArgumentException and is reported as an invalid link format, while JSON
            // errors land in the general catch.
            val decoded = Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            val json = JSONObject(String(decoded, Charsets.UTF_8))
            // Missing fields take defaults: theme abundance, 5 minutes and 3 tiers, with echo on
            // and d9, divine and composite off.
            val theme = json.optString("theme", "abundance")
            val durationMinutes = json.optInt("duration_min", 5)
            val subliminalTiers = json.optInt("subliminal_tiers", 3)
            val echo = json.optBoolean("echo", true)
            val dancingNine = json.optBoolean("d9", false)
            val divineOrdering = json.optBoolean("divine", false)
            val composite = json.optBoolean("composite", false)
            val themeName = json.optString("theme_name", "").ifEmpty { null }
            // Checked in this order, and the first failure wins: the theme must be in the allowed
            // set, the duration between 3 and 60 minutes inclusive, and the tiers exactly 3 or 5.
            // Example: duration_min 2 with a valid theme is rejected for its duration.
            if (!SharedJourneyConfigs.validThemes.contains(theme)) {
                InvalidSharedConfig("Unknown theme: $theme")
            } else if (durationMinutes < 3 || durationMinutes > 60) {
                InvalidSharedConfig("Duration must be 3\u201360 minutes")
            } else if (subliminalTiers !in listOf(3, 5)) {
                InvalidSharedConfig("Subliminal tiers must be 3 or 5")
            } else {
                val config = JourneyConfig(
                    durationMs = durationMinutes * 60000,
                    theme = theme,
                    dancingNineEnabled = dancingNine,
                    carryingWaveEnabled = echo,
                    subliminalTierCount = subliminalTiers,
                    vbmDivineOrdering = divineOrdering,
                    compositeEnabled = composite,
                )
                val source = json.optString("src", "").ifEmpty { null }
                // An empty or missing theme_name falls back to the theme with its first letter
                // uppercased in the root locale, so calm becomes Calm.
                val displayName = themeName ?: theme.replaceFirstChar { it.uppercase(Locale.ROOT) }
                ValidSharedConfig(displayName, source, config)
            }
        } catch (e: IllegalArgumentException) {
            InvalidSharedConfig("Invalid share link format")
        } catch (e: Exception) {
            InvalidSharedConfig("Could not read shared journey settings")
        }

        // Only the theme, whole minutes, tiers, the echo, d9 and divine flags and the source reach
        // the wizard; composite and the display name stay in the result. A link without src is
        // sent as shared_config. Example: 10 minutes are stored as 600000 ms and passed on as 10.
        when (result) {
            is ValidSharedConfig -> {
                val args = Bundle().apply {
                    putString("theme", result.config.theme)
                    // Duration is milliseconds in the config; the wizard works in minutes.
                    putInt("duration_minutes", (result.config.durationMs / 60_000))
                    putInt("subliminal_tiers", result.config.subliminalTierCount)
                    putBoolean("carrying_wave", result.config.carryingWaveEnabled)
                    putBoolean("dancing_nine", result.config.dancingNineEnabled)
                    putBoolean("divine_ordering", result.config.vbmDivineOrdering)
                    putString("source", result.source ?: "shared_config")
                }
                logger.i(
                    "FocusActivity: D3 config deep link: theme=${result.config.theme}, " +
                        "duration=${result.config.durationMs / 60_000}min, source=${result.source ?: "legacy"}"
                )
                navigateToFragment(FRAGMENT_JOURNEY_CREATION_WIZARD, args)
            }
            is InvalidSharedConfig -> {
                logger.w("FocusActivity: D3 invalid config deep link: ${result.reason}")
                Toast.makeText(this, result.reason, Toast.LENGTH_SHORT).show()
                // An invalid link shows its reason in a toast and switches to the first page
                // without dismissing any overlay.
                tabViewPager.currentItem = 0
            }
        }
    }

    /**
     * Routes a daily reminder tap: records the tap, then either shows the home paywall,
     * launches instant play, or falls back to the dynamic player.
     */
    suspend fun handleDailyReminderTap() {
        // Reads the category from whatever intent is current when this coroutine starts, before
        // its first suspension. Missing or unknown values become DAILY_REMINDER.
        val category = NudgeCategory.fromWire(intent.getStringExtra("nudge_category"))
            ?: NudgeCategory.DAILY_REMINDER
        // A failure to record the tap signal is only logged, and routing continues.
        try {
            retentionOrchestrator.get().recordActivitySignal(NotificationTapEvent(category))
        } catch (e: Exception) {
            Log.w(TAG, "Failed to emit NotificationTap signal", e)
        }
        retentionNudgeTelemetry.get().trackNudgeTap(category)

        val tier = premiumManager.get().currentTier()
        val isPremium = premiumManager.get().isPremium()
        // The allowance gate comes first: a blocked decision stops here, before instant play or
        // the dynamic fallback is tried.
        val decision = AllowanceChecker.evaluateWithInactivity(category, tier, isPremium, retentionOrchestrator.get())
        if (decision.blocked) {
            // Any other reason stores null but still switches to the first tab.
            pendingHomePaywallTrigger = when (decision.reason) {
                PlaybackMode.ABORT_HARD_GATE -> PaywallTrigger.ABORT_BUDGET_EXCEEDED
                PlaybackMode.COOLDOWN -> PaywallTrigger.COOLDOWN_SKIP
                else -> null
            }
            // The trigger is stored on the companion before the switch. If showPendingHomePaywall
            // finds no resumed Home now, a Home screen resuming later can still pick it up.
            tabViewPager.currentItem = 0
            showPendingHomePaywall()
            return
        }

        // A null request means nothing is ready for instant play, which leads to the dynamic
        // fallback below.
        val request = instantPlayLauncher.get().resolvePlayable()
        if (request != null) {
            // Non-premium users with a playable item get the instant-play paywall instead of
            // playback, while premium users go straight to QuickPlayActivity.
            if (!premiumManager.get().isPremium()) {
                pendingHomePaywallTrigger = PaywallTrigger.INSTANT_PLAY
                tabViewPager.currentItem = 0
                showPendingHomePaywall()
                return
            }
            retentionNudgeTelemetry.get().eventPoster.trackEvent(
                "daily_reminder_routed",
                mapOf("target" to "instant_play"),
            )
            QuickPlayActivity.launch(
                this,
                request.path,
                request.name,
                null,
                request.durationMs,
                request.soundscapeTrackId,
                request.favoriteId,
                true,
            )
            return
        }

        retentionNudgeTelemetry.get().eventPoster.trackEvent(
            "daily_reminder_routed",
            mapOf("target" to "dynamic_fallback"),
        )
        preWarmAndLaunchDynamicPlayer()
    }

    /**
     * Home shows the trigger when it resumes, but a tap handled after Home has resumed (a cold start: the checks above
     * suspend first) would leave it until the next resume: a Home already showing shows it now.
     */
    private fun showPendingHomePaywall() {
        // Searches only the activity's top-level fragments for a resumed Home. Without one, or
        // with no trigger stored, the trigger is left for Home to consume.
        val home = supportFragmentManager.fragments.filterIsInstance<JourneyHomeFragment>().firstOrNull { it.isResumed } ?: return
        val trigger = pendingHomePaywallTrigger ?: return
        // Cleared before showing, so each trigger is shown once.
        pendingHomePaywallTrigger = null
        home.paywallGateRouter.showPaywall(home.childFragmentManager, trigger, "notification_preflight_paywall")
    }

    suspend fun preWarmAndLaunchDynamicPlayer() {
        // A null config skips caching and leaves pendingConfig untouched. If caching throws,
        // pendingConfig is not set either, because the assignment comes after the cache call.
        val config = resolveDynamicFallbackConfig()
        if (config != null) {
            try {
                nudgeConfigCache.get().cacheConfig(config)
                DynamicPlayerComposeFragment.pendingConfig = config
            } catch (e: Exception) {
                Log.w(TAG, "Failed to pre-warm config for daily reminder fallback", e)
            }
        }
        // Auto-start is requested even when no config could be built.
        DynamicPlayerComposeFragment.pendingAutoStart = true
        // withResumed suspends until the activity is RESUMED, so the fragment transaction is never
        // committed after state has been saved, for example when the tap is handled while the
        // activity is still starting.
        lifecycle.withResumed { navigateToFragment(FRAGMENT_DYNAMIC_PLAYER) }
    }

    /**
     * Config for the daily-reminder fallback: the last local journey's wizard params,
     * else an 8-minute DEEPWELL preset, adjusted to the current premium tier.
     */
    suspend fun resolveDynamicFallbackConfig(): JourneyConfig? {
        val lastConfig: JourneyConfig? = try {
            // Asks the ledger for at most one local entry and converts the first one's wizard
            // params; any failure counts as having no last config.
            val recentEntries = ledgerStore.get().getAffirmationSummary("local", 1)
            recentEntries.firstOrNull()?.config?.let { JourneyConfigs.fromWizardParams(it) }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read last journey config for daily-reminder fallback", e)
            null
        }
        if (lastConfig != null) {
            logger.i(
                "FocusActivity: daily-reminder dynamic fallback using cached wizard params (" +
                    "${lastConfig.durationMs / 60000}min, theme=${lastConfig.theme})"
            )
            // Both sources go through JourneyConfigs.forTier with the current tier before being
            // returned.
            return JourneyConfigs.forTier(lastConfig, premiumManager.get().currentTier())
        }

        var fallbackConfig: JourneyConfig? = null
        try {
            // The preset fallback is 8 minutes of ArchetypePreset.DEEPWELL. If building it throws,
            // the function returns null and the player starts without a prepared config.
            val deepwellConfig = JourneyConfigs.forTier(
                PlanAssembler.createPlanConfig(ArchetypePreset.DEEPWELL, 8),
                premiumManager.get().currentTier(),
            )
            logger.v("FocusActivity: daily-reminder dynamic fallback using DEEPWELL preset")
            fallbackConfig = deepwellConfig
        } catch (e: Exception) {
            Log.w(TAG, "Failed to build DEEPWELL fallback config", e)
        }
        return fallbackConfig
    }

    /**
     * Checks on first launch whether onboarding or content installation still has to run
     * and opens the matching overlay.
     */
    private fun checkFirstLaunchOnboarding() {
        val onboardingPrefs = getSharedPreferences("dalsatro_onboarding", MODE_PRIVATE)
        val onboardingComplete = onboardingPrefs.getBoolean("onboarding_complete", false)
        val contentReady = ApkStagedBundleInstaller.hasEnoughStagedFiles(this)
        // The segment counts below only feed the readiness log line; the routing decision uses
        // onboardingComplete and contentReady alone.
        val segFlagsExt = getExternalFilesDir("segments")
        val segFlagsCount1: Int
        val segFlagsCount2: Int
        if (segFlagsExt == null) {
            segFlagsCount1 = 0; segFlagsCount2 = 0
        } else {
            val pmDir = File(segFlagsExt, "pm"); val pmC = pmDir.listFiles()?.count { it.isFile } ?: 0
            val sfDir = File(segFlagsExt, "sf"); val sfC = sfDir.listFiles()?.count { it.isFile } ?: 0
            // Per-folder counts from pm and sf are used when either folder has files. Only when
            // both are empty are content-addressed .ogg blobs counted instead, reported in the
            // first slot with 0 in the second.
            if (pmC > 0 || sfC > 0) {
                segFlagsCount1 = pmC; segFlagsCount2 = sfC
            } else {
                // Content-addressed segments are stored as blobs/sha256/<digest>.ogg, so they are counted by extension.
                val filesDir = getExternalFilesDir(null)
                val casSegs = if (filesDir != null) {
                    // walk() descends recursively, so .ogg files in any subfolder below
                    // blobs/sha256 are counted.
                    File(filesDir, "blobs/sha256").walk().count { it.isFile && it.extension == "ogg" }
                } else {
                    0
                }
                segFlagsCount1 = casSegs; segFlagsCount2 = 0
            }
        }
        // Repeats the same readiness check as contentReady, here used for the log line.
        val ready = ApkStagedBundleInstaller.hasEnoughStagedFiles(this)
        logger.i(
            "FocusActivity: ContentInstall readiness — flagComplete=$onboardingComplete " +
                "ready=$ready needsInstall=${!ready} " +
                (if (File(getExternalFilesDir(null), "blobs/sha256").exists()) "segments(cas/legacy)=$segFlagsCount1/$segFlagsCount2" else "segments(pm/sf)=$segFlagsCount1/$segFlagsCount2"),
        )
        
        // Decision table: with the flag set and content ready, nothing opens; with the flag set
        // but content missing, onboarding resumes at content preparation; with the flag unset,
        // either the onboarding wizard or the restore prompt opens.
        val needsFullOnboarding = !(onboardingComplete && contentReady)

        // Onboarding flag set but content not ready — resume at content preparation.
        val interruptedQuickPick = onboardingComplete && !contentReady
        if (interruptedQuickPick) {
            logger.v("FocusActivity: Onboarding check — flag true but content incomplete")
        }
        
        if (needsFullOnboarding) {
            // Prevent stacking: skip if an overlay fragment is already showing
            if (supportFragmentManager.backStackEntryCount > 0) {
                logger.i("FocusActivity: Onboarding check skipped — overlay already active (backstack=${supportFragmentManager.backStackEntryCount})")
                return
            }

            // Resuming at content preparation skips the language check below.
            if (interruptedQuickPick) {
                logger.v("FocusActivity: Onboarding check — routing to content preparation")
                navigateToFragment(
                    FRAGMENT_ONBOARDING_WIZARD,
                    Bundle().apply { putBoolean("start_at_content_prep", true) },
                    true,
                )
                setBottomNavVisible(false)
                return
            }

            // The wizard starts from the beginning only when a language is saved and its notice
            // has been acknowledged; otherwise the restore prompt opens first.
            val languageChosen = LanguagePrefs.getSavedLanguage(this) != null
            val languageNoticeAcknowledged = getSharedPreferences("dalsatro_onboarding", MODE_PRIVATE)
                .getBoolean("language_notice_acknowledged", false)
            if (languageChosen && languageNoticeAcknowledged) {
                logger.v("FocusActivity: Onboarding check — routing to onboarding wizard")
                navigateToFragment(FRAGMENT_ONBOARDING_WIZARD, addToBackStack = true)
                setBottomNavVisible(false)
            } else {
                logger.v("FocusActivity: Onboarding check — routing to restore prompt")
                navigateToFragment(FRAGMENT_RESTORE_PROMPT, addToBackStack = true)
                setBottomNavVisible(false)
            }
        }
    }
    
    /**
     * Holds the intent extra keys, fragment argument keys and tag names used by navigateToFragment
     * and createFragment. pendingHomePaywallTrigger lives here so that every activity instance in
     * the process shares it.
     */
    companion object {
        /** Paywall trigger for the home screen to show on its next appearance. */
        @Volatile
        @JvmField
        var pendingHomePaywallTrigger: PaywallTrigger? = null

        private const val TAG = "FocusActivity"
        /**
         * Extras read by handleInitialIntent: a tag to open, a bundle passed on as that fragment's
         * args, and a flag to reattach to a live journey.
         */
        const val EXTRA_INITIAL_FRAGMENT = "initial_fragment"
        const val EXTRA_FRAGMENT_ARGS = "fragment_args"
        const val EXTRA_OPEN_LIVE_JOURNEY = "open_live_journey"
        const val ARG_SESSION_ID = "session_id"
        const val ARG_AFFIRMATION_TEXT = "affirmation_text"

        /**
         * Each value serves as both fragment tag and back-stack name, and several also appear as
         * routes in onBottomNavTabSelected and tagToTabRoute.
         */
        const val FRAGMENT_MAIN = "main"
        const val FRAGMENT_RECORD = "record"
        const val FRAGMENT_MY_RECORDINGS = "my_recordings"
        const val FRAGMENT_MY_AFFIRMATIONS_LIST = "my_affirmations_list"
        const val FRAGMENT_VOICE_DEMO = "voice_demo"
        const val FRAGMENT_ALARMS = "alarms"
        const val FRAGMENT_PROGRESS = "progress"
        const val FRAGMENT_JOURNEY_HISTORY = "journey_history"
        const val FRAGMENT_JOURNEY_HOME = "journey_home"
        const val FRAGMENT_JOURNEY_PLAYER = "journey_player"
        const val FRAGMENT_MY_CONTENT = "my_content"
        const val FRAGMENT_MY_JOURNEY = "my_journey"
        const val FRAGMENT_BLITZ_RECORDING = "blitz_recording"
        const val FRAGMENT_SETTINGS = "settings"
        const val FRAGMENT_SUBSCRIPTION_HUB = "subscription_hub"
        const val FRAGMENT_RESTORE_PURCHASE = "restore_purchase"
        const val FRAGMENT_SESSION_SUMMARY = "session_summary"
        const val FRAGMENT_MY_AFFIRMATIONS_PLAYER = "my_affirmations_player"
        const val FRAGMENT_PREMIUM_SETTINGS = "premium_settings"
        const val FRAGMENT_DALSATRO_EDUCATION = "dalsatro_education"
        const val FRAGMENT_FAQ = "faq"
        const val FRAGMENT_HELP_FEEDBACK = "help_feedback"
        const val FRAGMENT_PLAYER_HUB = "player_hub"
        const val FRAGMENT_JOURNEY_LANDING = "journey_landing"
        const val FRAGMENT_JOURNEY_CREATION_WIZARD = "journey_creation_wizard"
        const val FRAGMENT_DYNAMIC_PLAYER = "dynamic_player"
        const val FRAGMENT_SOCIAL_REWARDS = "social_rewards"
        const val FRAGMENT_UPDATE_GUIDE = "update_guide"
        const val FRAGMENT_FF_CONTENT_QA = "ff_content_qa"
        const val FRAGMENT_SHARE_MY_VOICE = "share_my_voice"
        const val FRAGMENT_STATIC_PLAYER = "static_player"
        const val FRAGMENT_CREATE_AFFIRMATION = "create_affirmation"
        const val FRAGMENT_ONBOARDING_WIZARD = "onboarding_wizard"
        const val FRAGMENT_RESTORE_PROMPT = "restore_prompt"
        const val FRAGMENT_PLAY = "play"
        const val FRAGMENT_PRIVACY_CENTER = "privacy_center"
        const val FRAGMENT_DEV_MENU = "dev_menu"
        const val FRAGMENT_PRESET_SELECTOR = "preset_selector"
        const val FRAGMENT_REMINDERS = "reminders"
        const val FRAGMENT_BACKUP_RESTORE = "backup_restore"
        const val FRAGMENT_NOTIFICATIONS = "notifications"

        /**
         * Bundle key written in onSaveInstanceState and read in onCreate to restore the overlay.
         */
        private const val STATE_PLAYER_OVERLAY_ACTIVE = "focus_player_overlay_active"

        /** Minimum time between processed intents — prevents rapid fire onNewIntent */
        private const val INTENT_DEBOUNCE_MS = 1000L
    }
}
