/*
 * Suspend state for NuggetCache.readString: its String argument in L$0. invokeSuspend saves the
 * result, sets label's sign bit and re-enters readString with null, relying on the saved String.
 */
package app.audiocache;

public final class ReadStringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String L$0;
   public Object result;
   public int label;
   public final NuggetCache this$0;

   public ReadStringContinuation(NuggetCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.readString(null, this);
   }
}
