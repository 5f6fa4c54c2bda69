/*
 * Suspend state for GiftOfferManager.mintGift, keeping a LoyaltyGiftResult in L$0. invokeSuspend
 * stores the incoming result, sets label's sign bit and calls mintGift again with this object.
 */
package app.engagement;

import app.billing2.LoyaltyGiftResult;

public final class SurfaceMapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public LoyaltyGiftResult L$0;
   public Object result;
   public int label;
   public final GiftOfferManager this$0;

   public SurfaceMapContinuation(GiftOfferManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.mintGift(this);
   }
}
