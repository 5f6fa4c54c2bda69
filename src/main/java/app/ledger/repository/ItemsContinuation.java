/*
 * Resume frame for LedgerRepository.getSessionCount, holding the repository, the result, the step
 * label and an items list; invokeSuspend re-enters getSessionCount with null and itself.
 */
package app.ledger.repository;

import java.util.List;

public final class ItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public List items;
   public Object result;
   public int label;
   public final LedgerRepository repository;

   public ItemsContinuation(LedgerRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption, keeping the step bits intact.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getSessionCount(null, this);
   }
}
