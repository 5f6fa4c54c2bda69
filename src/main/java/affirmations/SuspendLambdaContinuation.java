/*
 * Holds resume state for MetadataCache.getMetadata: the received result, a saved Mutex, a saved
 * AssetPackType and label.
 */
package affirmations;

import app.coroutines.ContextualContinuation;

import kotlinx.coroutines.sync.Mutex;

public final class SuspendLambdaContinuation extends ContextualContinuation {
   public Mutex savedLocal;
   public Object result;
   public int label;
   public AssetPackType savedState;
   public final MetadataCache owner;

   public SuspendLambdaContinuation(MetadataCache owner, ContextualContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Stores the result, sets label's sign bit, then re-enters getMetadata with a null pack type
    * and this object.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getMetadata((AssetPackType)null, this);
   }
}
