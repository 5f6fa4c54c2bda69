/*
 * Coroutine body that fills a NuggetCache's index from root/index.json, or resets it, without ever
 * suspending. The cache's dirty flag is the guard: once set, later runs return at once. invoke
 * always creates a fresh task before running it.
 */
package app.audiocache;

import kotlin.Unit;

public final class IndexLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final NuggetCache this$0;

   public IndexLoadTask(NuggetCache cache, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.this$0 = cache;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new IndexLoadTask(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      IndexLoadTask task = (IndexLoadTask)this.create(scope, (kotlin.coroutines.Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body has no suspension point, so its return value is dropped and Unit goes back to the
      // caller.
      task.invokeSuspend(unit);
      return unit;
   }

   // Loads the index once; falls back to a fresh index when it is missing or unreadable.
   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      NuggetCache cache = this.this$0;
      Unit unit = Unit.INSTANCE;
      if (cache.dirty) {
         return unit;
      } else {
         okio.FileSystem fileSystem = cache.fileSystem;
         okio.Path root = cache.root;
         fileSystem.b(root);
         okio.Path indexPath = root.resolve("index.json");
         if (fileSystem.g(indexPath)) {
            try {
               NuggetCache.loadIndex(cache, indexPath);
            } catch (Exception e) {
               NuggetCache.resetIndex(cache);
            }
         } else {
            NuggetCache.resetIndex(cache);
         }

         // Reached after a load, a failed load or a reset alike, so a corrupt index.json is
         // replaced by a reset index and not read again.
         cache.dirty = true;
         return unit;
      }
   }
}
