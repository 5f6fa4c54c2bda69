/*
 * Resume frame for LedgerRepository.recordExposure, with a session key field; resuming calls
 * recordExposure with three nulls, a zero long and itself.
 */
package app.ledger.repository;

public final class RecordSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public String sessionKey;
   public int label;
   public final LedgerRepository repository;

   public RecordSessionContinuation(LedgerRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption while the low bits keep the step.
      this.label |= Integer.MIN_VALUE;
      return this.repository.recordExposure(null, null, null, 0L, this);
   }
}
