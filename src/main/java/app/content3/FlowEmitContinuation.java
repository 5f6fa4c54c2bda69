/*
 * Resume frame for SwitchingFlowCollector.emit; on resume it stores the delivered value, flags the
 * label and re-enters emit with a null value and itself.
 */
package app.content3;

import affirmations.SwitchingFlowCollector;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final SwitchingFlowCollector flow;
   public Object result;
   public int label;

   public FlowEmitContinuation(SwitchingFlowCollector flow, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption without touching the step bits.
      this.label |= Integer.MIN_VALUE;
      return this.flow.emit(null, this);
   }
}
