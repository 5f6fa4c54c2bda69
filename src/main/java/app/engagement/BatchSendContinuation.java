/*
 * Suspend state for RetentionComputeDaemon.buildWeeklyDigest: an EngagementContext in L$0 and a
 * List in L$1. invokeSuspend saves the result, sets label's sign bit and re-enters
 * buildWeeklyDigest with 0 and null.
 */
package app.engagement;

import java.util.List;

public final class BatchSendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EngagementContext L$0;
   public List L$1;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public BatchSendContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.buildWeeklyDigest(0, null, this);
   }
}
