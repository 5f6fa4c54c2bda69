/*
 * Holds a suspended LicenseManager.refreshExpiredLicenses call's iterator, result and resume
 * label, letting the call pick up its position after suspending.
 */
package app.backgroundmusic;

import java.util.Iterator;

public final class LicenseIteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Iterator iterator;
   public Object result;
   public int resumeState;
   public final LicenseManager repository;

   public LicenseIteratorContinuation(LicenseManager repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The sign bit flags a resumption instead of a new refresh.
      return this.repository.refreshExpiredLicenses(this);
   }
}
