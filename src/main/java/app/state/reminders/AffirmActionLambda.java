/*
 * No-argument callback bound to an AffirmViewModel and a string. Kind 0 passes the string to
 * createAffirmation, and any other kind passes it to loadAffirmation; both return Unit.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AffirmViewModel;

/** Creates or loads an affirmation, depending on kind. */
public final class AffirmActionLambda implements kotlin.jvm.functions.Function0 {
    public final String affirmation;
    public final AffirmViewModel viewModel;

    public final int kind;

    public AffirmActionLambda(AffirmViewModel affirmViewModel, String str, int i9) {
        this.kind = i9;
        this.viewModel = affirmViewModel;
        this.affirmation = str;
    }

    @Override
    public Object invoke() {
        // Only 0 is matched explicitly, so kinds such as 1 or -1 all take the load branch.
        switch (this.kind) {
            case 0:
                this.viewModel.createAffirmation(this.affirmation);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.loadAffirmation(this.affirmation);
                return kotlin.Unit.INSTANCE;
        }
    }
}
