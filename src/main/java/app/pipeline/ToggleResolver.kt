/*
 * Applies one feature toggle to an immutable JourneyConfig and then repairs the result so that
 * dependent settings stay consistent. applyToggle maps the toggle onto copy() calls, adds one
 * dependency of its own, and hands the config to normalize. normalize delegates to
 * normalizeWithReport with no gender and defaultToggles off. normalizeWithReport runs an ordered
 * chain of fixes, each reading the config left by the step before it, and returns the final config
 * with human-readable autoChanges and warnings. Callers get a ToggleValidationResult and never see
 * the intermediate configs.
 */
package app.pipeline

import app.journey3.DualSyncMode
import app.journey3.FeatureToggle
import app.journey3.JourneyConfig
import app.journey3.JourneyType
import app.journey3.ReferenceVoice
import app.journey3.VoicePersonaToggles

/**
 * Stateless, so calls from any thread share nothing but their arguments.
 */
object ToggleResolver {

    /**
     * Several enum entries act as aliases that share one branch, and the toggles whose branches
     * return currentConfig unchanged still go through normalization, so the result can differ from
     * the input even then.
     */
    fun applyToggle(currentConfig: JourneyConfig, toggle: FeatureToggle, enabled: Boolean): ToggleValidationResult {
        var newConfig = when (toggle) {
            FeatureToggle.MORPHIC_FIELD -> currentConfig
            FeatureToggle.HOLOGRAPHIC_SUB -> currentConfig
            FeatureToggle.DANCING_NINE, FeatureToggle.DANCING_NINE_D9 -> {
                // Disabling D9 also clears 9D9, which would otherwise pull D9 back on
                if (enabled) currentConfig.copy(dancingNineEnabled = true)
                else currentConfig.copy(dancingNineEnabled = false, dancingNine9d9Enabled = false)
            }
            FeatureToggle.DANCING_NINE_9D9 -> {
                // Enabling 9D9 also enables D9
                if (enabled) currentConfig.copy(dancingNineEnabled = true, dancingNine9d9Enabled = true)
                else currentConfig.copy(dancingNine9d9Enabled = false)
            }
            FeatureToggle.CARRYING_WAVE, FeatureToggle.CARRYING_WAVE_ECHO -> currentConfig.copy(carryingWaveEnabled = enabled)
            FeatureToggle.GAP_FILLING -> currentConfig.copy(gapFillingEnabled = enabled)
            // Turning the 3-tier toggle off keeps whatever tier count is already set.
            FeatureToggle.SUBLIMINAL_TIERS_3, FeatureToggle.SUBLIMINAL_3_TIER -> {
                if (enabled) currentConfig.copy(subliminalTierCount = 3)
                else currentConfig
            }
            // This also replaces 8 or 12 tiers with 3 when the 5-tier toggle is turned off.
            FeatureToggle.SUBLIMINAL_TIERS_5, FeatureToggle.SUBLIMINAL_5_TIER -> {
                // Disabling falls back to 3 tiers
                if (enabled) currentConfig.copy(subliminalTierCount = 5)
                else currentConfig.copy(subliminalTierCount = 3)
            }
            FeatureToggle.VBM, FeatureToggle.VBM_ENABLED -> currentConfig.copy(vbmEnabled = enabled)
            FeatureToggle.LAYER_BIAS -> currentConfig
            FeatureToggle.PROMINENCE_OSCILLATION -> currentConfig.copy(prominenceOscillation = enabled)
            FeatureToggle.WAVE_SEPARATION -> currentConfig
            // Turning either dual-sync toggle off sets the mode to null, even when the mode
            // currently set belongs to the other toggle.
            FeatureToggle.DUAL_SYNC_PARALLEL -> {
                if (enabled) currentConfig.copy(dualSyncMode = DualSyncMode.PARALLEL)
                else currentConfig.copy(dualSyncMode = null)
            }
            FeatureToggle.DUAL_SYNC_STEM_CROSSFADE -> {
                if (enabled) currentConfig.copy(dualSyncMode = DualSyncMode.STEM_CROSSFADE)
                else currentConfig.copy(dualSyncMode = null)
            }
            FeatureToggle.MIX_VOICE_LAYERS -> currentConfig
            FeatureToggle.BRIGHTNESS_PUNCTUATION -> currentConfig
            FeatureToggle.VBM_VOICE_MUTING -> currentConfig.copy(voiceMutingEnabled = enabled)
            FeatureToggle.SPIN_BALANCE -> currentConfig
            FeatureToggle.ADAPTIVE_FREQUENCY -> currentConfig
            FeatureToggle.PHONE_AWARE_CARRIER -> currentConfig
            FeatureToggle.COMPOSITE, FeatureToggle.COMPOSITE_ENABLED -> currentConfig.copy(compositeEnabled = enabled)
            FeatureToggle.REACTIVE_FILL -> currentConfig
            FeatureToggle.VOICE_EMBEDDING -> currentConfig
            FeatureToggle.VBM_DIVINE_ORDERING -> currentConfig.copy(vbmDivineOrdering = enabled)
            FeatureToggle.CRRF_PATTERN_REVERSAL -> currentConfig.copy(crrfPatternReversal = enabled)
            FeatureToggle.MOTION_PATTERNS -> currentConfig.copy(motionPatternEnabled = enabled)
            FeatureToggle.WHISPER_PROCESSING -> currentConfig.copy(whisperProcessing = enabled)
            FeatureToggle.HARMONY_VOICES -> currentConfig.copy(harmonyVoicesEnabled = enabled)
            FeatureToggle.THEMATIC_MATCHING -> currentConfig.copy(thematicMatching = enabled)
            FeatureToggle.CIRCUIT_AWARE_SPATIAL -> currentConfig.copy(circuitAwareSpatial = enabled)
            FeatureToggle.USER_VOICE_DEEP_SUBLIMINAL -> currentConfig.copy(userVoiceDeepSubliminal = enabled)
            FeatureToggle.FRAGMENT_HARMONY_DUO -> currentConfig.copy(fragmentHarmonyDuoEnabled = enabled)
            FeatureToggle.NUGGET_CACHE_ENABLED -> currentConfig.copy(nuggetCacheEnabled = enabled)
            FeatureToggle.CLOSE_UP_WHISPER, FeatureToggle.FEATURE_WHISPERING, FeatureToggle.FEATURE_HARMONIC_SHIFT -> currentConfig
        }
        
        val autoChanges = mutableListOf<String>()
        // D9 is switched on here before normalize runs, because normalize turns voice muting off
        // whenever D9 is off and would otherwise undo this toggle.
        if (toggle == FeatureToggle.VBM_VOICE_MUTING && enabled && !newConfig.dancingNineEnabled) {
            newConfig = newConfig.copy(dancingNineEnabled = true)
            autoChanges.add("Enabled D9 (required by VBM Voice Muting)")
        }
        
        val normalized = normalize(newConfig)
        // This toggle's own change is listed before the changes made by normalization.
        return normalized.copy(autoChanges = autoChanges + normalized.autoChanges)
    }
    
