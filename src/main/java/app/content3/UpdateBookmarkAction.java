package app.content3;

import android.util.Log;

public final class UpdateBookmarkAction extends O7.j_2 implements X7.d_2 {
   public final String contentId;
   public final long positionMs;

   /**
    * The constructor takes positionMs before contentId, the reverse of the field order.
    */
   public UpdateBookmarkAction(long positionMs, String contentId, M7.c_2 completion) {
      super(2, completion);
      this.contentId = contentId;
      this.positionMs = positionMs;
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 completion) {
      // value is ignored; the copy keeps the same contentId and positionMs.
      String contentId = this.contentId;
      return new UpdateBookmarkAction(this.positionMs, contentId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UpdateBookmarkAction)this.create(scope, (M7.c_2)completion)).invokeSuspend(I7.z_2.a);
   }

   /**
    * Only logs the new position and stores nothing. Returns Log's int result boxed; a logging
    * exception goes to the error log.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      int logResult;

      try {
         logResult = Log.d("PlayerContentRepo", "Updated bookmark for " + this.contentId + " to " + this.positionMs + " ms");
      } catch (Exception e) {
         logResult = Log.e("PlayerContentRepo", "Error updating bookmark", e);
      }

      return new Integer(logResult);
   }
}
