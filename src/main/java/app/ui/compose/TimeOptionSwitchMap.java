/*
 * Holds a table, filled once when the class is initialised, that maps positions in
 * NotificationTimeOption.values() to branch numbers: slots 0, 1 and 2 get 1, 2 and 3.
 */
package app.ui.compose;

import app.notify.settings.NotificationTimeOption;

/**
 * Lookup table from {@link NotificationTimeOption} constants to {@code when} branch numbers.
 */
public abstract class TimeOptionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NotificationTimeOption.values().length];
        // Each entry is guarded by a catch of NoSuchFieldError around a read of CUSTOM_TIME; if
        // that read fails, the entry stays 0.
        try {
            NotificationTimeOption option = NotificationTimeOption.CUSTOM_TIME;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NotificationTimeOption option = NotificationTimeOption.CUSTOM_TIME;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NotificationTimeOption option = NotificationTimeOption.CUSTOM_TIME;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
