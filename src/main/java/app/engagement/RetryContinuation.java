/*
 * Suspend state for ReviewPromptManager.shouldRequest: an Object in L$0, four ints in I$0 to I$3
 * and three longs in J$0 to J$2. invokeSuspend saves the result, sets label's sign bit and
 * re-enters shouldRequest.
 */
package app.engagement;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long J$0;
   public Object L$0;
   public Object result;
   public int I$0;
   public int I$1;
   public int I$2;
   public int I$3;
   public int label;
   public long J$1;
   public long J$2;
   public final ReviewPromptManager this$0;

   public RetryContinuation(ReviewPromptManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.shouldRequest(this);
   }
}
