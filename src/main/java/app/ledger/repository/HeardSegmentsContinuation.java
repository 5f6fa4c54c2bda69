/*
 * Resume frame for MultiTypeAdapter.loadHeardSegments; the field is named repository but holds
 * that adapter, which is re-entered with null and this frame.
 */
package app.ledger.repository;

import bundle.MultiTypeAdapter;

public final class HeardSegmentsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final MultiTypeAdapter repository;

   public HeardSegmentsContinuation(MultiTypeAdapter repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption, and the step bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadHeardSegments(null, this);
   }
}
