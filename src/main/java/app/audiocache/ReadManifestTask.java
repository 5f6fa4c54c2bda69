package app.audiocache;

import kotlin.Unit;

import X8.D_2;
import X8.J_2;
import X8.w_2;

public final class ReadManifestTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
   public final NuggetCache this$0;
   public final String $packId;

   public ReadManifestTask(NuggetCache cache, String packId, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.this$0 = cache;
      this.$packId = packId;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ReadManifestTask(this.this$0, this.$packId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ReadManifestTask)this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
         kotlin.ResultKt.throwOnFailure(result);
         NuggetCache cache = this.this$0;
         // The manifest lives at root/packId/manifest.json. A missing file yields null rather than
         // an error.
         X8.A_2 manifestPath = cache.root.e(this.$packId).e("manifest.json");
         X8.n_2 fileSystem = cache.fileSystem;
         boolean exists = fileSystem.g(manifestPath);
         NuggetManifest manifest = null;
         if (!exists) {
            return null;
         }
         try {
            D_2 source = w_2.g(fileSystem.o(manifestPath));
            String text;
            Throwable failure;
            read: {
               try {
                  J_2 upstream = source.c;
                  X8.i_2 buffer = source.d;
                  buffer.s0(upstream);
                  text = buffer.m0();
               } catch (Throwable readError) {
                  try {
                     source.close();
                  } catch (Throwable closeError) {
                     kotlin.ExceptionsKt.addSuppressed(readError, closeError);
                  }
                  failure = readError;
                  text = null;
                  break read;
               }
               try {
                  source.close();
                  failure = null;
               } catch (Throwable closeError) {
                  failure = closeError;
               }
            }
            // Any Exception from reading, closing or parsing is swallowed below, so the caller
            // sees null. Errors still propagate through the outer catch.
            if (failure != null) {
               throw failure;
            }
            // Parsing runs only after the source is closed, so a parse failure never leaks the
            // file handle.
            manifest = NuggetCache.parseManifest(text);
         } catch (Exception e) {
         }
         return manifest;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
