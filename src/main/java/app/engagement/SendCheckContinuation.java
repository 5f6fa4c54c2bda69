/*
 * Keeps a long in J$0 for RetentionComputeDaemon.armDeadlineAlarm. invokeSuspend records the
 * result, sets the sign bit of label and re-enters armDeadlineAlarm with this object.
 */
package app.engagement;

public final class SendCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long J$0;
   public Object result;
   public int label;
   public final RetentionComputeDaemon this$0;

   public SendCheckContinuation(RetentionComputeDaemon daemon, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = daemon;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.armDeadlineAlarm(this);
   }
}
