/*
 * Resume state for EngagementStateLoader.loadForegroundState, which saves no locals here.
 * invokeSuspend stores the result, sets label's sign bit and calls loadForegroundState again with
 * false and null.
 */
package app.engagement;

public final class ResetCountsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final EngagementStateLoader this$0;

   public ResetCountsContinuation(EngagementStateLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadForegroundState(false, null, this);
   }
}
