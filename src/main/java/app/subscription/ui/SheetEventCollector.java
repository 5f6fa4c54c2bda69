/*
 * Turns each emitted event into a call on one of seven callbacks. The concrete PremiumManager
 * subtype selects the callback, and a RetentionNavigate event is further split by its
 * CancelReason. emit runs the callback synchronously and returns Unit without suspending.
 */
package app.subscription.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.error.InvalidMessageException;
import kotlinx.coroutines.flow.FlowCollector;

public final class SheetEventCollector implements FlowCollector{
  public final Function0 onSheetClosed;

  public final Function0 onSheetOpened;

  public final Function0 onPaymentStarted;

  public final Function0 onNotUsing;

  public final Function0 onNoDifference;

  public final Function0 onTechnical;

  public final Function0 onOther;

  public SheetEventCollector(Function0 onSheetClosed, Function0 onSheetOpened, Function0 onPaymentStarted, Function0 onNotUsing, Function0 onNoDifference, Function0 onTechnical, Function0 onOther){
    this.onSheetClosed= onSheetClosed;
    this.onSheetOpened= onSheetOpened;
    this.onPaymentStarted= onPaymentStarted;
    this.onNotUsing= onNotUsing;
    this.onNoDifference= onNoDifference;
    this.onTechnical= onTechnical;
    this.onOther= onOther;
  }

  @Override
  public Object emit(Object value, Continuation continuation){
    // The cast throws ClassCastException for any value that is not a PremiumManager. A null value
    // passes the cast, fails every instanceof test and reaches the final throw.
    PremiumManager premiumManager= (PremiumManager)value;
    if(premiumManager instanceof AutoplayState){
      this.onSheetClosed.invoke();
    }else if(premiumManager instanceof AppStrings){
      this.onSheetOpened.invoke();
    }else if(premiumManager instanceof BackupRestoreContent){
      this.onPaymentStarted.invoke();
    }else if(premiumManager instanceof RetentionNavigate){
      CancelReason reason= ((RetentionNavigate)premiumManager).reason;
      // A null reason makes this switch throw NullPointerException. TOO_EXPENSIVE is accepted
      // silently, and a constant not listed here throws InvalidMessageException.
      switch(reason){
        case NOT_USING:
          this.onNotUsing.invoke();
          break;
        case NO_DIFFERENCE:
          this.onNoDifference.invoke();
          break;
        case TECHNICAL:
          this.onTechnical.invoke();
          break;
        case OTHER:
          this.onOther.invoke();
          break;
        case TOO_EXPENSIVE:
          // No callback for this reason.
          break;
        default:
          throw new InvalidMessageException();
      }
    }else{
      throw new InvalidMessageException();
    }
    return Unit.INSTANCE;
  }
}
