/*
 * Resume state for EngagementInAppGate.refreshForegroundContext, holding only label and result.
 * invokeSuspend stores the result, sets label's sign bit and calls refreshForegroundContext again
 * with this object.
 */
package app.engagement;

public final class SaveSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final EngagementInAppGate this$0;

   public SaveSnapshotContinuation(EngagementInAppGate gate, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = gate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.refreshForegroundContext(this);
   }
}
