/*
 * Two when-dispatch tables. ChallengeType ordinals 0 to 2 map to branches 1 to 3, and JourneyPhase
 * ordinals 0 to 4 map to branches 1 to 5; any ordinal left unset stays 0.
 */
package app.journey.ui;

import app.journey3.JourneyPhase;
import app.ui.model.ChallengeType;

public abstract class SwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Maps enum ordinals to when-branch indices
        int[] challengeMapping = new int[ChallengeType.values().length];
        challengeMapping[0] = 1;
        challengeMapping[1] = 2;
        challengeMapping[2] = 3;
        $EnumSwitchMapping$0 = challengeMapping;
        int[] phaseMapping = new int[JourneyPhase.values().length];
        phaseMapping[0] = 1;
        phaseMapping[1] = 2;
        phaseMapping[2] = 3;
        phaseMapping[3] = 4;
        phaseMapping[4] = 5;
        $EnumSwitchMapping$1 = phaseMapping;
    }
}
