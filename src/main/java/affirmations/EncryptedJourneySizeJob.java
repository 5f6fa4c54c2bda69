package affirmations;

import java.io.File;

/**
 * Reports the byte total of files in journeys/encrypted as a Long. It is 0 when the directory is
 * missing or cannot be listed.
 */
public final class EncryptedJourneySizeJob extends O7.j_2 implements X7.d_2 {
   public final PackComponents storage;

   public EncryptedJourneySizeJob(PackComponents storage, M7.c_2 continuation) {
      super(2, continuation);
      this.storage = storage;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      File encryptedDir = new File(this.storage.context.getFilesDir(), "journeys/encrypted");
      boolean exists = encryptedDir.exists();
      long totalBytes = 0L;
      if (!exists) {
         return new Long(0L);
      }
      File[] files = encryptedDir.listFiles();
      if (files != null) {
         for (File file : files) {
            // Only direct entries are summed, and a subdirectory's contents are not added.
            totalBytes += file.length();
         }
      }

      return new Long(totalBytes);
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 continuation) {
      return new EncryptedJourneySizeJob(this.storage, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Unlike the cache-clearing job, invoke returns the computed size.
      return ((EncryptedJourneySizeJob)this.create(scope, (M7.c_2)continuation)).invokeSuspend(I7.z_2.a);
   }
}
