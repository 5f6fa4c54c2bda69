/*
 * Builds four int tables once, at class load, that turn an enum value's ordinal into a small case
 * number: one each for OptionMode, DayPeriod, NavigationAction and ContentKind. A switch reads the
 * table at the ordinal and branches on the stored number. Slots that are never filled stay 0,
 * which matches no case.
 */
package app.dashboard;

import app.content.ContentKind;
import app.content.ContentKindCompanion;
import app.daytime.DayPeriod;
import app.journey2.NavigationAction;
import app.option.OptionMode;

// Ordinal lookup tables used by switches over these enums.
public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Each table is sized by values().length, but the fixed index writes below assume the enum
        // has enough constants. An enum with fewer values than the highest index written would
        // throw ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
        int[] optionModeMapping = new int[OptionMode.values().length];
        // Touching an enum constant that is missing at run time throws NoSuchFieldError. Catching
        // it skips just that slot, which stays 0, instead of failing class initialization.
        try {
            OptionMode mode = OptionMode.NONE;
            // Index 0 of this table is never written, so ordinal 0 maps to 0 and falls to a
            // switch's default branch, while ordinals 1 and 2 map to cases 1 and 2.
            optionModeMapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OptionMode mode = OptionMode.NONE;
            optionModeMapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = optionModeMapping;
        int[] dayPeriodMapping = new int[DayPeriod.values().length];
        try {
            DayPeriod period = DayPeriod.MorningPeak;
            dayPeriodMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DayPeriod period = DayPeriod.MorningPeak;
            dayPeriodMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            DayPeriod period = DayPeriod.MorningPeak;
            dayPeriodMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            DayPeriod period = DayPeriod.MorningPeak;
            dayPeriodMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            DayPeriod period = DayPeriod.MorningPeak;
            dayPeriodMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = dayPeriodMapping;
        int[] navigationActionMapping = new int[NavigationAction.values().length];
        try {
            NavigationAction action = NavigationAction.NAVIGATE_TO_RECORD;
            navigationActionMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NavigationAction action = NavigationAction.NAVIGATE_TO_RECORD;
            navigationActionMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = navigationActionMapping;
        int[] contentKindMapping = new int[ContentKind.values().length];
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$3 = contentKindMapping;
    }
}
