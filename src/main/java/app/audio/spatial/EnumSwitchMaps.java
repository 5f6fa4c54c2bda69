/*
 * Builds four lookup arrays, each indexed by an enum constant's ordinal, that give the branch
 * number a switch over that enum takes. Any ordinal left unset keeps the array default of 0.
 */
package app.audio.spatial;

import app.journey3.WhisperState;
import app.journey3.DayPeriod;
import app.journey3.JourneyPhase;

/**
 * Ordinal-to-branch tables for switches over {@link JourneyPhase}, {@link DayPeriod},
 * {@link FilterProfile} and {@link WhisperState}.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        int[] phaseMapping = new int[JourneyPhase.values().length];
        phaseMapping[0] = 1;
        phaseMapping[1] = 2;
        phaseMapping[2] = 3;
        phaseMapping[3] = 4;
        phaseMapping[4] = 5;
        $EnumSwitchMapping$0 = phaseMapping;

        // Branch numbers here do not follow ordinal order: ordinal 0 gives 1, ordinal 3 gives 2,
        // ordinal 1 gives 3 and ordinal 2 gives 4.
        int[] periodMapping = new int[DayPeriod.values().length];
        periodMapping[0] = 1;
        periodMapping[3] = 2;
        periodMapping[1] = 3;
        periodMapping[2] = 4;
        $EnumSwitchMapping$1 = periodMapping;

        int[] processingMapping = new int[FilterProfile.values().length];
        processingMapping[0] = 1;
        processingMapping[1] = 2;
        processingMapping[2] = 3;
        processingMapping[3] = 4;
        $EnumSwitchMapping$2 = processingMapping;

        // Ordinal 3 takes branch 1, and ordinals 0, 1 and 2 take branches 2, 3 and 4.
        int[] activationMapping = new int[WhisperState.values().length];
        activationMapping[3] = 1;
        activationMapping[0] = 2;
        activationMapping[1] = 3;
        activationMapping[2] = 4;
        $EnumSwitchMapping$3 = activationMapping;
    }
}
