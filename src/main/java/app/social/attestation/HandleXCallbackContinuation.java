/*
 * Coroutine body that takes an OAuthCallback and hands its code and state to the view model's
 * handleXCallback. create builds a fresh instance over the same view model and stores the callback
 * in L$0. invoke calls create and then runs invokeSuspend at once. Because invokeSuspend never
 * suspends, invoke returns Unit after the handoff finishes.
 */
package app.social.attestation;

import kotlin.Unit;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import com.dalsatro.app.social.ui.SocialAttestationViewModel;
import app.util2.AppHelpers;
import app.xauth.OAuthCallback;

public final class HandleXCallbackContinuation extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the OAuthCallback that create puts here. invokeSuspend reads it back with a cast.
     */
    public Object L$0;
    public final SocialAttestationViewModel viewModel;

    public HandleXCallbackContinuation(SocialAttestationViewModel socialAttestationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = socialAttestationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HandleXCallbackContinuation handleXCallbackContinuation = new HandleXCallbackContinuation(this.viewModel, continuation);
        handleXCallbackContinuation.L$0 = obj;
        return handleXCallbackContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an OAuthCallback; anything else fails this cast.
        HandleXCallbackContinuation handleXCallbackContinuation = (HandleXCallbackContinuation) create((OAuthCallback) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and the shared Unit is returned.
        handleXCallbackContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed value goes through AppHelpers.throwIfFailure before the callback is read.
        AppHelpers.throwIfFailure(obj);
        OAuthCallback oAuthCallback = (OAuthCallback) this.L$0;
        this.viewModel.handleXCallback(oAuthCallback.getCode(), oAuthCallback.getState());
        return Unit.INSTANCE;
    }
}
