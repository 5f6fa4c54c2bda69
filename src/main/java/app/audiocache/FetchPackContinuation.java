/*
 * Suspend state for NuggetCache.getStats, which takes no argument besides this object: one Mutex
 * in L$0. On resume the result is stored, label's sign bit set, and getStats re-entered.
 */
package app.audiocache;

public final class FetchPackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public kotlinx.coroutines.sync.Mutex L$0;
   public Object result;
   public int label;
   public final NuggetCache this$0;

   public FetchPackContinuation(NuggetCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getStats(this);
   }
}
