/*
 * Suspend state for RetentionComputeDaemon.buildEducationTip: an EducationTip in L$0 and an Object
 * in L$1. invokeSuspend records the result, sets label's sign bit and calls buildEducationTip
 * again with this object.
 */
package app.engagement;

import app.retention.EducationTip;

public final class FilterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EducationTip L$0;
   public Object L$1;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public FilterContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.buildEducationTip(this);
   }
}
