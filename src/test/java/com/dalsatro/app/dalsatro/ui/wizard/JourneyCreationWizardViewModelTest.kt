/*
 * Builds JourneyCreationWizardViewModel by hand, using real collaborators where they need only a
 * Context and empty dynamic-proxy stores elsewhere, and drives it as a free user. The single test
 * checks the default duration, the paywall event for a duration past the free limit, and the
 * contents of a built JourneyConfig. It also checks how the selected mode changes the
 * preset-derived fields. Events are collected on the view model's own scope, and the main looper
 * is idled after each action, so queued main-thread work has run before state and events are read.
 */
package com.dalsatro.app.dalsatro.ui.wizard

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.availability.ContentAvailabilityProvider
import app.backgroundmusic.BackgroundMusicRepository
import app.billing.BillingNotificationManager
import app.billing.MockBillingService
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.ServerFeatureFlags
import app.billing2.ApiClient
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import app.exposure2.StatsDataSource
import app.insights.SuggestionGenerator
import app.journey3.JourneyConfig
import app.journey.JourneyCustomisationRepository
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.pipeline.SessionLedger
import app.premium.PremiumManager
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.stats.JourneyStatsCalculator
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import app.ui.wizard.SetDuration
import app.ui.wizard.ShowPaywallAction
import app.ui.wizard.WizardEvent
import gamification.AchievementStateMapper
import gamification.JourneyGamificationRepository
import gamification.MilestoneUnlockRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.testWorkManager

/** The journey wizard for a free user: a journey past the free cap opens the paywall; Create's config carries the choices and the mode. */
@RunWith(RobolectricTestRunner::class)
class JourneyCreationWizardViewModelTest {
    /** A store with nothing in it: flows are empty, every other read fails (the wizard keeps its defaults). */
    private inline fun <reified T> emptyStore(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else throw UnsupportedOperationException(method.name)
    } as T

    @Test
    fun freeUserIsCappedAtTenMinutesAndCreateCarriesTheChoices() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The WorkManager, privacy manager and hasher are each handed to several of the objects
        // built below, so they share one instance apiece.
        val workManager = testWorkManager(context)
        val privacy = PrivacyManager(context, emptyStore())
        val hasher = DeviceIdHasher(context)
        val apiClient = ApiClient(context, hasher, InstallIdProvider(context))
        val tracker = AnalyticsTracker(emptyStore(), privacy)
        // No entitlement is stored: the user is on the free tier. The billing stand-in the app runs answers the manager's
        // start-up reconcile on a background thread, which a failing stub would throw into a later test.
        val premiumManager = PremiumManager(
            EntitlementStore(context, ClockIntegrityGuard()), MockBillingService(), tracker, apiClient,
            Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger()),
            dagger.Lazy { BillingNotificationManager(context) }, hasher, CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
        // The content, user and stats stores are kept in variables because each goes to more than
        // one constructor below.
        val contentRepository = emptyStore<ContentRepository>()
        val userRepository = emptyStore<UserRepository>()
        val stats = emptyStore<StatsDataSource>()
        val vm = JourneyCreationWizardViewModel(
            context, contentRepository, userRepository, stats, SuggestionGenerator(null, null),
            ServerFeatureFlags(context, apiClient),
            AchievementStateMapper(
                JourneyGamificationRepository(emptyStore(), JourneyStatsCalculator(userRepository, SessionLedger(stats))),
                MilestoneUnlockRepository(emptyStore()),
            ),
            premiumManager, JourneyCustomisationRepository(emptyStore(), emptyStore()), BundlePreferences(context),
            BundleRepository(context, BundleManifestRepository(context)), ContentAvailabilityProvider(contentRepository),
            BackgroundMusicRepository(emptyStore(), premiumManager), tracker, emptyStore<UserAffirmationRepository>(), emptyStore(),
        )
        val events = mutableListOf<WizardEvent>()
        // viewModelScope runs the collector on the main dispatcher, so each event is appended when
        // the main looper is idled.
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        // 480_000 ms, that is 8 minutes, is the duration a new wizard starts with.
        assertEquals(480_000, vm.uiState.value.durationMs)

        // 1_200_000 ms is 20 minutes, above the ten-minute free cap, so the wizard emits a paywall
        // event tagged duration and keeps 480_000.
        vm.onAction(SetDuration(1_200_000))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<WizardEvent>(ShowPaywallAction("duration")), events)
        assertEquals(480_000, vm.uiState.value.durationMs)

        // 600_000 ms is exactly 10 minutes and is accepted without a paywall, as the event count
        // of 1 below confirms.
        vm.onAction(SetDuration(600_000))
        vm.toggleTheme("growth")
        shadowOf(Looper.getMainLooper()).idle()
        // effectiveSoloModeForConfig derives the solo flag from the current state; for this user
        // it comes out false, as asserted below.
        val config = runBlocking { vm.buildJourneyConfig(vm.effectiveSoloModeForConfig(vm.uiState.value)) }
        assertEquals(600_000, config.durationMs)
        assertEquals("growth", config.theme)
        assertEquals(false, config.soloMode)
        assertEquals(1, events.size)

        // A subscriber's other mode: each journey's config is its mode's preset config, so the two differ as the presets do.
        fun presetPart(c: JourneyConfig) = listOf(c.echoDepth, c.subliminalTierCount, c.concurrencyBudget, c.toroidalSpatialEnabled, c.harmonyVoicesEnabled)
        // The mode is set by writing _uiState directly instead of through onAction, and the next
        // build passes false as the solo flag.
        vm._uiState.update { it.copy(selectedMode = ArchetypePreset.TOROIDAL) }
        val toroidal = runBlocking { vm.buildJourneyConfig(false) }
        // Both sides come from createPlanConfig with the same second argument; the first config,
        // built with no mode chosen, matches the TIDE preset.
        assertEquals(presetPart(PlanAssembler.createPlanConfig(ArchetypePreset.TIDE, 10)), presetPart(config))
        assertEquals(presetPart(PlanAssembler.createPlanConfig(ArchetypePreset.TOROIDAL, 10)), presetPart(toroidal))
        // If the two presets agreed in these five fields, the two checks above would not tell the
        // modes apart.
        assertNotEquals(presetPart(config), presetPart(toroidal))
        // The theme chosen earlier is kept across the mode change.
        assertEquals("growth", toroidal.theme)
    }
}
