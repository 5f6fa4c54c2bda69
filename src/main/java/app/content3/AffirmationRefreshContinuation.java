/*
 * Resume frame for BundledContentRepository.loadPodcastMetadata; it keeps the repository, the
 * value delivered on resume and the step label.
 */
package app.content3;

public final class AffirmationRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final BundledContentRepository repository;
   public Object result;
   public int label;

   public AffirmationRefreshContinuation(BundledContentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption and the low bits keep the step, so loadPodcastMetadata
      // continues where it suspended.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadPodcastMetadata(this);
   }
}
