/*
 * Lookup table from ReminderKind ordinals to switch labels 1 through 11, filled once when the
 * class loads. The ordinals are not written in order, so ordinal 0 gets label 3 and ordinal 10
 * gets label 8, for example.
 */
package app.audio3;

import app.audio.ReminderKind;

/**
 * Switch table from ReminderKind ordinals to case labels.
 */
public abstract class ReminderKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the number of ReminderKind constants. Writing index 10 needs at least eleven of
        // them, and any slot that is not written stays 0.
        int[] mapping = new int[ReminderKind.values().length];
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            // Each assignment sits in its own try, so a NoSuchFieldError skips only that slot and
            // leaves it 0, while the rest still fill.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[10] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ReminderKind kind = ReminderKind.REMINDER;
            mapping[5] = 11;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
