package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dalsatro.app.preferences.MyContentViewModel;

/**
 * Restart lambda for MyContentScreen. Every kind makes the same call with the low bit of the flags
 * forced.
 */
public final class ModelInvoker implements X7.d_2 {
    public final int kind;
    public final MyContentViewModel model;
    public final int flags;

    public ModelInvoker(MyContentViewModel myContentViewModel, int flags, int kind) {
        this.kind = kind;
        this.model = myContentViewModel;
        this.flags = flags;
    }

    @Override // X7.d_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        switch (kind) {
            case 0: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return I7.z_2.a;
            }
            case 1: {
                int changedFlags;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return I7.z_2.a;
            }
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                MyContentScreenKt.MyContentScreen(this.model, composer, changedFlags);
                return I7.z_2.a;
            }
        }
    }
}
