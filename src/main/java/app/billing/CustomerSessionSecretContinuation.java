/*
 * Continuation that re-enters the session provider's customer-session client-secret call and turns
 * its outcome into this coroutine's return value, either the suspension marker or a boxed Result.
 */
package app.billing;

import org.json.JSONException;

public final class CustomerSessionSecretContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeCustomerSessionProvider sessionProvider;

  public CustomerSessionSecretContinuation(StripeCustomerSessionProvider sessionProvider, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final Object invokeSuspend(Object result) throws JSONException {
    this.result = result;
    label |= 0x80000000;
    // A JSONException thrown by this call is not caught here and leaves invokeSuspend.
    Object secret = sessionProvider.providesCustomerSessionClientSecret_IoAF18A(this);
    // The suspension marker passes through unchanged, and only a completed secret is wrapped in
    // kotlin.Result.
    if (secret == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return secret;
    }
    return app.coroutines.ResultBoxes.box(secret);
  }
}
