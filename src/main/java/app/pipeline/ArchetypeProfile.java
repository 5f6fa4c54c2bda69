/*
 * Immutable set of rendering-pipeline settings for one archetype, plus three ready-made presets.
 * The constructor copies most arguments straight into public final fields and fixes four toggles
 * to true. It derives or overrides the rest from bits of an int flags word, so the stored fields
 * can differ from what a caller passed in. equals, hashCode and toString all cover the same 21
 * fields in the same order. Archetype, schedule and echo depth are compared with ==, and the float
 * with Float.compare.
 */
package app.pipeline;

import app.journey3.D9Schedule;
import app.journey3.NeuroacousticArchetype;

/**
 * Recipe profile — configuration flags that parameterize the rendering
 * pipeline for a given archetype: feature toggles, engine parameters and
 * processing depth.
 */

public final class ArchetypeProfile {
    // Core dimensions
    public final NeuroacousticArchetype archetype;
    /**
     * Passed through unchanged; the three presets use 4, 8 and 5.
     */
    public final int subliminalTierCount;
    /**
     * Passed through unchanged; the presets use 3, 5 and 5.
     */
    public final int concurrencyBudget;
    public final D9Schedule d9ScheduleMode;

    // Engine flags
    public final boolean dancingNineEnabled;
    public final boolean dancingNine9d9Enabled;
    public final boolean toroidalSpatialEnabled;
    /**
     * Like dancingNineEnabled, whisperProcessing and harmonyVoicesEnabled, this is always true: no
     * constructor argument or flag bit reaches it, so every instance agrees on these four.
     */
    public final boolean vbmEnabled;
    public final boolean vbmDivineOrdering;
    public final boolean prominenceOscillation;
    public final boolean whisperProcessing;
    /**
     * This field and the next two come only from flag bits 0x800, 0x1000 and 0x2000; there is no
     * separate boolean argument for them.
     */
    public final boolean resonanceTimingEnabled;
    public final boolean carryingWaveEnabled;
    public final boolean measuredHrtfEnabled;

    // Echo configuration
    public final EchoDepth echoDepth;
    /**
     * Not necessarily the argument given: flag bit 0x8000 replaces it with 1.
     */
    public final int maxEchoCountPerSource;
    public final boolean echoIncludesResponse;

    // Voice treatment
    public final boolean harmonyVoicesEnabled;
    /**
     * This field and the next come solely from flag bits 0x40000 and 0x80000.
     */
    public final boolean singleWordHarmonyEnabled;
    public final boolean emphasisWhisperBandEnabled;
    /**
     * Copied as given; the presets use 0.12, 0.35 and 0.3.
     */
    public final float harmonyPairRatio;

    /**
     * Bits of {@code flags}: 0x800 resonance timing, 0x1000 carrying wave,
     * 0x2000 measured HRTF, 0x8000 forces one echo per source, 0x10000 drops
     * the echo response, 0x40000 single-word harmony, 0x80000 emphasis whisper band.
     */
    public ArchetypeProfile(
            NeuroacousticArchetype archetype,
            int subliminalTierCount,
            int concurrencyBudget,
            D9Schedule d9ScheduleMode,
            boolean dancingNine9d9Enabled,
            boolean toroidalSpatialEnabled,
            boolean vbmDivineOrdering,
            boolean prominenceOscillation,
            EchoDepth echoDepth,
            int maxEchoCountPerSource,
            boolean echoIncludesResponse,
            float harmonyPairRatio,
            int flags
    ) {
        // The first four arguments are stored without checks; a null archetype, schedule or echo
        // depth passes construction but later makes hashCode throw NullPointerException.
        this.archetype = archetype;
        this.subliminalTierCount = subliminalTierCount;
        this.concurrencyBudget = concurrencyBudget;
        this.d9ScheduleMode = d9ScheduleMode;

        // Standard feature toggles (always enabled)
        this.dancingNineEnabled = true;
        this.dancingNine9d9Enabled = dancingNine9d9Enabled;
        this.toroidalSpatialEnabled = toroidalSpatialEnabled;
        this.vbmEnabled = true;
        this.vbmDivineOrdering = vbmDivineOrdering;
        this.prominenceOscillation = prominenceOscillation;
        this.whisperProcessing = true;
        // Each flag test masks one bit and checks for non-zero, so bits other than the seven
        // listed in the constructor doc have no effect on any field.
        this.resonanceTimingEnabled = (flags & 0x800) != 0;
        this.carryingWaveEnabled = (flags & 0x1000) != 0;
        this.measuredHrtfEnabled = (flags & 0x2000) != 0;

        this.echoDepth = echoDepth;
        // Bit 0x8000 wins over the argument. GENTLE_PROFILE passes 0 with flags 1031296 (0xFBC80),
        // which has 0x8000 set, so it stores 1; INTENSE_PROFILE's 932992 (0xE3C80) lacks the bit
        // and keeps its 2.
        this.maxEchoCountPerSource = (flags & 0x8000) != 0 ? 1 : maxEchoCountPerSource;
        // Logical AND, so bit 0x10000 can only turn the response off, never on. INTENSE keeps true
        // because its flags lack the bit; GENTLE and TOROIDAL pass false, so the bit changes
        // nothing for them.
        this.echoIncludesResponse = (flags & 0x10000) == 0 && echoIncludesResponse;

        this.harmonyVoicesEnabled = true;
        this.singleWordHarmonyEnabled = (flags & 0x40000) != 0;
        this.emphasisWhisperBandEnabled = (flags & 0x80000) != 0;
        this.harmonyPairRatio = harmonyPairRatio;
    }

