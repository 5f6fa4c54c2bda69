/*
 * Builds three static lookup tables, each sized to its enum's constant count, that map slots to
 * switch case numbers; unwritten slots stay 0. SelectionMode slots 0 through 4 get 1 through 5.
 * RecordingKind gets only slot 2 set to 1 and slot 4 set to 2. MeridiemMode slots 0 through 3 get
 * 1 through 4. The tables are filled once, in that order, at class initialisation.
 */
package app.recording.ui;

import app.schedule.MeridiemMode;

public abstract class SelectionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] selectionMapping = new int[SelectionMode.values().length];
        // A separate try per entry means a NoSuchFieldError raised at run time skips just that one
        // entry.
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SelectionMode mode = SelectionMode.SELECTION_FIRST;
            selectionMapping[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = selectionMapping;
        // Only two RecordingKind slots receive a case number, so slots such as 0, 1 and 3 keep the
        // value 0.
        int[] kindMapping = new int[RecordingKind.values().length];
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            RecordingKind kind = RecordingKind.SELECTING;
            kindMapping[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = kindMapping;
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
        $EnumSwitchMapping$2 = meridiemMapping;
    }
}
