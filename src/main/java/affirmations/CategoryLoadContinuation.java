/*
 * Carries a suspended InfluencerContentManager.loadContent call's pack, last result and resume
 * label between suspensions.
 */
package affirmations;

public final class CategoryLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AssetPackType pack;
   public Object result;
   public int resumeState;
   public final InfluencerContentManager loader;

   public CategoryLoadContinuation(InfluencerContentManager loader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit flags a resumption, and loadContent gets null because the pack is
      // held in this object.
      this.resumeState |= Integer.MIN_VALUE;
      return this.loader.loadContent((AssetPackType)null, this);
   }
}
