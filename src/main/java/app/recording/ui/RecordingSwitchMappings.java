/*
 * Builds three static lookup tables, each sized to its enum's constant count, that map array slots
 * to switch case numbers; a slot never written stays 0. The RecordingKind table fills slots 0
 * through 9 with 1 through 10, and the MeridiemMode table fills slots 0 through 3 with 1 through
 * 4. The SelectionMode table sets only slot 2 to 1 and slot 0 to 2. All three tables are set once,
 * in this order, when the class is first initialised.
 */
package app.recording.ui;

import app.schedule.MeridiemMode;

public abstract class RecordingSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] kindMapping = new int[RecordingKind.values().length];
        // Each assignment has its own try, so a NoSuchFieldError raised while touching a constant
        // at run time drops just that entry and the rest of the table is still built.
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = kindMapping;
        // Example: a MeridiemMode constant at slot 2 maps to case 3.
        int[] meridiemMapping = new int[MeridiemMode.values().length];
        try {
            MeridiemMode mode = MeridiemMode.PM;
            meridiemMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            MeridiemMode mode = MeridiemMode.PM;
            meridiemMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            MeridiemMode mode = MeridiemMode.PM;
            meridiemMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            MeridiemMode mode = MeridiemMode.PM;
            meridiemMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = meridiemMapping;
        // Here the order is reversed: slot 2 gets case 1 and slot 0 gets case 2, while slot 1 and
        // any slot above 2 stay 0.
        int[] selectionMapping = new int[SelectionMode.values().length];
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$2 = selectionMapping;
    }
}
