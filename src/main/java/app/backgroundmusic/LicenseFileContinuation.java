/*
 * Saves a suspended MwDrmResolver.resolve call's track, file and temporary file, plus its result
 * and resume label, so the call can carry on after each suspension.
 */
package app.backgroundmusic;

import java.io.File;

public final class LicenseFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public BackgroundMusicTrack track;
   public File file;
   public File tempFile;
   public Object result;
   public int resumeState;
   public final MwDrmResolver crypto;

   public LicenseFileContinuation(MwDrmResolver crypto, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.crypto = crypto;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // With the sign bit set, resolve runs again from these saved fields.
      return this.crypto.resolve((BackgroundMusicTrack)null, null, this);
   }
}