    // ── Factory Profiles ──

    public static final ArchetypeProfile GENTLE_PROFILE = new ArchetypeProfile(
            NeuroacousticArchetype.LIGHT,                // archetype
            4,                             // subliminalTierCount
            3,                             // concurrencyBudget
            D9Schedule.OCCASIONAL,         // d9ScheduleMode
            false,                         // dancingNine9d9Enabled
            false,                         // toroidalSpatialEnabled
            false,                         // vbmDivineOrdering
            false,                         // prominenceOscillation
            EchoDepth.SUBTLE,              // echoDepth
            0,                             // maxEchoCountPerSource
            false,                         // echoIncludesResponse
            0.12f,                         // harmonyPairRatio
            1031296                        // flags
    );

    /**
     * With flags 0xE3C80 the constructor turns on resonance timing, carrying wave, measured HRTF,
     * single-word harmony and emphasis whisper band, and leaves both echo overrides off. That
     * makes it the only preset that keeps echo responses and more than one echo per source.
     */
    public static final ArchetypeProfile INTENSE_PROFILE = new ArchetypeProfile(
            NeuroacousticArchetype.HEAVY,                // archetype
            8,                             // subliminalTierCount
            5,                             // concurrencyBudget
            D9Schedule.EVENT_GATED,        // d9ScheduleMode
            true,                          // dancingNine9d9Enabled
            false,                         // toroidalSpatialEnabled
            true,                          // vbmDivineOrdering
            true,                          // prominenceOscillation
            EchoDepth.RICH,                // echoDepth
            2,                             // maxEchoCountPerSource
            true,                          // echoIncludesResponse
            0.35f,                         // harmonyPairRatio
            932992                         // flags
    );

    /**
     * Flags 197760 is 0x30480; of the listed bits only 0x10000 is set. So resonance timing,
     * carrying wave, measured HRTF, single-word harmony and emphasis whisper band are all false,
     * and the echo count stays 0 alongside EchoDepth.NONE.
     */
    public static final ArchetypeProfile TOROIDAL_PROFILE = new ArchetypeProfile(
            NeuroacousticArchetype.TOROIDAL,             // archetype
            5,                             // subliminalTierCount
            5,                             // concurrencyBudget
            D9Schedule.CONTINUOUS,         // d9ScheduleMode
            true,                          // dancingNine9d9Enabled
            true,                          // toroidalSpatialEnabled
            true,                          // vbmDivineOrdering
            true,                          // prominenceOscillation
            EchoDepth.NONE,                // echoDepth
            0,                             // maxEchoCountPerSource
            false,                         // echoIncludesResponse
            0.3f,                          // harmonyPairRatio
            197760                         // flags
    );

