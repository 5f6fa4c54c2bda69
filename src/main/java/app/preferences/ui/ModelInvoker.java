/*
 * Restarts the content screen composable with a captured view model and flags when Compose calls
 * it with a composer and a changed mask. Every kind takes the same path, so kind does not change
 * the result.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dalsatro.app.preferences.MyContentViewModel;

public final class ModelInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final MyContentViewModel model;
    public final int flags;

    /**
     * The arguments arrive as view model, then flags, then kind, which differs from the order the
     * fields are assigned.
     */
    public ModelInvoker(MyContentViewModel myContentViewModel, int flags, int kind) {
        this.kind = kind;
        this.model = myContentViewModel;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        switch (kind) {
            case 0: {
                // The caller's mask is ignored. Bit 0 of the stored flags is set so the screen
                // runs as forced; for example, flags 0 becomes 1 before updateChangedFlags.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int changedFlags;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
