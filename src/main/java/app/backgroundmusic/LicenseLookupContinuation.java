package app.backgroundmusic;

import com.dalsatro.app.music.data.MusicLicenseEntity;

/**
 * Frame for acquireLicense. licenseKey and license are saved here across its suspension.
 */
public final class LicenseLookupContinuation extends O7.c_2 {
   public String licenseKey;
   public MusicLicenseEntity license;
   public Object result;
   public int resumeState;
   public final LicenseManager repository;

   public LicenseLookupContinuation(LicenseManager repository, O7.c_2 continuation) {
      super(continuation);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the call as a resumption of this frame.
      this.resumeState |= Integer.MIN_VALUE;
      return this.repository.acquireLicense((String)null, this);
   }
}
