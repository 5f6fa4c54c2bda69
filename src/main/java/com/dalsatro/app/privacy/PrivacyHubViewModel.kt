package com.dalsatro.app.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.share.DeviceIdHasher
import app.telemetry.PrivacyLevel
import app.telemetry.PrivacyManager
import app.telemetry.TelemetryLedger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Privacy Hub screen.
 * Exposes:
 *  - current telemetry consent state (flow)
 *  - recent exports from the audit ledger
 *  - the device hash prefix for display
 */
@HiltViewModel
class PrivacyHubViewModel @Inject constructor(
    private val privacyManager: PrivacyManager,
    @JvmField internal val deviceIdHasher: DeviceIdHasher,
    private val telemetryLedger: TelemetryLedger
) : ViewModel() {

    /** Whether the user's privacy level allows diagnostics: DIAGNOSTICS, or the wider FULL. */
    val diagnosticsEnabled = privacyManager.consentLevelFlow
        .map { level -> level.ordinal <= 1 }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            privacyManager.getConsentLevel().ordinal <= 1
        )

    /** Recent telemetry exports from the audit ledger. */
    val recentExports = telemetryLedger.recentExports

    /**
     * First 8 hex chars of the device hash fingerprint.
     * Computed on IO — never blocks the main thread.
     */
    @JvmField internal val _deviceHashPrefix = MutableStateFlow<String>("\u2026")
    val deviceHashPrefix: StateFlow<String> = _deviceHashPrefix.asStateFlow()

    init {
        // Until this finishes, deviceHashPrefix and samplePayload show the ellipsis placeholder.
        viewModelScope.launch(Dispatchers.IO) {
            println("deviceIdHasher hasCachedHash before calling -> ${deviceIdHasher.hasCachedHash}")
            
            // Any failure from the hasher shows an em dash instead, so the screen never stays on
            // the placeholder. take(8) returns the whole string when it is shorter than 8
            // characters.
            val prefix = runCatching {
                deviceIdHasher.getOrComputeHash().take(8)
            }.getOrElse { "\u2014" }
            
            println("deviceIdHasher hasCachedHash after calling -> ${deviceIdHasher.hasCachedHash}")
            // samplePayload is mapped from this flow, so the preview rebuilds with the new prefix.
            _deviceHashPrefix.update { prefix }
        }
    }

    /**
     * Sample payload to show users what telemetry they would send.
     */
   val samplePayload: StateFlow<String> = _deviceHashPrefix.map { hashPrefix ->
        buildSamplePayload(hashPrefix)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        buildSamplePayload("\u2026")
    )

    /**
     * Only device_hash varies; every other field is fixed sample text. trimIndent() removes the
     * shared leading indentation, so the JSON starts at column zero.
     */
    fun buildSamplePayload(hashPrefix: String): String {
        return """
        {
          "device_hash": "$hashPrefix",
          "event_type": "session_complete",
          "app_version": "1.3.0-appvendor",
          "metadata": {
            "duration_ms": "1620000",
            "app_version_code": "12"
          }
        }
        """.trimIndent()
    }

    /**
     * Toggle shared device diagnostics consent.
     * Grants DIAGNOSTICS level when enabled, reverts to ESSENTIAL_ONLY when disabled.
     */
    fun setDiagnostics(enabled: Boolean) {
        // Turning off always stores ESSENTIAL_ONLY, which diagnosticsEnabled maps to false,
        // whatever level was held before.
        val level = if (enabled) PrivacyLevel.DIAGNOSTICS else PrivacyLevel.ESSENTIAL_ONLY
        privacyManager.updateConsent(level, "privacy_hub")
        // Runs after updateConsent on every toggle, whether it turns diagnostics on or off.
        privacyManager.markConsentPrompted()
    }
}
