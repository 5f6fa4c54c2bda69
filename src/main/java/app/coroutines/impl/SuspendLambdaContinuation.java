/*
 * Continuation built with an explicit CoroutineContext, which goes with the completion to
 * ContextualContinuation; invokeSuspend passes the result through AppHelpers.throwIfFailure and
 * returns that same object unchanged.
 */
package app.coroutines.impl;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import app.util2.AppHelpers;

public final class SuspendLambdaContinuation extends ContextualContinuation {
   public SuspendLambdaContinuation(CoroutineContext context, Continuation completion) {
      super(context, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwIfFailure(result);
      return result;
   }
}
