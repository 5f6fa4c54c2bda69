/*
 * Suspend block that reports a play-count increment for one content item by logging under tag
 * PlayerContentRepo, and returns the int result of the log call. create copies the type and
 * content id into a fresh instance, and invoke builds one and runs it at once with Unit.
 * invokeSuspend finishes in a single step with no suspension point.
 */
package app.content3;

import android.util.Log;
import app.error.InvalidMessageException;

public final class IncrementPlayCountAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final app.content3.PlayCountType type;
   public final String contentId;

   public IncrementPlayCountAction(app.content3.PlayCountType type, String contentId, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.type = type;
      this.contentId = contentId;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new IncrementPlayCountAction(this.type, this.contentId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((IncrementPlayCountAction)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      app.content3.PlayCountType type = this.type;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown before any logging happens.
      kotlin.ResultKt.throwOnFailure(result);
      int logResult;

      try {
         // Ordinal 0 writes an extra debug line first, and ordinals 1 to 3 go straight to the
         // success log. Any other ordinal throws InvalidMessageException inside the try.
         int ordinal = type.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
               throw new InvalidMessageException();
            }
         } else {
            kotlin.coroutines.jvm.internal.Boxing.boxInt(
               Log.d("PlayerContentRepo", "incrementPlayCount for USER_AFFIRMATION \u2014 GREENFIELD: not yet rebuilt")
            );
         }

         // Example: id abc with a type whose name is X logs "Incremented play count for abc (X)".
         logResult = Log.d("PlayerContentRepo", "Incremented play count for " + this.contentId + " (" + type + ')');
      } catch (Exception e) {
         logResult = Log.e("PlayerContentRepo", "Error incrementing play count", e);
      }

      // Boxes the byte count that Log.d or Log.e reported.
      return new Integer(logResult);
   }
}
