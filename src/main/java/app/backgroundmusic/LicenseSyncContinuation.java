package app.backgroundmusic;

import app.billing.SubscriptionTier;

import java.util.Collection;
import java.util.Iterator;

/**
 * Frame for getAllTracksWithStatus. The tier, both collections and the iterator are saved here, so
 * the loop keeps its place across every suspension.
 */
public final class LicenseSyncContinuation extends O7.c_2 {
   public int resumeState;
   public SubscriptionTier licenseSource;
   public Collection licenses;
   public Iterator iterator;
   public Collection pendingLicenses;
   public Object result;
   public final BackgroundMusicRepository syncer;

   public LicenseSyncContinuation(BackgroundMusicRepository syncer, O7.c_2 continuation) {
      super(continuation);
      this.syncer = syncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      return this.syncer.getAllTracksWithStatus(this);
   }
}
