/*
 * Single-argument callback that, depending on kind, resets a MediaPlayer, resumes a continuation
 * with Unit, or ends an install referrer connection, and returns Unit.
 */
package app.recording2;

import android.media.MediaPlayer;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The kind fixes the target type: 0 is a MediaPlayer, 1 is a CancellableContinuation, and others
 * are an InstallReferrerClient. The Throwable argument is never used.
 */
public final class ResumeOrResetCallback implements Function1 {
   public final int kind;
   public final Object target;

   public ResumeOrResetCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0:
         {
            Throwable cause = (Throwable)value;

            // Exceptions from reset are swallowed, so a failing reset does not propagate out of
            // the callback.
            try {
               ((MediaPlayer)this.target).reset();
            } catch (Exception ignored) {
            }

            return Unit.INSTANCE;
         }
      case 1:
         {
            Throwable cause = (Throwable)value;
            Unit unit = Unit.INSTANCE;
            ((CancellableContinuation)this.target).resumeWith(unit);
            return unit;
         }
      default:
         {
            Throwable cause = (Throwable)value;

            // endConnection failures are ignored in the same way as in the reset branch.
            try {
               ((InstallReferrerClient)this.target).endConnection();
            } catch (Exception ignored) {
            }

            return Unit.INSTANCE;
         }
      }
   }
}
