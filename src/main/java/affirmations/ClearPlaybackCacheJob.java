/*
 * Coroutine body that empties the journey_playback folder under the app cache directory; invoke
 * creates a fresh copy with the same storage and runs it straight through to completion.
 */
package affirmations;

import java.io.File;

public final class ClearPlaybackCacheJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final PackComponents storage;

   public ClearPlaybackCacheJob(PackComponents storage, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.storage = storage;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed start result; no suspension point follows it.
      kotlin.ResultKt.throwOnFailure(result);
      File cacheDir = new File(this.storage.context.getCacheDir(), "journey_playback");
      if (cacheDir.exists()) {
         File[] files = cacheDir.listFiles();
         // listFiles gives null if the path is not a readable directory, and then nothing is
         // deleted.
         if (files != null) {
            for (File file : files) {
               // Only direct children are removed and delete results are ignored, so a non-empty
               // subfolder stays and the folder itself is kept.
               file.delete();
            }
         }
      }

      return kotlin.Unit.INSTANCE;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new ClearPlaybackCacheJob(this.storage, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ClearPlaybackCacheJob job = (ClearPlaybackCacheJob)this.create(scope, (kotlin.coroutines.Continuation)continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }
}
