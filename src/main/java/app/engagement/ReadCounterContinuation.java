package app.engagement;

public final class ReadCounterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int I$0;
   public long J$0;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public ReadCounterContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; collectRecordingReminder gets 0 and restores its int and long
      // from I$0 and J$0.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collectRecordingReminder(0, this);
   }
}
