/*
 * Builds two fixed lookup tables once, in the static block, and only reads them afterwards. The
 * first is a list of TierFeatureSpec rows that pairs each FeatureToggle and DeviceTier with a
 * BarStyle, an optional note, a boolean flag and a RecordingPhase. The second is a map from each
 * DeviceTier to its TierCapabilities limits. Several notes restate numbers held in that map, such
 * as the echo counts 4, 3 and 2.
 */
package app.ui.model;

import app.journey3.DeviceTier;
import app.journey3.FeatureToggle;
import java.util.List;

/**
 * Holds only static state, and being abstract it cannot be instantiated directly.
 */
public abstract class CapabilityMatrix {
    /**
     * Holds all 21 rows, grouped by feature and ordered HIGH, MID, LOW within each feature, so
     * finding one feature and tier means scanning it.
     */
    public static final List presets;
    /**
     * Typed as Object but assigned a Kotlin Map from DeviceTier to TierCapabilities with one entry
     * per tier, so readers must cast before use.
     */
    public static final Object tierPresets;

    static {
        DeviceTier deviceTier = DeviceTier.HIGH;
        DeviceTier deviceTier2 = DeviceTier.MID;
        DeviceTier deviceTier3 = DeviceTier.LOW;
        // Sized for 7 features times 3 tiers. A new row needs a larger array, and any slot left
        // unset would put a null into presets.
        TierFeatureSpec[] tierFeatureTierFeatureSpecArr = new TierFeatureSpec[21];
        FeatureToggle featureToggle = FeatureToggle.DANCING_NINE_D9;
        BarStyle barStyle = BarStyle.FULL;
        BarStyle barStyle2 = BarStyle.DOWNGRADED;
        // Every HIGH row uses FULL with a null note. Arguments go feature, tier, bar style, note,
        // flag, RecordingPhase.
        tierFeatureTierFeatureSpecArr[0] = new TierFeatureSpec(featureToggle, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        // Every DOWNGRADED row carries a note describing the reduction, while FULL and UNAVAILABLE
        // rows pass null.
        tierFeatureTierFeatureSpecArr[1] = new TierFeatureSpec(featureToggle, deviceTier2, barStyle2, "3 spatial copies instead of 4 (reduced from 4-layer to 3-layer immersion)", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[2] = new TierFeatureSpec(featureToggle, deviceTier3, barStyle2, "2 spatial copies at reduced volume (minimal immersion overlay)", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        FeatureToggle featureToggle2 = FeatureToggle.DANCING_NINE_9D9;
        tierFeatureTierFeatureSpecArr[3] = new TierFeatureSpec(featureToggle2, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[4] = new TierFeatureSpec(featureToggle2, deviceTier2, barStyle2, "Peak moments use 6 layers instead of 9", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        RecordingPhase recordingPhase = RecordingPhase.GREYED_WITH_TOOLTIP;
        // Here LOW is UNAVAILABLE rather than downgraded, as it also is for SUBLIMINAL_5_TIER and
        // MOTION_PATTERNS.
        tierFeatureTierFeatureSpecArr[5] = new TierFeatureSpec(featureToggle2, deviceTier3, BarStyle.UNAVAILABLE, null, true, recordingPhase);
        FeatureToggle featureToggle3 = FeatureToggle.SUBLIMINAL_5_TIER;
        tierFeatureTierFeatureSpecArr[6] = new TierFeatureSpec(featureToggle3, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        // The only row whose flag is false; every other row passes true.
        tierFeatureTierFeatureSpecArr[7] = new TierFeatureSpec(featureToggle3, deviceTier2, barStyle2, "Fewer subliminal layers on this device", false, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[8] = new TierFeatureSpec(featureToggle3, deviceTier3, BarStyle.UNAVAILABLE, null, true, recordingPhase);
        FeatureToggle featureToggle4 = FeatureToggle.CARRYING_WAVE_ECHO;
        tierFeatureTierFeatureSpecArr[9] = new TierFeatureSpec(featureToggle4, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[10] = new TierFeatureSpec(featureToggle4, deviceTier2, barStyle2, "3 echoes instead of 4", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[11] = new TierFeatureSpec(featureToggle4, deviceTier3, barStyle2, "2 echoes with reduced spatial spread", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        FeatureToggle featureToggle5 = FeatureToggle.HARMONY_VOICES;
        tierFeatureTierFeatureSpecArr[12] = new TierFeatureSpec(featureToggle5, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[13] = new TierFeatureSpec(featureToggle5, deviceTier2, barStyle2, "Stereo panning instead of full HRTF for harmony pairs", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        // Harmony on LOW uses the DOWNGRADED bar style and carries a note.
        tierFeatureTierFeatureSpecArr[14] = new TierFeatureSpec(featureToggle5, deviceTier3, barStyle2, "Direct stereo mix (no spatial separation)", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        FeatureToggle featureToggle6 = FeatureToggle.MOTION_PATTERNS;
        tierFeatureTierFeatureSpecArr[15] = new TierFeatureSpec(featureToggle6, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[16] = new TierFeatureSpec(featureToggle6, deviceTier2, barStyle2, "Simplified motion paths (4 patterns instead of 11)", true, RecordingPhase.GREYED_WITH_TOOLTIP);
        // The only row using HIDDEN; all others use GREYED_WITH_TOOLTIP.
        tierFeatureTierFeatureSpecArr[17] = new TierFeatureSpec(featureToggle6, deviceTier3, BarStyle.UNAVAILABLE, null, true, RecordingPhase.HIDDEN);
        FeatureToggle featureToggle7 = FeatureToggle.VBM_ENABLED;
        // VBM_ENABLED is FULL on all three tiers.
        tierFeatureTierFeatureSpecArr[18] = new TierFeatureSpec(featureToggle7, deviceTier, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[19] = new TierFeatureSpec(featureToggle7, deviceTier2, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        tierFeatureTierFeatureSpecArr[20] = new TierFeatureSpec(featureToggle7, deviceTier3, barStyle, null, true, RecordingPhase.GREYED_WITH_TOOLTIP);
        presets = kotlin.collections.CollectionsKt.listOf(tierFeatureTierFeatureSpecArr);
        // Example: MID maps to maxLayers 8, maxSubliminalTiers 2, hrtfMode "Stereo pan
        // (simplified)", harmonyMode "Stereo pan" and maxEchoes 3, which matches the MID echo note
        // "3 echoes instead of 4". mapOf keeps the last value for a repeated key, so a second pair
        // for an existing tier would replace the first.
        tierPresets = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(deviceTier, new TierCapabilities(deviceTier, 12, 3, "Full HRTF", "Full stereo", 4)), new kotlin.Pair(deviceTier2, new TierCapabilities(deviceTier2, 8, 2, "Stereo pan (simplified)", "Stereo pan", 3)), new kotlin.Pair(deviceTier3, new TierCapabilities(deviceTier3, 5, 1, "ILD only", "Direct stereo", 2))});
    }
}
