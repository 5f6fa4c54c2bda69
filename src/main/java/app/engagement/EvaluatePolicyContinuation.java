/*
 * Suspend state for EngagementStateLoader.computeState: eight reference slots L$0 to L$7 (two
 * typed as Enum), three booleans Z$0 to Z$2, longs J$0 and J$1, and int I$0. invokeSuspend saves
 * the result, sets label's sign bit and re-enters computeState with null, false and null.
 */
package app.engagement;

public final class EvaluatePolicyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object L$6;
   public Object L$7;
   public boolean Z$0;
   public Enum L$0;
   public Enum L$1;
   public Object L$2;
   public Object L$3;
   public boolean Z$1;
   public boolean Z$2;
   public long J$0;
   public long J$1;
   public int I$0;
   public Object L$4;
   public Object result;
   public Object L$5;
   public int label;
   public final EngagementStateLoader this$0;

   public EvaluatePolicyContinuation(EngagementStateLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.computeState(null, false, null, this);
   }
}
