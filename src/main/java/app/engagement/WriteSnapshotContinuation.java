/*
 * Suspend state for RetentionComputeDaemon.buildWinback: an EngagementContext in L$0.
 * invokeSuspend saves the result, sets label's sign bit and re-enters buildWinback with a null
 * argument.
 */
package app.engagement;

public final class WriteSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EngagementContext L$0;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public WriteSnapshotContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.buildWinback(null, this);
   }
}
