/*
 * Resume state for ReviewPromptManager.recordShown: a ReviewPromptManager in L$0 and an int in
 * I$0. invokeSuspend stores the result, sets label's sign bit and re-enters recordShown with this
 * object.
 */
package app.engagement;

public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public ReviewPromptManager L$0;
   public int I$0;
   public Object result;
   public int label;
   public final ReviewPromptManager this$0;

   public FlushContinuation(ReviewPromptManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.recordShown(this);
   }
}
