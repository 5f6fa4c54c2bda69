/*
 * Error listener that fails a pending suspension when MediaPlayer reports an error.
 */
package app.recording2;

import android.media.MediaPlayer;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public final class PreviewErrorListener implements MediaPlayer.OnErrorListener {
   public final CancellableContinuation continuation;

   public PreviewErrorListener(CancellableContinuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final boolean onError(MediaPlayer player, int what, int extra) {
      CancellableContinuation continuation = this.continuation;
      // The isActive check avoids a second resume; what 1 with extra -1004 gives the message
      // preview prepare 1/-1004.
      if(continuation.isActive()) {
         continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("preview prepare " + what + '/' + extra)));
      }

      // Returning true marks the error as handled, so MediaPlayer does not go on to call its
      // completion listener.
      return true;
   }
}
