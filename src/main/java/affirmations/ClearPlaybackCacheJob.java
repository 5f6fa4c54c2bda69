package affirmations;

import java.io.File;

/**
 * Empties the journey_playback cache directory and leaves the directory itself in place.
 */
public final class ClearPlaybackCacheJob extends O7.j_2 implements X7.d_2 {
   public final PackComponents storage;

   public ClearPlaybackCacheJob(PackComponents storage, M7.c_2 continuation) {
      super(2, continuation);
      this.storage = storage;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      File cacheDir = new File(this.storage.context.getCacheDir(), "journey_playback");
      if (cacheDir.exists()) {
         File[] files = cacheDir.listFiles();
         // listFiles returns null on an I/O error or when the path is not a directory. In that
         // case nothing is deleted.
         if (files != null) {
            for (File file : files) {
               // Only direct entries go. File.delete fails on a non-empty subdirectory, and each
               // result is ignored.
               file.delete();
            }
         }
      }

      return I7.z_2.a;
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 continuation) {
      return new ClearPlaybackCacheJob(this.storage, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ClearPlaybackCacheJob job = (ClearPlaybackCacheJob)this.create(scope, (M7.c_2)continuation);
      I7.z_2 unit = I7.z_2.a;
      // invoke always returns Unit, whatever invokeSuspend yields.
      job.invokeSuspend(unit);
      return unit;
   }
}
