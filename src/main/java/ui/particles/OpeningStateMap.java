/*
 * Builds an int table at class load that maps the first five OpeningState ordinals to case numbers
 * one higher, from 0→1 through 4→5, for switch statements. Each write sits in its own try block,
 * so a NoSuchFieldError leaves only that slot at 0.
 */
package ui.particles;

import app.journey3.OpeningState;

// Enum switch map for OpeningState
public abstract class OpeningStateMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] stateMapping = new int[OpeningState.values().length];
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            OpeningState state = OpeningState.OPENING;
            stateMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = stateMapping;
    }
}
