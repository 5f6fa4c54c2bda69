package app.audiocache;

import I7.z_2;

public final class IndexLoadTask extends O7.j_2 implements X7.d_2 {
   public final NuggetCache this$0;

   public IndexLoadTask(NuggetCache cache, M7.c_2 completion) {
      super(2, completion);
      this.this$0 = cache;
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 completion) {
      return new IndexLoadTask(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      IndexLoadTask task = (IndexLoadTask)this.create(scope, (M7.c_2)completion);
      z_2 unit = z_2.a;
      // The result is discarded. The caller always gets unit, whether loading finished or
      // suspended.
      task.invokeSuspend(unit);
      return unit;
   }

   // Loads the index once; falls back to a fresh index when it is missing or unreadable.
   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      NuggetCache cache = this.this$0;
      z_2 unit = z_2.a;
      // dirty is the loaded flag. Once set, later runs return at once without touching the file
      // system.
      if (cache.dirty) {
         return unit;
      } else {
         X8.n_2 fileSystem = cache.fileSystem;
         X8.A_2 root = cache.root;
         // Called on root before the index path is built and checked.
         fileSystem.b(root);
         X8.A_2 indexPath = root.e("index.json");
         if (fileSystem.g(indexPath)) {
            try {
               NuggetCache.loadIndex(cache, indexPath);
            } catch (Exception e) {
               // A corrupt index is replaced by a fresh one, not retried. dirty is still set, so
               // this happens at most once.
               NuggetCache.resetIndex(cache);
            }
         } else {
            NuggetCache.resetIndex(cache);
         }

         cache.dirty = true;
         return unit;
      }
   }
}
