package app.engagement;

public final class SaveSnapshotContinuation extends O7.c_2 {
   public Object result;
   public int label;
   public final EngagementInAppGate this$0;

   public SaveSnapshotContinuation(EngagementInAppGate gate, O7.c_2 completion) {
      super(completion);
      this.this$0 = gate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; refreshForegroundContext keeps no locals across suspension
      // beyond the label.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.refreshForegroundContext(this);
   }
}
