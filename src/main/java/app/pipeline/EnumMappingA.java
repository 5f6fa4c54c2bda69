/*
 * Builds a table indexed by RoutingMode ordinal that maps ordinals 0 to 4 onto branch numbers 1 to
 * 5 and leaves any later slot at 0.
 */
package app.pipeline;

import model.RoutingMode;

/** Ordinal-to-branch table for switches over RoutingMode. */
public abstract class EnumMappingA {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to RoutingMode's constant count, which must be at least five, since the catch
        // blocks take only NoSuchFieldError and not an out-of-range write.
        int[] mapping = new int[RoutingMode.values().length];
        try {
            RoutingMode mode = RoutingMode.DIRECT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RoutingMode mode = RoutingMode.DIRECT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RoutingMode mode = RoutingMode.DIRECT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            RoutingMode mode = RoutingMode.DIRECT;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            RoutingMode mode = RoutingMode.DIRECT;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
