/*
 * Resume frame for LedgerRepository.saveAffirmations, with an iterator field alongside the result
 * and the label; on resume it calls saveAffirmations with null and itself.
 */
package app.ledger.repository;

import java.util.Iterator;

public final class IteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Iterator iterator;
   public Object result;
   public int label;
   public final LedgerRepository repository;

   public IteratorContinuation(LedgerRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption; the low bits keep the step reached.
      this.label |= Integer.MIN_VALUE;
      return this.repository.saveAffirmations(null, this);
   }
}
