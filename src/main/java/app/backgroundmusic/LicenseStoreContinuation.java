/*
 * Stores a suspended BackgroundMusicRepository.getTrackWithStatus call's track and
 * SubscriptionTier, along with its result and resume label, between suspensions.
 */
package app.backgroundmusic;

import app.billing.SubscriptionTier;

public final class LicenseStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public BackgroundMusicTrack track;
   public SubscriptionTier license;
   public Object result;
   public int resumeState;
   public final BackgroundMusicRepository syncer;

   public LicenseStoreContinuation(BackgroundMusicRepository syncer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.syncer = syncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Setting the sign bit flags the call as resumed, and both arguments are passed as null
      // because the saved track and tier live in this object.
      return this.syncer.getTrackWithStatus((BackgroundMusicTrack)null, (SubscriptionTier)null, this);
   }
}
