/*
 * No-argument callback that runs one view model action, chosen by $arity. Its value is 0 to
 * dismiss the honour dialog, 1 to share, 2 to request a claim, 3 to claim referral rewards, and 4
 * to confirm honour and claim. Each case returns Unit.
 */
package app.social.attestation;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.dalsatro.app.social.ui.SocialAttestationViewModel;

public final class ViewModelActionLambda implements Function0 {
    /**
     * Fixed at construction, so one instance always runs the same action.
     */
    public final int $arity;
    public final SocialAttestationViewModel viewModel;

    public ViewModelActionLambda(SocialAttestationViewModel socialAttestationViewModel, int i) {
        this.$arity = i;
        this.viewModel = socialAttestationViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                this.viewModel.dismissHonourDialog();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.shareDalsatro();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.requestClaim();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.claimReferralRewards();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.confirmHonourAndClaim();
                return Unit.INSTANCE;
            // Any value outside 0 to 4 falls back to dismissing the honour dialog, the same as 0.
            default:
                this.viewModel.dismissHonourDialog();
                return Unit.INSTANCE;
        }
    }
}
