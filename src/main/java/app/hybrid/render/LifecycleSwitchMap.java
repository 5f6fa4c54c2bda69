/*
 * Builds two static tables that turn enum ordinals into small case numbers for switch statements,
 * one for androidx Lifecycle events and one for RenderState. An entry left unset stays 0, which
 * matches no case.
 */
package app.hybrid.render;

import androidx.lifecycle.Lifecycle;

import app.hybrid.state.RenderState;

public abstract class LifecycleSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = eventMap;
        // The fixed indexes 2, 1 and 0 get 1, 2 and 3. Only NoSuchFieldError is caught, so
        // RenderState must have at least three constants.
        int[] stateMap = new int[RenderState.values().length];
        try {
            stateMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = stateMap;
    }
}
