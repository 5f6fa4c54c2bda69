/*
 * Suspend state for RetentionComputeDaemon.runEngagementPass: a ComputePriority in L$0, three
 * Objects in L$1 to L$3, a long in J$0 and an int in I$0. invokeSuspend saves the result, sets
 * label's sign bit and re-enters with null.
 */
package app.engagement;

public final class DeliverContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public ComputePriority L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public long J$0;
   public int I$0;
   public final RetentionComputeDaemon this$0;

   public DeliverContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.runEngagementPass(null, this);
   }
}
