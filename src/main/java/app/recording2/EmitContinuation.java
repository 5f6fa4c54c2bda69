/*
 * Stores the suspension state of SwitchingFlowCollector.emit and re-enters emit on resume, passing
 * null as the value and itself as the continuation.
 */
package app.recording2;

import affirmations.SwitchingFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public final SwitchingFlowCollector collector;

   public EmitContinuation(SwitchingFlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks a resumed call in the sign bit.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
