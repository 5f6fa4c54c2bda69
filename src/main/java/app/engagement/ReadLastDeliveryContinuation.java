/*
 * Keeps a long in J$0 for EngagementStateLoader.loadCacheSnapshot. On resume the result is stored,
 * label's sign bit set, and loadCacheSnapshot called again with 0L and this object.
 */
package app.engagement;

public final class ReadLastDeliveryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long J$0;
   public Object result;
   public int label;
   public final EngagementStateLoader this$0;

   public ReadLastDeliveryContinuation(EngagementStateLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadCacheSnapshot(0L, this);
   }
}
