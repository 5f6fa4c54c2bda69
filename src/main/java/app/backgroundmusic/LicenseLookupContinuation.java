/*
 * Stores a suspended LicenseManager.acquireLicense call's key, license entity, result and resume
 * label across suspensions.
 */
package app.backgroundmusic;

import com.dalsatro.app.music.data.MusicLicenseEntity;

public final class LicenseLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String licenseKey;
   public MusicLicenseEntity license;
   public Object result;
   public int resumeState;
   public final LicenseManager repository;

   public LicenseLookupContinuation(LicenseManager repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The sign bit marks resumption; acquireLicense gets null for the key since the saved
      // licenseKey field is kept here.
      return this.repository.acquireLicense((String)null, this);
   }
}
