/*
 * Resume frame for LedgerRepository.getCountInRange, with page index, page size and session key
 * fields beside the result and the label; resuming calls getCountInRange with null, zero, zero and
 * itself.
 */
package app.ledger.repository;

public final class PageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int pageIndex;
   public int pageSize;
   public Object result;
   public String sessionKey;
   public int label;
   public final LedgerRepository repository;

   public PageContinuation(LedgerRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption, and the low bits keep the step.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getCountInRange(null, 0, 0, this);
   }
}
