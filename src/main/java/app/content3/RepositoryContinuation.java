/*
 * Resume frame for BundledContentRepository.fetchAssetMetadata. Unlike the other repository
 * frames, it wraps the call's result with ResultBoxes.box unless the call suspended again.
 */
package app.content3;

public final class RepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final BundledContentRepository repository;
   public Object result;
   public int label;

   public RepositoryContinuation(BundledContentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption, and the low bits still hold the step reached before
      // suspending.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.repository.fetchAssetMetadata(null, this);
      // A finished call is handed back wrapped; a suspension marker passes through unchanged.
      return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : app.coroutines.ResultBoxes.box(outcome);
   }
}
