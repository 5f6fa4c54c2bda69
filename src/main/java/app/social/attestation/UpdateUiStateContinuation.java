/*
 * Coroutine body that turns each CachedEntitlement it receives into a new SocialAttestationUiState
 * on the view model. It derives whether the user is trialing and whether premium access comes from
 * somewhere other than a social-share trial. It then copies the current state, replacing days
 * left, expiry label and the two access flags, and writes the copy to _uiState. create stores the
 * entitlement in L$0, and invoke runs the body at once without suspending.
 */
package app.social.attestation;

import app.audio4.TextBuilders;
import app.billing.CachedEntitlement;
import app.billing.EntitlementSource;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import com.dalsatro.app.social.ui.SocialAttestationViewModel;
import app.util2.AppHelpers;

public final class UpdateUiStateContinuation extends ArityLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final SocialAttestationViewModel viewModel;

    public UpdateUiStateContinuation(SocialAttestationViewModel socialAttestationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = socialAttestationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateUiStateContinuation updateUiStateContinuation = new UpdateUiStateContinuation(this.viewModel, continuation);
        updateUiStateContinuation.L$0 = obj;
        return updateUiStateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CachedEntitlement.
        UpdateUiStateContinuation updateUiStateContinuation = (UpdateUiStateContinuation) create((CachedEntitlement) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateUiStateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        CachedEntitlement cachedEntitlement = (CachedEntitlement) this.L$0;
        // May be null; it is shown only while trialing.
        Integer daysLeft = cachedEntitlement.getDaysUntilExpiry();
        boolean hasPremiumAccess = cachedEntitlement.hasPremiumAccess();
        boolean isTrialing = cachedEntitlement.isTrialing();
        // Premium access that does not come from a social-share trial
        boolean hasOtherAccess = hasPremiumAccess && (!isTrialing || cachedEntitlement.getTrialSource() != EntitlementSource.SOCIAL_SHARE);
        // Always the opposite of hasOtherAccess, so exactly one of the two flags is true.
        boolean lacksOtherAccess = !hasOtherAccess;
        MutableStateFlow mutableStateFlow = this.viewModel._uiState;
        // Current state, read to copy every unchanged field into the new value.
        SocialAttestationUiState socialAttestationUiState = (SocialAttestationUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue();
        // When this is null, the expiry label is null even during a trial.
        Long trialEndsAt = cachedEntitlement.getTrialEndsAtMs();
        // Only days left, expiry label and the two access flags replace current values; every
        // other field is copied from the current state. Days and label are set only while
        // trialing.
        SocialAttestationUiState newState = socialAttestationUiState.copy(socialAttestationUiState.getSelectedPlatform(), socialAttestationUiState.isEligible(), isTrialing ? daysLeft : null,
                (trialEndsAt != null && isTrialing) ? TextBuilders.INSTANCE.concatPair("Expires ", this.viewModel.formatDate(trialEndsAt.longValue())) : null,
                socialAttestationUiState.isLoading(), socialAttestationUiState.getResult(), hasOtherAccess, lacksOtherAccess, socialAttestationUiState.getShowHonourDialog(), socialAttestationUiState.getHonourAttested(), socialAttestationUiState.getReferralStats(), socialAttestationUiState.isClaimingReward(), socialAttestationUiState.getClaimStatus());
        // Publishes the new state to _uiState, replacing the old value for its collectors.
        mutableStateFlow.setValue(newState);
        return Unit.INSTANCE;
    }
}
