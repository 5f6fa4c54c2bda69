/*
 * Builds two lookup tables, each sized by its enum's constant count, that map a slot to a 1-based
 * case number used when switching on those enums.
 */
package app.preferences.ui;

import app.recording.RecordingCollectionKind;
import app.journey3.Perspective;

public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] perspectiveMapping = new int[Perspective.values().length];
        // Each write first touches an enum constant inside try, so a NoSuchFieldError skips the
        // write and leaves that slot at 0, which matches no case.
        try {
            Perspective perspective = Perspective.I;
            perspectiveMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Perspective perspective = Perspective.I;
            perspectiveMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = perspectiveMapping;
        // Three slots are written here and two above. The enums need at least that many constants,
        // or the writes throw ArrayIndexOutOfBoundsException, which the catch blocks do not
        // handle.
        int[] sourceMapping = new int[RecordingCollectionKind.values().length];
        try {
            RecordingCollectionKind source = RecordingCollectionKind.CATALOG;
            sourceMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            RecordingCollectionKind source = RecordingCollectionKind.CATALOG;
            sourceMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            RecordingCollectionKind source = RecordingCollectionKind.CATALOG;
            sourceMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = sourceMapping;
    }
}
