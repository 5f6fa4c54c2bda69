/*
 * Builds three int tables at class load that turn enum ordinals of ParticleMode, OpeningState and
 * ActionKind into case numbers starting at 1, for switch statements. Each write sits in its own
 * try block, so a NoSuchFieldError leaves only that slot at 0 and class initialization still
 * completes. Slots that are never written also stay 0.
 */
package ui.particles;

import kotlin.enums.EnumEntries;
import app.journey3.ActionKind;
import app.journey3.OpeningState;

// Enum switch maps for ParticleMode, OpeningState and ActionKind
public abstract class EnumSwitchMaps {
    /**
     * Indexed by ParticleMode ordinal: ordinals 0, 1 and 2 map to 1, 2 and 3.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by OpeningState ordinal: ordinal 2 maps to 1, 0 to 2 and 4 to 3. Ordinals 1 and 3
     * stay 0, so a switch on them takes its default path.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Indexed by ActionKind ordinal: ordinals 0 to 3 map to 1 to 4.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] modeMapping = new int[ParticleMode.values().length];
        try {
            EnumEntries entries = ParticleMode.entries;
            modeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = ParticleMode.entries;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = ParticleMode.entries;
            modeMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = modeMapping;
        int[] stateMapping = new int[OpeningState.values().length];
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = stateMapping;
        int[] actionMapping = new int[ActionKind.values().length];
        try {
            ActionKind kind = ActionKind.CALL;
            actionMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActionKind kind = ActionKind.CALL;
            actionMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActionKind kind = ActionKind.CALL;
            actionMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ActionKind kind = ActionKind.CALL;
            actionMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = actionMapping;
    }
}
