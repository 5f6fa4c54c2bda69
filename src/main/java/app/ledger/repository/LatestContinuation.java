/*
 * Resume frame for LedgerRepository.getExposuresForSession, which it re-enters with null and
 * itself after saving the delivered value.
 */
package app.ledger.repository;

public final class LatestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final LedgerRepository repository;

   public LatestContinuation(LedgerRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption without altering the step bits.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getExposuresForSession(null, this);
   }
}
