/*
 * Keeps two strings, a boolean, two Function0 callbacks and saved flags so that invoke, given a
 * Composer and a boxed Integer, calls one of three composable functions with them, with kind
 * picking the callee. All three callees take the same argument order: the updated flags first, the
 * two callbacks, then the composer, the strings and the boolean.
 */
package app.ui.soundscape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.retention.ui.RetentionNotificationSettingsContent;

public final class FlagLambda implements kotlin.jvm.functions.Function2 {
    public final boolean flag;
    public final String first;
    public final String second;
    public final kotlin.jvm.functions.Function0 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;
    public final int changed;
    public final int kind;

    /**
     * Fixes kind at 0, so objects built here always call instantPlayBedRow; the boolean is the
     * third parameter here but the first in the other constructor, so the two are easy to mix up.
     */
    public FlagLambda(String first, String second, boolean flag, kotlin.jvm.functions.Function0 onFirst, kotlin.jvm.functions.Function0 onSecond, int changed) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changed = changed;
    }

    /**
     * Kind 1 calls DailyReminderSection, and any value other than 0 or 1 calls
     * RecordingReminderSection.
     */
    public FlagLambda(boolean flag, String first, String second, kotlin.jvm.functions.Function0 onFirst, kotlin.jvm.functions.Function0 onSecond, int changed, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 is set before updateChangedFlags, so a stored changed of 2 is passed in as
                // 3, while an odd value such as 3 stays 3.
                SoundscapePickerKt.instantPlayBedRow(
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.onFirst,
                        this.onSecond,
                        composer,
                        this.first,
                        this.second,
                        this.flag);
                break;
            }
            case 1: {
                RetentionNotificationSettingsContent.DailyReminderSection(
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.onFirst,
                        this.onSecond,
                        composer,
                        this.first,
                        this.second,
                        this.flag);
                break;
            }
            default: {
                RetentionNotificationSettingsContent.RecordingReminderSection(
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.onFirst,
                        this.onSecond,
                        composer,
                        this.first,
                        this.second,
                        this.flag);
            }
        }
        // Every branch returns the same shared kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
