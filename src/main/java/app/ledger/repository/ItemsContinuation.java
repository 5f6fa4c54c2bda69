package app.ledger.repository;

import java.util.List;

public final class ItemsContinuation extends O7.c_2 {
   public List items;
   public Object result;
   public int label;
   public final LedgerRepository repository;

   public ItemsContinuation(LedgerRepository repository, O7.c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // items is not written here; result and label's sign bit are set before loadItems re-enters.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadItems(null, this);
   }
}
