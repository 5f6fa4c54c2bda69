/*
 * Coroutine body that reads root/packId/manifest.json as UTF-8 and turns it into a NuggetManifest
 * through NuggetCache.Companion.parseManifest. A missing file yields null, as does any Exception
 * from opening, reading, closing or parsing; other throwables leave unchanged.
 */
package app.audiocache;

import kotlin.Unit;

import okio.BufferedSource;
import okio.Okio;

public final class ReadManifestTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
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
         // packId is one path segment under root, so pack1 gives root/pack1/manifest.json.
         okio.Path manifestPath = cache.getRoot().resolve(this.$packId).resolve("manifest.json");
         okio.FileSystem fileSystem = cache.getFileSystem();
         boolean exists = fileSystem.exists(manifestPath);
         NuggetManifest manifest = null;
         if (!exists) {
            return null;
         }
         try {
            BufferedSource source = Okio.buffer(fileSystem.source(manifestPath));
            String text;
            Throwable failure;
            read: {
               try {
                  text = source.readUtf8();
               } catch (Throwable readError) {
                  try {
                     source.close();
                  } catch (Throwable closeError) {
                     // The close failure is attached to the read failure as suppressed, so the
                     // read failure is the one reported.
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
                  // After a successful read, a failing close still counts as a failure and the
                  // text is discarded.
                  failure = closeError;
               }
            }
            if (failure != null) {
               // Thrown inside the inner try, so an Exception lands in the empty catch and null is
               // returned; an Error reaches the outer handler.
               throw failure;
            }
            manifest = NuggetCache.Companion.parseManifest(text);
         } catch (Exception e) {
         }
         return manifest;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
      // return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
