/*
 * Keeps NuggetCache.getEntryDir's String in L$0 while it is suspended; on resume the result is
 * stored, label's sign bit set, and getEntryDir re-entered with a null String.
 */
package app.audiocache;

public final class ResolvePackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String L$0;
   public Object result;
   public int label;
   public final NuggetCache this$0;

   public ResolvePackContinuation(NuggetCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getEntryDir(null, this);
   }
}
