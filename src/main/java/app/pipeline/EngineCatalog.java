/*
 * Static lookup tables that turn internal keys into user-facing text, emoji and perceptual-layer
 * groupings. They map engine tags to display names, motion patterns to labels and icons, feature
 * toggles to labels, icons and layers, and journey phases to labels. Every table is built once at
 * class initialization with Kotlin's mapOf, which keeps entries in the listed order when iterated,
 * so anything walking a map sees this order. Only engine names have a fallback helper; every other
 * map returns null for a key it lacks.
 */
package app.pipeline;

import app.audio.spatial.MotionPattern;
import app.journey3.FeatureToggle;
import app.journey3.JourneyPhase;
import app.journey3.PerceptualLayer;
import kotlin.collections.MapsKt;
import java.util.Map;
import kotlin.Pair;

public final class EngineCatalog {
    /**
     * Single shared instance; all tables and the lookup are static, so it holds no state of its
     * own.
     */
    public static final EngineCatalog INSTANCE = new EngineCatalog();

    /**
     * Keys are exact, case-sensitive engine tag strings, 14 in all. WhisperProcessor maps to the
     * same text as the WHISPER_PROCESSING feature label.
     */
    public static final Map<String, String> engineDisplayNames = MapsKt.mapOf(
        new Pair<>("MotionPatternEngine", "Spatial Motion Engine"),
        new Pair<>("CrrfEngine", "CRRF Cycle Engine"),
        new Pair<>("SubliminalEngine", "Subliminal Flock Engine"),
        new Pair<>("DancingNineEngine", "Dancing 9 Engine"),
        new Pair<>("CarryingWaveEngine", "Carrying Wave Echo Engine"),
        new Pair<>("SpatialEngine", "HRTF Spatial Engine"),
        new Pair<>("MurmurationEngine", "Murmuration Wave Engine"),
        new Pair<>("VbmSequencer", "VBM Sequencer"),
        new Pair<>("DualSyncEngine", "Dual Sync Voice Engine"),
        new Pair<>("WhisperProcessor", "Whisper DSP Pipeline"),
        new Pair<>("ContentSelector", "Thematic Content Selector"),
        new Pair<>("NuggetTemplateEngine", "Golden Nugget Engine"),
        new Pair<>("CloseUpWhisper", "Close-Up Whisper Engine"),
        new Pair<>("FragmentHarmonyDuo", "Fragment Harmony Duo Engine")
    );
    
    /** Lookup engine display name by tag; falls back to the tag itself */
    public static String lookupEngineName(String tag) {
        // Example: "CrrfEngine" gives "CRRF Cycle Engine", while "crrfEngine" or an unlisted tag
        // misses and comes back unchanged; a null tag also misses and so returns null.
        String dn = engineDisplayNames.get(tag);
        return dn != null ? dn : tag;
    }

    /**
     * Twelve motion patterns, each with a label. There is no fallback helper, so get returns null
     * for any pattern not listed here and callers must handle that.
     */
    public static final Map<MotionPattern, String> motionPathLabels = MapsKt.mapOf(
        new Pair<>(MotionPattern.TOWARD_CENTER, "Grounding Pull"),
        new Pair<>(MotionPattern.FROM_CENTER, "Expansion Wave"),
        new Pair<>(MotionPattern.CIRCULAR_ORBIT, "Spatial Orbit"),
        new Pair<>(MotionPattern.FIGURE_EIGHT, "Infinity Weave"),
        new Pair<>(MotionPattern.LEFT_TO_RIGHT, "Clarity Sweep"),
        new Pair<>(MotionPattern.RIGHT_TO_LEFT, "Reversal Sweep"),
        new Pair<>(MotionPattern.BACK_TO_FRONT, "Approach Path"),
        new Pair<>(MotionPattern.SPIRALING, "Spiral Ascent"),
        new Pair<>(MotionPattern.HOVERING, "Stillness Field"),
        new Pair<>(MotionPattern.PENDULUM, "Pendulum Arc"),
        new Pair<>(MotionPattern.RODIN_VORTEX, "Vortex Flow"),
        new Pair<>(MotionPattern.STATIC, "Static")
    );

