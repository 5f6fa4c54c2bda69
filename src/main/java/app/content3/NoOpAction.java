/*
 * Suspend block that does nothing and yields an empty list. create makes a fresh arity-2 instance,
 * and both invoke and invokeSuspend return Kotlin's empty list.
 */
package app.content3;

public final class NoOpAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public NoOpAction(int arity, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // Arity is fixed at 2 here, whatever value the copied instance was built with.
      return new NoOpAction(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ((NoOpAction)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
      // The invokeSuspend result is discarded; an empty list is returned either way.
      return kotlin.collections.CollectionsKt.emptyList();
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown before the empty list is returned.
      kotlin.ResultKt.throwOnFailure(result);
      return kotlin.collections.CollectionsKt.emptyList();
   }
}
