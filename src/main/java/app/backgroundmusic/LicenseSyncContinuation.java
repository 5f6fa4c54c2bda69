/*
 * Keeps a suspended BackgroundMusicRepository.getAllTracksWithStatus call's tier, two collections
 * and iterator between suspensions, with its result and resume label, so the call can resume
 * partway through.
 */
package app.backgroundmusic;

import app.billing.SubscriptionTier;

import java.util.Collection;
import java.util.Iterator;

public final class LicenseSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int resumeState;
   public SubscriptionTier licenseSource;
   public Collection licenses;
   public Iterator iterator;
   public Collection pendingLicenses;
   public Object result;
   public final BackgroundMusicRepository syncer;

   public LicenseSyncContinuation(BackgroundMusicRepository syncer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.syncer = syncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The sign bit flags resumption; getAllTracksWithStatus takes only this continuation.
      return this.syncer.getAllTracksWithStatus(this);
   }
}
