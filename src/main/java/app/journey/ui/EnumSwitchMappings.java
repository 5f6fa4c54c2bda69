/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements. A table is
 * indexed by ordinal, and an entry of 0 means no case was assigned. Both tables are filled once,
 * in the static initializer.
 */
package app.journey.ui;

import app.engine.PlayerEngine;
import app.session.SessionPhase;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The table is sized from values(), so every ordinal is a valid index. Slots 0 to 4 get
        // cases 1 to 5.
        int[] phases = new int[SessionPhase.values().length];
        try {
            SessionPhase phase = SessionPhase.OPENING;
            phases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionPhase phase = SessionPhase.OPENING;
            phases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionPhase phase = SessionPhase.OPENING;
            phases[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SessionPhase phase = SessionPhase.OPENING;
            phases[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SessionPhase phase = SessionPhase.OPENING;
            phases[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = phases;
        // Engine ordinals map out of order: ordinal 1 gives case 1, ordinal 2 gives case 2, and
        // ordinal 0 gives case 3.
        int[] engines = new int[PlayerEngine.values().length];
        try {
            PlayerEngine engine = PlayerEngine.LEGACY;
            engines[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerEngine engine = PlayerEngine.LEGACY;
            engines[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerEngine engine = PlayerEngine.LEGACY;
            engines[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = engines;
    }
}
