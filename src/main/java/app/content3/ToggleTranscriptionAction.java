package app.content3;

import android.util.Log;

public final class ToggleTranscriptionAction extends O7.j_2 implements X7.d_2 {
   public final String contentId;
   public final boolean enabled;

   public ToggleTranscriptionAction(String contentId, boolean enabled, M7.c_2 completion) {
      super(2, completion);
      this.contentId = contentId;
      this.enabled = enabled;
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 completion) {
      // value is ignored; the new action carries the same contentId and enabled flag.
      return new ToggleTranscriptionAction(this.contentId, this.enabled, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ToggleTranscriptionAction)this.create(scope, (M7.c_2)completion)).invokeSuspend(I7.z_2.a);
   }

   /**
    * Only logs the request and changes no state. Returns Log's int result boxed; an exception
    * while logging takes the error-log path.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      int logResult;

      try {
         logResult = Log.d("PlayerContentRepo", "Toggled transcription for " + this.contentId + ": " + this.enabled);
      } catch (Exception e) {
         logResult = Log.e("PlayerContentRepo", "Error toggling transcription", e);
      }

      return new Integer(logResult);
   }
}
