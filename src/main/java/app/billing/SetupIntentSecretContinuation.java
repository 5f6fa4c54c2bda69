package app.billing;

import org.json.JSONException;

public final class SetupIntentSecretContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeCustomerSessionProvider sessionProvider;

  public SetupIntentSecretContinuation(StripeCustomerSessionProvider sessionProvider, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final Object invokeSuspend(Object result) throws JSONException {
    this.result = result;
    label |= 0x80000000;
    Object secret = sessionProvider.provideSetupIntentClientSecret_gIAlu_s(null, this);
    // The suspension marker is returned unchanged so the caller suspends as well. Any other value
    // is wrapped in a new kotlin.Result.
    if (secret == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return secret;
    }
    return app.coroutines.ResultBoxes.box(secret);
  }
}
