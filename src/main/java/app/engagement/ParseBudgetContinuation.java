/*
 * Suspend state for RetentionComputeDaemon.buildInstallMilestone, which keeps nothing here but
 * label and result. invokeSuspend stores the result, sets label's sign bit and calls
 * buildInstallMilestone again with a null argument.
 */
package app.engagement;

import org.json.JSONException;

public final class ParseBudgetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public ParseBudgetContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.buildInstallMilestone(null, this);
   }
}
