/*
 * Suspend state for GiftOfferManager.shouldOffer: one int in I$0. invokeSuspend records the
 * result, sets the sign bit of label and re-enters shouldOffer with this object.
 */
package app.engagement;

public final class ReadSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int I$0;
   public Object result;
   public int label;
   public final GiftOfferManager this$0;

   public ReadSnapshotContinuation(GiftOfferManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.shouldOffer(this);
   }
}
