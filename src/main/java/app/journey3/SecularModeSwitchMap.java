/*
 * Builds, once at class load, a static int array sized to Worldview's constant count and holding 1
 * to 4 in slots 0 to 3, for use as a switch lookup. Each write sits in its own try that catches
 * NoSuchFieldError.
 */
package app.journey3;

public abstract class SecularModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from Worldview.values(). Any slot not written below keeps its default of 0.
        int[] mapping = new int[Worldview.values().length];
        try {
            Worldview mode = Worldview.SECULAR;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Worldview mode = Worldview.SECULAR;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Worldview mode = Worldview.SECULAR;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Worldview mode = Worldview.SECULAR;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
