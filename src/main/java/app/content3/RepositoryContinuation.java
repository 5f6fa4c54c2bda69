package app.content3;

public final class RepositoryContinuation extends O7.c_2 {
   public final BundledContentRepository repository;
   public Object result;
   public int label;

   public RepositoryContinuation(BundledContentRepository repository, O7.c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Unlike the sibling continuations, this one does not return the outcome of
      // fetchAssetMetadata as it is; see the wrapping below.
      Object outcome = this.repository.fetchAssetMetadata(null, this);
      // A finished call is handed back wrapped; a suspension marker passes through unchanged.
      return outcome == N7.a_2.COROUTINE_SUSPENDED ? outcome : new I7.m(outcome);
   }
}
