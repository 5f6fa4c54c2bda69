/*
 * Holds an int in I$0, an Object in L$0 and a List in L$1 for
 * RetentionComputeDaemon.collectCandidates. On resume the result is stored, label's sign bit set,
 * and collectCandidates called with 0 and null.
 */
package app.engagement;

import java.util.List;

public final class EvaluateRulesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int I$0;
   public Object L$0;
   public List L$1;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public EvaluateRulesContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collectCandidates(0, null, this);
   }
}
