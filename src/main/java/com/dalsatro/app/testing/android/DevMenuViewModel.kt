/*
 * Holds the developer menu's dependencies and no logic of its own. Five constructor parameters are
 * copied into @JvmField fields, which Java reads as public fields rather than getters, several
 * under names other than the parameter's; the other four are val properties.
 */
package com.dalsatro.app.testing.android

import android.app.Application
import androidx.lifecycle.ViewModel
import app.audio4.JourneyPlayer
import app.debug.DebugViewModel
import app.debug.EntitlementGate
import app.engagement.RetentionComputeDaemon
import app.journey.data.RecordingPicker
import app.retention.RetentionStateStore
import app.share.ReferralRequestFactory
import app.state.AppStateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The developer menu's test actions (app.devmenu.actions): they fire nudges, notifications and
 * engagement passes through these dependencies and report to [stateManager].
 */
@HiltViewModel
class DevMenuViewModel @Inject constructor(
    debugViewModel: DebugViewModel,
    context: Application,
    val journeyPlayer: JourneyPlayer,
    entitlementGate: EntitlementGate,
    referralRequestFactory: ReferralRequestFactory,
    val retentionStateStore: RetentionStateStore,
    recordingPicker: RecordingPicker,
    val appStateManager: AppStateManager,
    val retentionComputeDaemon: RetentionComputeDaemon,
) : ViewModel() {
    /**
     * Each field refers to the injected instance itself, but under a different name: code reading
     * scenarioExecutor gets the EntitlementGate, and shareMessageGenerator gets the
     * ReferralRequestFactory.
     */
    @JvmField val stateManager: DebugViewModel = debugViewModel
    @JvmField val application: Application = context
    @JvmField val scenarioExecutor: EntitlementGate = entitlementGate
    @JvmField val shareMessageGenerator: ReferralRequestFactory = referralRequestFactory
    @JvmField val smartRecordingPicker: RecordingPicker = recordingPicker
}
