/*
 * Prepared listener that resumes a waiting suspension with Unit once MediaPlayer finishes
 * preparing.
 */
package app.recording2;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
   public final CancellableContinuation continuation;

   public PreviewPreparedListener(CancellableContinuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      CancellableContinuation continuation = this.continuation;
      // Skips the resume if the continuation is already completed or cancelled, since a second
      // resume is not allowed.
      if(continuation.isActive()) {
         continuation.resumeWith(Unit.INSTANCE);
      }
   }
}
