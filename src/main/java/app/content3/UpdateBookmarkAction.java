/*
 * Suspend block that reports a bookmark position for one content item by logging it under
 * PlayerContentRepo. create copies the id and position into a new instance, and invoke builds one
 * and runs it at once with Unit. The returned int is what Log.d gives, or Log.e when an exception
 * is caught.
 */
package app.content3;

import android.util.Log;

public final class UpdateBookmarkAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String contentId;
   public final long positionMs;

   /**
    * The position comes before the id here, the reverse of the field order, so keep callers in
    * this order.
    */
   public UpdateBookmarkAction(long positionMs, String contentId, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.contentId = contentId;
      this.positionMs = positionMs;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      String contentId = this.contentId;
      return new UpdateBookmarkAction(this.positionMs, contentId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UpdateBookmarkAction)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown before logging.
      kotlin.ResultKt.throwOnFailure(result);
      int logResult;

      try {
         // Example: id abc at position 1500 logs "Updated bookmark for abc to 1500 ms".
         logResult = Log.d("PlayerContentRepo", "Updated bookmark for " + this.contentId + " to " + this.positionMs + " ms");
      } catch (Exception e) {
         logResult = Log.e("PlayerContentRepo", "Error updating bookmark", e);
      }

      return new Integer(logResult);
   }
}
