package app.billing;

import app.scope.ScopeHandle;

/**
 * Holds holder.resume's locals between suspensions. result and label are set before each re-entry.
 */
public final class RunwayContinuation extends O7.c_2 {
  public ScopeHandle flow;
  public Object result;
  public int label;
  public final ComposableHolder holder;

  public RunwayContinuation(ComposableHolder holder, O7.c_2 completion) {
    super(completion);
    this.holder = holder;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return holder.resume(this);
  }
}