    /**
     * Holds exactly the same twelve keys as motionPathLabels in the same order; a pattern added to
     * one has to go into both so label and icon lookups stay paired.
     */
    public static final Map<MotionPattern, String> motionPathIcons = MapsKt.mapOf(
        new Pair<>(MotionPattern.TOWARD_CENTER, "🎯"),
        new Pair<>(MotionPattern.FROM_CENTER, "💫"),
        new Pair<>(MotionPattern.CIRCULAR_ORBIT, "🌀"),
        new Pair<>(MotionPattern.FIGURE_EIGHT, "♾️"),
        new Pair<>(MotionPattern.LEFT_TO_RIGHT, "➡️"),
        new Pair<>(MotionPattern.RIGHT_TO_LEFT, "⬅️"),
        new Pair<>(MotionPattern.BACK_TO_FRONT, "🔼"),
        new Pair<>(MotionPattern.SPIRALING, "🌊"),
        new Pair<>(MotionPattern.HOVERING, "🧘"),
        new Pair<>(MotionPattern.PENDULUM, "⏳"),
        new Pair<>(MotionPattern.RODIN_VORTEX, "🔮"),
        new Pair<>(MotionPattern.STATIC, "📍")
    );

    /**
     * 21 feature toggles. featureCategories and featureIcons hold the same 21 keys in the same
     * order, so adding a toggle here without the others leaves lookups in those maps returning
     * null.
     */
    public static final Map<FeatureToggle, String> featureLabels = MapsKt.mapOf(
        new Pair<>(FeatureToggle.MOTION_PATTERNS, "Spatial Motion"),
        new Pair<>(FeatureToggle.CIRCUIT_AWARE_SPATIAL, "Circuit-Aware HRTF"),
        new Pair<>(FeatureToggle.DANCING_NINE_D9, "4-Layer Immersion"),
        new Pair<>(FeatureToggle.DANCING_NINE_9D9, "9× Peak Density"),
        new Pair<>(FeatureToggle.CARRYING_WAVE_ECHO, "Echo Reinforcement"),
        new Pair<>(FeatureToggle.GAP_FILLING, "Intelligent Gap Fill"),
        new Pair<>(FeatureToggle.SUBLIMINAL_3_TIER, "3-Tier Subliminal"),
        new Pair<>(FeatureToggle.SUBLIMINAL_5_TIER, "Deep Subliminal Flock"),
        new Pair<>(FeatureToggle.VBM_ENABLED, "VBM Breathing"),
        new Pair<>(FeatureToggle.VBM_DIVINE_ORDERING, "Divine Ordering Sequence"),
        new Pair<>(FeatureToggle.PROMINENCE_OSCILLATION, "Prominence Oscillation"),
        new Pair<>(FeatureToggle.CRRF_PATTERN_REVERSAL, "CRRF Pattern Reversal"),
        new Pair<>(FeatureToggle.DUAL_SYNC_PARALLEL, "Dual Voice Parallel"),
        new Pair<>(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE, "Stem-Crossfade Blend"),
        new Pair<>(FeatureToggle.WHISPER_PROCESSING, "Whisper DSP Pipeline"),
        new Pair<>(FeatureToggle.THEMATIC_MATCHING, "Thematic Content Matching"),
        new Pair<>(FeatureToggle.VBM_VOICE_MUTING, "VBM Voice Muting"),
        new Pair<>(FeatureToggle.HARMONY_VOICES, "Harmony Voices"),
        new Pair<>(FeatureToggle.CLOSE_UP_WHISPER, "Close-Up Whisper"),
        new Pair<>(FeatureToggle.FRAGMENT_HARMONY_DUO, "Fragment Harmony Duo"),
        new Pair<>(FeatureToggle.USER_VOICE_DEEP_SUBLIMINAL, "Deep Voice Echo")
    );

    /**
     * Five phases, in journey order; get returns null for any phase value missing here.
     */
    public static final Map<JourneyPhase, String> phaseLabels = MapsKt.mapOf(
        new Pair<>(JourneyPhase.OPENING, "Opening"),
        new Pair<>(JourneyPhase.RISING, "Rising"),
        new Pair<>(JourneyPhase.PEAK, "Peak"),
        new Pair<>(JourneyPhase.INTEGRATION, "Integration"),
        new Pair<>(JourneyPhase.CLOSURE, "Closure")
    );