    /**
     * Compares stored fields, not constructor arguments, so two profiles built with different
     * maxEchoCountPerSource values are equal if bit 0x8000 forced both to 1. Float.compare treats
     * NaN as equal to itself and 0.0f as different from -0.0f, matching Float.hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArchetypeProfile)) {
            return false;
        }
        ArchetypeProfile other = (ArchetypeProfile) obj;
        return archetype == other.archetype
                && subliminalTierCount == other.subliminalTierCount
                && concurrencyBudget == other.concurrencyBudget
                && d9ScheduleMode == other.d9ScheduleMode
                && dancingNineEnabled == other.dancingNineEnabled
                && dancingNine9d9Enabled == other.dancingNine9d9Enabled
                && toroidalSpatialEnabled == other.toroidalSpatialEnabled
                && vbmEnabled == other.vbmEnabled
                && vbmDivineOrdering == other.vbmDivineOrdering
                && prominenceOscillation == other.prominenceOscillation
                && whisperProcessing == other.whisperProcessing
                && resonanceTimingEnabled == other.resonanceTimingEnabled
                && carryingWaveEnabled == other.carryingWaveEnabled
                && measuredHrtfEnabled == other.measuredHrtfEnabled
                && echoDepth == other.echoDepth
                && maxEchoCountPerSource == other.maxEchoCountPerSource
                && echoIncludesResponse == other.echoIncludesResponse
                && harmonyVoicesEnabled == other.harmonyVoicesEnabled
                && singleWordHarmonyEnabled == other.singleWordHarmonyEnabled
                && emphasisWhisperBandEnabled == other.emphasisWhisperBandEnabled
                && Float.compare(harmonyPairRatio, other.harmonyPairRatio) == 0;
    }

    /**
     * Folds the same 21 fields as equals with the usual multiply-by-31 step; int overflow simply
     * wraps. A field added to equals must be added here too, or equal profiles could hash
     * differently.
     */
    @Override
    public final int hashCode() {
        int result = archetype.hashCode();
        result = result * 31 + Integer.hashCode(subliminalTierCount);
        result = result * 31 + Integer.hashCode(concurrencyBudget);
        result = result * 31 + d9ScheduleMode.hashCode();
        result = result * 31 + Boolean.hashCode(dancingNineEnabled);
        result = result * 31 + Boolean.hashCode(dancingNine9d9Enabled);
        result = result * 31 + Boolean.hashCode(toroidalSpatialEnabled);
        result = result * 31 + Boolean.hashCode(vbmEnabled);
        result = result * 31 + Boolean.hashCode(vbmDivineOrdering);
        result = result * 31 + Boolean.hashCode(prominenceOscillation);
        result = result * 31 + Boolean.hashCode(whisperProcessing);
        result = result * 31 + Boolean.hashCode(resonanceTimingEnabled);
        result = result * 31 + Boolean.hashCode(carryingWaveEnabled);
        result = result * 31 + Boolean.hashCode(measuredHrtfEnabled);
        result = result * 31 + echoDepth.hashCode();
        result = result * 31 + Integer.hashCode(maxEchoCountPerSource);
        result = result * 31 + Boolean.hashCode(echoIncludesResponse);
        result = result * 31 + Boolean.hashCode(harmonyVoicesEnabled);
        result = result * 31 + Boolean.hashCode(singleWordHarmonyEnabled);
        result = result * 31 + Boolean.hashCode(emphasisWhisperBandEnabled);
        result = result * 31 + Float.hashCode(harmonyPairRatio);
        return result;
    }

    /**
     * Renders every field as name=value in declaration order inside ArchetypeProfile(...), with
     * object fields shown through their own toString.
     */
    @Override
    public final String toString() {
        return new StringBuilder("ArchetypeProfile(archetype=").append(archetype)
                .append(", subliminalTierCount=").append(subliminalTierCount)
                .append(", concurrencyBudget=").append(concurrencyBudget)
                .append(", d9ScheduleMode=").append(d9ScheduleMode)
                .append(", dancingNineEnabled=").append(dancingNineEnabled)
                .append(", dancingNine9d9Enabled=").append(dancingNine9d9Enabled)
                .append(", toroidalSpatialEnabled=").append(toroidalSpatialEnabled)
                .append(", vbmEnabled=").append(vbmEnabled)
                .append(", vbmDivineOrdering=").append(vbmDivineOrdering)
                .append(", prominenceOscillation=").append(prominenceOscillation)
                .append(", whisperProcessing=").append(whisperProcessing)
                .append(", resonanceTimingEnabled=").append(resonanceTimingEnabled)
                .append(", carryingWaveEnabled=").append(carryingWaveEnabled)
                .append(", measuredHrtfEnabled=").append(measuredHrtfEnabled)
                .append(", echoDepth=").append(echoDepth)
                .append(", maxEchoCountPerSource=").append(maxEchoCountPerSource)
                .append(", echoIncludesResponse=").append(echoIncludesResponse)
                .append(", harmonyVoicesEnabled=").append(harmonyVoicesEnabled)
                .append(", singleWordHarmonyEnabled=").append(singleWordHarmonyEnabled)
                .append(", emphasisWhisperBandEnabled=").append(emphasisWhisperBandEnabled)
                .append(", harmonyPairRatio=").append(harmonyPairRatio)
                .append(")")
                .toString();
    }
}
