/*
 * Resume frame for BundledContentRepository.loadVoiceNoteMetadata, holding the repository, the
 * delivered result and the step label.
 */
package app.content3;

public final class AffirmationPurgeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final BundledContentRepository repository;
   public Object result;
   public int label;

   public AffirmationPurgeContinuation(BundledContentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit flags this call as a resumption, while the low bits keep the step the
      // method stopped at.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadVoiceNoteMetadata(this);
   }
}
