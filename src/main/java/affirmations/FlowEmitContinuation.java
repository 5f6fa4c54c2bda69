/*
 * Keeps the last result and resume label of a suspended SwitchingFlowCollector.emit call between
 * suspensions.
 */
package affirmations;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final SwitchingFlowCollector collector;

   public FlowEmitContinuation(SwitchingFlowCollector collector, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The sign bit marks a resumption, and emit is entered again with a null value and this
      // saved state.
      return this.collector.emit(null, this);
   }
}
