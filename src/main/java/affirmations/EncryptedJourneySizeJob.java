/*
 * Coroutine body that adds up the byte sizes of the files directly inside journeys/encrypted under
 * the app files directory and returns the total as a Long; invoke runs a fresh copy straight
 * through.
 */
package affirmations;

import java.io.File;

public final class EncryptedJourneySizeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final PackComponents storage;

   public EncryptedJourneySizeJob(PackComponents storage, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.storage = storage;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      File encryptedDir = new File(this.storage.context.getFilesDir(), "journeys/encrypted");
      boolean exists = encryptedDir.exists();
      long totalBytes = 0L;
      if (!exists) {
         // A missing folder counts as zero bytes.
         return new Long(0L);
      }
      File[] files = encryptedDir.listFiles();
      // A null listing, as for an unreadable folder, also yields zero.
      if (files != null) {
         for (File file : files) {
            // Only direct children count, e.g. files of 1,000 and 2,500 bytes give 3,500; a
            // subfolder's own length does not include its contents.
            totalBytes += file.length();
         }
      }

      return new Long(totalBytes);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new EncryptedJourneySizeJob(this.storage, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((EncryptedJourneySizeJob)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }
}