    /**
     * Assigns each toggle to one layer: 6 CONSCIOUS (motion, circuit-aware spatial, CRRF reversal,
     * both dual-sync modes, harmony voices), 6 DUAL and 9 SUBLIMINAL, totalling the 21 toggles of
     * featureLabels. There is no reverse index, so grouping features by layer means filtering this
     * map's entries.
     */
    public static final Map<FeatureToggle, PerceptualLayer> featureCategories = MapsKt.mapOf(
        new Pair<>(FeatureToggle.MOTION_PATTERNS, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.CIRCUIT_AWARE_SPATIAL, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.DANCING_NINE_D9, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.DANCING_NINE_9D9, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.CARRYING_WAVE_ECHO, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.GAP_FILLING, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.SUBLIMINAL_3_TIER, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.SUBLIMINAL_5_TIER, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.VBM_ENABLED, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.VBM_DIVINE_ORDERING, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.PROMINENCE_OSCILLATION, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.CRRF_PATTERN_REVERSAL, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.DUAL_SYNC_PARALLEL, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.WHISPER_PROCESSING, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.THEMATIC_MATCHING, PerceptualLayer.SUBLIMINAL),
        new Pair<>(FeatureToggle.VBM_VOICE_MUTING, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.HARMONY_VOICES, PerceptualLayer.CONSCIOUS),
        new Pair<>(FeatureToggle.CLOSE_UP_WHISPER, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.FRAGMENT_HARMONY_DUO, PerceptualLayer.DUAL),
        new Pair<>(FeatureToggle.USER_VOICE_DEEP_SUBLIMINAL, PerceptualLayer.SUBLIMINAL)
    );

    /**
     * Icons are not unique: 🎭 marks both THEMATIC_MATCHING and FRAGMENT_HARMONY_DUO, and 🫧 both
     * CLOSE_UP_WHISPER and USER_VOICE_DEEP_SUBLIMINAL, so an icon cannot be mapped back to a
     * single feature.
     */
    public static final Map<FeatureToggle, String> featureIcons = MapsKt.mapOf(
        new Pair<>(FeatureToggle.MOTION_PATTERNS, "🌀"),
        new Pair<>(FeatureToggle.CIRCUIT_AWARE_SPATIAL, "🧠"),
        new Pair<>(FeatureToggle.DANCING_NINE_D9, "🎵"),
        new Pair<>(FeatureToggle.DANCING_NINE_9D9, "🔥"),
        new Pair<>(FeatureToggle.CARRYING_WAVE_ECHO, "🔁"),
        new Pair<>(FeatureToggle.GAP_FILLING, "🧩"),
        new Pair<>(FeatureToggle.SUBLIMINAL_3_TIER, "🌫️"),
        new Pair<>(FeatureToggle.SUBLIMINAL_5_TIER, "🌊"),
        new Pair<>(FeatureToggle.VBM_ENABLED, "🌬️"),
        new Pair<>(FeatureToggle.VBM_DIVINE_ORDERING, "✡️"),
        new Pair<>(FeatureToggle.PROMINENCE_OSCILLATION, "📈"),
        new Pair<>(FeatureToggle.CRRF_PATTERN_REVERSAL, "🔄"),
        new Pair<>(FeatureToggle.DUAL_SYNC_PARALLEL, "👥"),
        new Pair<>(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE, "🎚️"),
        new Pair<>(FeatureToggle.WHISPER_PROCESSING, "🤫"),
        new Pair<>(FeatureToggle.THEMATIC_MATCHING, "🎭"),
        new Pair<>(FeatureToggle.VBM_VOICE_MUTING, "🔇"),
        new Pair<>(FeatureToggle.HARMONY_VOICES, "🎶"),
        new Pair<>(FeatureToggle.CLOSE_UP_WHISPER, "🫧"),
        new Pair<>(FeatureToggle.FRAGMENT_HARMONY_DUO, "🎭"),
        new Pair<>(FeatureToggle.USER_VOICE_DEEP_SUBLIMINAL, "🫧")
    );
}
