/*
 * Builds ten int tables, one per enum, that turn an enum constant's ordinal into a small branch
 * number for switch statements. Each table is sized to its enum's values() count and filled once,
 * in the static initializer, when the class is first initialized. Slots are written either at
 * fixed indexes or, for the later feature flags, at the ordinal() of named constants. Slots never
 * written stay 0, while assigned branch numbers start at 1, so 0 marks an ordinal with no branch.
 * Only NoSuchFieldError is caught, so a fixed index past an enum's length throws during
 * initialization.
 */
package app.journey.ui;

import app.assembly.AssemblyEvent;
import app.audio.AudioRoute;
import app.audio.AudioRouteType;
import app.journey.domain.ConsciousnessLevel;
import app.journey.domain.FeatureFlag;
import app.journey.domain.InterruptionType;
import app.journey.domain.JourneyEventType;
import app.journey.domain.SessionStage;
import app.journey.domain.TimePeriod;
import app.recording.PlaybackState;
import app.ui.model.PlayerStatus;

// Ordinal-to-branch tables for switches over enums; the constant reads only make a
// missing enum class or constant fail inside the try.
public abstract class WhenMappings {
    /**
     * Index a table with a constant's ordinal; for example $EnumSwitchMapping$0[3] is 1 and
     * $EnumSwitchMapping$0[0] is 0. Tables 0 through 9 cover, in order, PlaybackState, TimePeriod,
     * ConsciousnessLevel, SessionStage, PlayerStatus, AudioRoute, FeatureFlag, AssemblyEvent,
     * JourneyEventType and InterruptionType.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;
    public static final int[] $EnumSwitchMapping$8;
    public static final int[] $EnumSwitchMapping$9;

    static {
        // PlaybackState: ordinal 3 maps to 1, 4 to 2 and 2 to 3, so ordinals 0 and 1 keep 0; the
        // write to index 4 needs at least five constants.
        int[] playbackStates = new int[PlaybackState.values().length];
        try {
            PlaybackState state = PlaybackState.IDLE;
            playbackStates[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackState state = PlaybackState.IDLE;
            playbackStates[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackState state = PlaybackState.IDLE;
            playbackStates[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = playbackStates;
        // TimePeriod: ordinals 0 to 7 map to ordinal plus one, 1 to 8. With fewer than eight
        // constants, the write to index 7 throws ArrayIndexOutOfBoundsException, which the catch
        // does not take.
        int[] timePeriods = new int[TimePeriod.values().length];
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            TimePeriod period = TimePeriod.PM;
            timePeriods[7] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = timePeriods;
        // ConsciousnessLevel: ordinals 3 to 7 map to 1 to 5, so ordinal 5 gives 3. Ordinals 0 to 2
        // keep 0, and at least eight constants are needed.
        int[] levels = new int[ConsciousnessLevel.values().length];
        try {
            ConsciousnessLevel level = ConsciousnessLevel.CONSCIOUS;
            levels[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConsciousnessLevel level = ConsciousnessLevel.CONSCIOUS;
            levels[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConsciousnessLevel level = ConsciousnessLevel.CONSCIOUS;
            levels[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ConsciousnessLevel level = ConsciousnessLevel.CONSCIOUS;
            levels[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ConsciousnessLevel level = ConsciousnessLevel.CONSCIOUS;
            levels[7] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = levels;
        // SessionStage: ordinals 0 to 4 map to 1 to 5, so at least five constants are needed.
        int[] stages = new int[SessionStage.values().length];
        try {
            SessionStage stage = SessionStage.OPENING;
            stages[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionStage stage = SessionStage.OPENING;
            stages[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionStage stage = SessionStage.OPENING;
            stages[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SessionStage stage = SessionStage.OPENING;
            stages[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SessionStage stage = SessionStage.OPENING;
            stages[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = stages;
        // PlayerStatus: ordinal 4 maps to 1, 5 to 2, 3 to 3 and 2 to 4, which is not ordinal
        // order. Ordinals 0 and 1 keep 0, and at least six constants are needed.
        int[] statuses = new int[PlayerStatus.values().length];
        try {
            PlayerStatus status = PlayerStatus.IDLE;
            statuses[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerStatus status = PlayerStatus.IDLE;
            statuses[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerStatus status = PlayerStatus.IDLE;
            statuses[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerStatus status = PlayerStatus.IDLE;
            statuses[2] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = statuses;
        // AudioRoute: only ordinals 1 and 2 get branches, numbered 1 and 2, so ordinal 0 and any
        // ordinal past 2 keep 0.
        int[] routes = new int[AudioRoute.values().length];
        try {
            AudioRouteType route = AudioRoute.DEFAULT;
            routes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AudioRouteType route = AudioRoute.DEFAULT;
            routes[2] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$5 = routes;
        // FeatureFlag: the first six slots, ordinals 0 to 5, take 1 to 6 by fixed index, so
        // ordinal 4 gives 5.
        int[] flags = new int[FeatureFlag.values().length];
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureFlag flag = FeatureFlag.MOTION_PATTERNS;
            flags[5] = 6;
        } catch (NoSuchFieldError e) {}
        // From here each slot is found through the named constant's ordinal(), so these entries
        // track the constants rather than fixed positions. A missing constant raises
        // NoSuchFieldError, and only that one entry is skipped.
        try {
            flags[FeatureFlag.SUBLIMINAL_3_TIER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.SUBLIMINAL_5_TIER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.VBM_ENABLED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.VBM_DIVINE_ORDERING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.PROMINENCE_OSCILLATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.CRRF_PATTERN_REVERSAL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.DUAL_SYNC_PARALLEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.DUAL_SYNC_STEM_CROSSFADE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.WHISPER_PROCESSING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.THEMATIC_MATCHING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.VBM_VOICE_MUTING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.HARMONY_VOICES.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.CLOSE_UP_WHISPER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.FRAGMENT_HARMONY_DUO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.COMPOSITE_ENABLED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.NUGGET_CACHE_ENABLED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            flags[FeatureFlag.USER_VOICE_DEEP_SUBLIMINAL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$6 = flags;
        // AssemblyEvent: ordinal 3 maps to 1, 1 to 2, 2 to 3 and 0 to 4, so every ordinal from 0
        // to 3 gets a branch.
        int[] assemblyEvents = new int[AssemblyEvent.values().length];
        try {
            AssemblyEvent event = AssemblyEvent.ASSEMBLY_ABORT;
            assemblyEvents[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AssemblyEvent event = AssemblyEvent.ASSEMBLY_ABORT;
            assemblyEvents[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AssemblyEvent event = AssemblyEvent.ASSEMBLY_ABORT;
            assemblyEvents[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AssemblyEvent event = AssemblyEvent.ASSEMBLY_ABORT;
            assemblyEvents[0] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$7 = assemblyEvents;
        // JourneyEventType: ordinal 8 maps to 1, 3 to 2, 7 to 3, 1 to 4 and 0 to 5. Ordinals 2, 4,
        // 5 and 6 keep 0, and the write to index 8 needs at least nine constants.
        int[] journeyEvents = new int[JourneyEventType.values().length];
        try {
            JourneyEventType type = JourneyEventType.PHASE_TRANSITION;
            journeyEvents[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JourneyEventType type = JourneyEventType.PHASE_TRANSITION;
            journeyEvents[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            JourneyEventType type = JourneyEventType.PHASE_TRANSITION;
            journeyEvents[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            JourneyEventType type = JourneyEventType.PHASE_TRANSITION;
            journeyEvents[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            JourneyEventType type = JourneyEventType.PHASE_TRANSITION;
            journeyEvents[0] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$8 = journeyEvents;
        // InterruptionType: ordinals 0 to 3 map to 1 to 4; for example ordinal 2 gives 3.
        int[] interruptions = new int[InterruptionType.values().length];
        try {
            InterruptionType interruption = InterruptionType.CALL;
            interruptions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            InterruptionType interruption = InterruptionType.CALL;
            interruptions[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            InterruptionType interruption = InterruptionType.CALL;
            interruptions[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            InterruptionType interruption = InterruptionType.CALL;
            interruptions[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$9 = interruptions;
    }
}
