package app.ledger.repository;

public final class RecordContinuation extends O7.c_2 {
   public Object result;
   public int label;
   public final LedgerRepository repository;

   public RecordContinuation(LedgerRepository repository, O7.c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Result and label's sign bit are set before loadRecord is re-entered with this object as
      // continuation.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadRecord(null, this);
   }
}
