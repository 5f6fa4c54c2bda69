/*
 * Builds a lookup table once, at class initialization, that turns an EntryKind index into a branch
 * number from 1 to 16. The array is sized to the number of EntryKind constants and filled at
 * sixteen fixed indices. Each write sits in its own try block, so one failure leaves only that
 * slot at 0 and the others still get filled.
 */
package app.subscription.ui;

import app.model.EntryKind;
import app.model.EntryKindCompanion;

/** Maps enum ordinals to the branch numbers of a when expression. */
public abstract class EntryKindWhenMappings {
    /**
     * For example, index 15 yields 3 and index 10 yields 16, while any index of 16 or above reads
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indices up to 15 are written, so EntryKind needs at least 16 constants for these writes
        // to stay in bounds; the catch blocks handle only NoSuchFieldError.
        int[] mapping = new int[EntryKind.values().length];
        try {
            // Reading EntryKind.Companion is what can raise NoSuchFieldError; the local variable
            // itself is not used.
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[15] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[14] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[12] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[13] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[3] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[4] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[5] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[6] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[7] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[8] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[9] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[11] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            mapping[10] = 16;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned once, after all sixteen writes.
        $EnumSwitchMapping$0 = mapping;
    }
}
