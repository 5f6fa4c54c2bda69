/*
 * Passes the incoming result to AppHelpers.throwIfFailure and, if that call returns, hands the
 * same object back, so this step adds no work of its own.
 */
package app.coroutines.impl;

import app.coroutines.RestrictedContinuation;
import kotlin.coroutines.Continuation;
import app.util2.AppHelpers;

public final class SimpleSuspendContinuation extends RestrictedContinuation {
   public SimpleSuspendContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwIfFailure(result);
      return result;
   }
}
