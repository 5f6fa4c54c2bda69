/*
 * Lookup table from Lifecycle.Event ordinals to branch numbers, with ON_STOP as 1 and ON_START as
 * 2, for switches over lifecycle events.
 */
package app.social.sharing;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMappings {
    // Branch number for each lifecycle event, 0 where no branch handles it
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // If the running lifecycle library lacks a constant, the NoSuchFieldError is swallowed and
        // that slot keeps 0.
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
