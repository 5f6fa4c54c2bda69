/*
 * Maps SharePlatform ordinals 0 to 3 onto switch cases 1 to 4, and any later constant stays at 0.
 * Out-of-range writes are not caught, so the enum needs at least four constants.
 */
package app.share;

public abstract class ShareTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] platformMap = new int[SharePlatform.values().length];
        try {
            platformMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            platformMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            platformMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            platformMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = platformMap;
    }
}
