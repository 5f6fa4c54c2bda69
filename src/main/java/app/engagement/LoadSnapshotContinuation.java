package app.engagement;

public final class LoadSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public LoadSnapshotContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; detectMissedChallengeDays keeps no locals across suspension beyond
      // the label.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.detectMissedChallengeDays(this);
   }
}
