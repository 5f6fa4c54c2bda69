package app.state.reminders;

import com.dalsatro.app.viewmodel.AffirmViewModel;

/** Creates or loads an affirmation, depending on kind. */
public final class AffirmActionLambda implements X7.a_2 {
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
        switch (this.kind) {
            case 0:
                this.viewModel.createAffirmation(this.affirmation);
                return I7.z_2.a;
            default:
                this.viewModel.loadAffirmation(this.affirmation);
                return I7.z_2.a;
        }
    }
}
