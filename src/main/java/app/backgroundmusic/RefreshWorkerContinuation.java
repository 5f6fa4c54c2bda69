/*
 * Keeps a suspended MusicLicenseRefreshWorker.doWork call's result and resume label between
 * suspensions.
 */
package app.backgroundmusic;

import com.dalsatro.app.music.MusicLicenseRefreshWorker;

public final class RefreshWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final MusicLicenseRefreshWorker worker;

   public RefreshWorkerContinuation(MusicLicenseRefreshWorker worker, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Setting the sign bit marks a resumption, after which doWork is entered again with this
      // object as its continuation.
      return this.worker.doWork(this);
   }
}
