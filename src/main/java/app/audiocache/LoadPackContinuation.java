/*
 * Suspend state for NuggetCache.computeAge: a single long in J$0. invokeSuspend stores the
 * incoming result, sets the sign bit of label and calls computeAge again with this object.
 */
package app.audiocache;

public final class LoadPackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long J$0;
   public Object result;
   public int label;
   public final NuggetCache this$0;

   public LoadPackContinuation(NuggetCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.computeAge(this);
   }
}
