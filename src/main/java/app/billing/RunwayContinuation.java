/*
 * Continuation for ComposableHolder.resume with a ScopeHandle field; resuming stores the value and
 * calls holder.resume(this).
 */
package app.billing;

import app.scope.ScopeHandle;

public final class RunwayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public ScopeHandle flow;
  public Object result;
  public int label;
  public final ComposableHolder holder;

  public RunwayContinuation(ComposableHolder holder, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.holder = holder;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets bit 31 of label by OR, keeping the lower bits.
    label |= 0x80000000;
    return holder.resume(this);
  }
}
