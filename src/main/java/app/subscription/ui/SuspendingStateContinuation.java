/*
 * Resumption frame for PurchaseViewModel.fetchAccountNames. It keeps the resumed result, the state
 * label and a SuccessResult between suspensions. invokeSuspend re-enters fetchAccountNames,
 * passing itself so that method can read result and label.
 */
package app.subscription.ui;

import app.billing2.SuccessResult;
import app.coroutines.ContextualContinuation;

public final class SuspendingStateContinuation extends ContextualContinuation{

  public Object result;

  public int label;

  public SuccessResult client;

  public final PurchaseViewModel owner;

  public SuspendingStateContinuation(PurchaseViewModel purchaseViewModel, ContextualContinuation contextualContinuation){
    super(contextualContinuation);
    this.owner= purchaseViewModel;
  }

  @Override
  public Object invokeSuspend(Object obj){
    this.result= obj;
    // Sign bit marks the call as a resumption.
    this.label|= Integer.MIN_VALUE;
    return this.owner.fetchAccountNames(this);
  }
}
