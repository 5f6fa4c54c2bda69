/*
 * Builds a lookup table sized to the number of ReminderType constants and fills positions 1, 0, 2
 * and 3 with case numbers 1 to 4.
 */
package app.ui2;

import app.reminder.ReminderType;

/*
 * Switch table for ReminderType.
 */
public abstract class ReminderTypeSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each assignment sits in its own try block, so a NoSuchFieldError from one leaves the
        // others in place.
        int[] mapping = new int[ReminderType.values().length];
        try {
            ReminderType type = ReminderType.REMINDER;
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ReminderType type = ReminderType.REMINDER;
            mapping[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ReminderType type = ReminderType.REMINDER;
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ReminderType type = ReminderType.REMINDER;
            mapping[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
