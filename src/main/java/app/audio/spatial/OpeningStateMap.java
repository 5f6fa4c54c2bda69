/*
 * Builds one array indexed by JourneyPhase ordinal that maps ordinals 0 to 4 to branch numbers 1
 * to 5; any further ordinal stays 0.
 */
package app.audio.spatial;

import app.journey3.JourneyPhase;

/**
 * Ordinal-to-branch table for switches over {@link JourneyPhase}.
 */
public abstract class OpeningStateMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] phaseMapping = new int[JourneyPhase.values().length];
        phaseMapping[0] = 1;
        phaseMapping[1] = 2;
        phaseMapping[2] = 3;
        phaseMapping[3] = 4;
        phaseMapping[4] = 5;
        $EnumSwitchMapping$0 = phaseMapping;
    }
}
