/*
 * Zero-argument click action with two effects chosen by kind. Kind 0 sets a MutableState to true,
 * and any other kind reports a locked-category tap with the key "search" to a MyContentViewModel.
 */
package app.ui.soundscape;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.Unit;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Object target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            // The target must match the kind, or the cast throws; for example, kind 0 with a view
            // model target fails here.
            case 0:
                ((MutableState) this.target).setValue(true);
                return Unit.INSTANCE;
            default:
                ((MyContentViewModel) this.target).onLockedCategoryTap("search");
                return Unit.INSTANCE;
        }
    }

    public ClickAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
