/*
 * Keeps NuggetCache.hasContent's String in L$0 and its Mutex in L$1 across a suspension.
 * invokeSuspend records the result, sets label's sign bit and calls hasContent again, passing null
 * for the String.
 */
package app.audiocache;

public final class ExtractPackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String L$0;
   public kotlinx.coroutines.sync.Mutex L$1;
   public Object result;
   public int label;
   public final NuggetCache this$0;

   public ExtractPackContinuation(NuggetCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.hasContent(null, this);
   }
}
