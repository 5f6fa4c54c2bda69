/*
 * Captures a label, a no-argument action, a one-argument callback and a flag mask. On invoke it
 * forwards them to one of two composables chosen by kind: the recordings search bar or the
 * settings language dialog. The two constructors take the same types in a different order, and
 * that order alone decides kind.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.settings.ui.SettingsScreenKt;
import kotlin.jvm.functions.Function1;

public final class DelegatingButtonComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by the constructors. 0 selects RecordingSearchBar, and any other value selects
     * LanguageChoiceDialog.
     */
    public final int kind;
    public final String label;
    public final kotlin.jvm.functions.Function0 action;
    public final Function1 callback;
    public final int flags;

    public DelegatingButtonComposable(String label, kotlin.jvm.functions.Function0 action, Function1 callback, int flags) {
        this.kind = 1;
        this.label = label;
        this.action = action;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * This overload puts callback before action and sets kind 0, so swapping the argument order at
     * a call site changes which composable is drawn.
     */
    public DelegatingButtonComposable(String label, Function1 callback, kotlin.jvm.functions.Function0 action, int flags) {
        this.kind = 0;
        this.label = label;
        this.callback = callback;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        int k = this.kind;
        Composer composer = (Composer) composerObj;
        // Both branches set bit 0 on the stored mask before updateChangedFlags. The search bar
        // receives callback then action, and the dialog receives action then callback.
        switch (k) {
            case 0 -> {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MyRecordingsScreenKt.RecordingSearchBar(this.label, this.callback, this.action, composer, updatedFlags);
            }
            default -> {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SettingsScreenKt.LanguageChoiceDialog(this.label, this.action, this.callback, composer, updatedFlags);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
