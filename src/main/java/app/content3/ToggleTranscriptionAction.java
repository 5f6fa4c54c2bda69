/*
 * Suspend block that records a transcription toggle for one content item only by logging it under
 * PlayerContentRepo; it changes no other state. create copies the id and flag into a new instance,
 * and invoke creates one and runs it immediately with Unit. The result is the int returned by
 * Log.d, or by Log.e if building or writing the message threw.
 */
package app.content3;

import android.util.Log;

public final class ToggleTranscriptionAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String contentId;
   public final boolean enabled;

   public ToggleTranscriptionAction(String contentId, boolean enabled, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.contentId = contentId;
      this.enabled = enabled;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ToggleTranscriptionAction(this.contentId, this.enabled, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ToggleTranscriptionAction)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown before anything is logged.
      kotlin.ResultKt.throwOnFailure(result);
      int logResult;

      try {
         // Example: id abc with enabled true logs "Toggled transcription for abc: true".
         logResult = Log.d("PlayerContentRepo", "Toggled transcription for " + this.contentId + ": " + this.enabled);
      } catch (Exception e) {
         logResult = Log.e("PlayerContentRepo", "Error toggling transcription", e);
      }

      return new Integer(logResult);
   }
}
