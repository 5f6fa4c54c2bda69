/*
 * Continuation that, when resumed, saves the result in its field and ORs Integer.MIN_VALUE into
 * label. It then calls the held collector's emit with null and itself.
 */
package app.config;

import affirmations.SwitchingFlowCollector;

public final class EmitMapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final SwitchingFlowCollector collector;

  public EmitMapContinuation(SwitchingFlowCollector collector, kotlin.coroutines.Continuation continuation) {
    super(continuation);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