    /**
     * The base of 1 plus the tier count is always counted, and D9 adds 4; with 5 tiers, D9,
     * carrying wave, gap filling, a dual-sync mode, oscillation and muting this gives
     * 1+5+4+1+1+1+1+1 = 15.
     */
    fun countActiveLayers(config: JourneyConfig): Int {
        var count = 1 + config.subliminalTierCount 
        if (config.dancingNineEnabled) count += 4
        if (config.carryingWaveEnabled) count += 1
        if (config.gapFillingEnabled) count += 1
        if (config.dualSyncMode != null) count += 1
        if (config.prominenceOscillation) count += 1
        if (config.voiceMutingEnabled) count += 1
        return count
    }
    
    fun normalize(config: JourneyConfig): ToggleValidationResult {
        return normalizeWithReport(config, gender = null, defaultToggles = false)
    }

    /**
     * The steps run in a fixed order: tier clamp, the 9D9/D9/muting dependencies, the VBM rules,
     * the layer and overlap warnings, the composite checks, then the female-profile defaults.
     * Moving a step changes which earlier fix it can see.
     */
    fun normalizeWithReport(
        config: JourneyConfig,
        gender: String?,
        defaultToggles: Boolean
    ): ToggleValidationResult {
        var finalConfig = config
        val autoChanges = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        
        val validTierCounts = setOf(3, 5, 8, 12)
        // Any tier count outside the set, such as 4 or 0, is reset to 3 and not rounded to the
        // nearest valid value.
        if (finalConfig.subliminalTierCount !in validTierCounts) {
            finalConfig = finalConfig.copy(subliminalTierCount = 3)
            autoChanges.add("Clamped subliminalTierCount to 3 (must be one of " + validTierCounts + ")")
        }
        
        // This runs before the D9-off block below, so a config with 9D9 on and D9 off ends up with
        // both on rather than both off.
        if (finalConfig.dancingNine9d9Enabled && !finalConfig.dancingNineEnabled) {
            finalConfig = finalConfig.copy(dancingNineEnabled = true)
            autoChanges.add("Enabled D9 (required by 9D9 peak density)")
        }
        
        // Anything that depends on D9 is dropped when D9 is off.
        if (!finalConfig.dancingNineEnabled) {
            if (finalConfig.dancingNine9d9Enabled) {
                finalConfig = finalConfig.copy(dancingNine9d9Enabled = false)
                autoChanges.add("Disabled 9D9 peak density (D9 is off)")
            }
            if (finalConfig.voiceMutingEnabled) {
                finalConfig = finalConfig.copy(voiceMutingEnabled = false)
                autoChanges.add("Disabled VBM Voice Muting (D9 is off — muting requires D9 fill)")
            }
        }
        
        if (finalConfig.dualSyncMode != null && !finalConfig.vbmEnabled) {
            warnings.add("Dual Sync mode is set but VBM is disabled — dual sync works best with VBM")
        }
        
        if (finalConfig.voiceMutingEnabled && !finalConfig.dancingNineEnabled) {
            finalConfig = finalConfig.copy(dancingNineEnabled = true)
            autoChanges.add("Enabled D9 (required by VBM Voice Muting)")
        }
        
        if (finalConfig.prominenceOscillation && !finalConfig.vbmEnabled) {
            finalConfig = finalConfig.copy(vbmEnabled = true)
            autoChanges.add("Enabled VBM (required by Prominence Oscillation)")
        }
        
        // The count is taken after all auto-enabling above, so it reflects the config that is
        // returned.
        val layerCount = countActiveLayers(finalConfig)
        if (layerCount > 12) {
            warnings.add("$layerCount layers active — may affect performance on lower-tier devices (max recommended: 12)")
        }
        
        if (finalConfig.carryingWaveEnabled && finalConfig.gapFillingEnabled) {
            warnings.add("Both Carrying Wave Echo and Gap Filling enabled — echoes take priority in shared gaps")
        }

        // Composite validation

        if (finalConfig.compositeEnabled || finalConfig.flowConfig.journeyType == JourneyType.COMPOSITE) {
            // 180,000 ms is three minutes. Only compositeEnabled is cleared here, so a journey
            // whose flowConfig type is COMPOSITE keeps that type.
            if (finalConfig.durationMs < 180_000) {
                finalConfig = finalConfig.copy(compositeEnabled = false)
                autoChanges.add("Disabled composite mode (durationMs ${finalConfig.durationMs} < 180,000 minimum)")
            }

            if (finalConfig.internalBlockProbability < 0f || finalConfig.internalBlockProbability > 1f) {
                // Out-of-range values go to the nearest bound, so 1.4 becomes 1.0 and -0.2 becomes
                // 0.0.
                finalConfig = finalConfig.copy(internalBlockProbability = finalConfig.internalBlockProbability.coerceIn(0f, 1f))
                autoChanges.add("Clamped internalBlockProbability to [0.0, 1.0]")
            }

            // Default toggles of a female profile disable FF
            val isFemale = gender?.lowercase() == "female"
            // The FF-disabled toggles are used only for the PM check that follows. They are
            // written into the config by the later female-profile block, and only when the stored
            // toggles equal the defaults.
            val voiceToggles = if (isFemale && defaultToggles && finalConfig.voicePersonaToggles == VoicePersonaToggles()) {
                VoicePersonaToggles(ffEnabled = false)
            } else {
                finalConfig.voicePersonaToggles
            }

            val isUserExcluded = voiceToggles.getDisabledVoices().contains(ReferenceVoice.PM)
            // A probability of 0 is already at the target, so nothing is recorded for it.
            if (isUserExcluded && finalConfig.internalBlockProbability > 0f) {
                finalConfig = finalConfig.copy(internalBlockProbability = 0f)
                autoChanges.add("Forced internalBlockProbability to 0.0 (female profile with PM excluded and FF unavailable — no I-voice for internal blocks)")
            }
        }

        // CP-6.3: a female profile with default toggles derives its PM settings
        if (gender?.lowercase() == "female" && defaultToggles) {
            // Toggles the user has changed from the defaults are left untouched. For the defaults,
            // pmInSubliminal in flowConfig and the persona toggles are replaced in a single copy.
            if (finalConfig.voicePersonaToggles == VoicePersonaToggles()) {
                finalConfig = finalConfig.copy(
                    flowConfig = finalConfig.flowConfig.copy(pmInSubliminal = false),
                    voicePersonaToggles = VoicePersonaToggles(ffEnabled = false)
                )
                autoChanges.add("CP-6.3: Derived pmEnabled=false + pmInSubliminal=false for female profile with default toggles")
            }
        }
        
        // autoChanges and warnings keep the order in which the steps above added them.
        return ToggleValidationResult(finalConfig, autoChanges, warnings)
    }

}
