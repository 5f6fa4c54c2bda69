/*
 * Suspend block that never produces an affirmation. Each run yields a Kotlin Result failure
 * holding an UnsupportedOperationException, boxed through ResultBoxes.box. The affirmation text is
 * only carried into the copies that create makes.
 */
package app.content3;

public final class UserAffirmationAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String affirmation;

   public UserAffirmationAction(String affirmation, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.affirmation = affirmation;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new UserAffirmationAction(this.affirmation, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UserAffirmationAction)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure delivered on resume is rethrown instead of being wrapped.
      kotlin.ResultKt.throwOnFailure(result);
      // createFailure wraps the exception as a value, so nothing is thrown here; the failure
      // travels back as the block's result.
      Object failure = kotlin.ResultKt.createFailure(new UnsupportedOperationException("User affirmation feature not yet rebuilt"));
      return app.coroutines.ResultBoxes.box(failure);
   }
}
