/*
 * Keeps a suspended MultiFlowCollector.emit call's result and resume label between suspensions.
 */
package app.backgroundmusic;

import app.flow.MultiFlowCollector;

public final class LicenseEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final MultiFlowCollector collector;

   public LicenseEmitContinuation(MultiFlowCollector collector, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // With the sign bit set the call counts as resumed; emit is passed null for the value and
      // this object for its saved state.
      return this.collector.emit(null, this);
   }
}
