/*
 * Restarts either the subscription hub screen or a Link content call with the values captured at
 * the original call site. Each constructor fixes the index and fills the slots, and invoke casts
 * the slots back according to that index. An instance therefore only works with the branch its
 * constructor chose.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel;
import com.stripe.android.link.ui.LinkContentKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.navigation.NavHostController;
import kotlin.jvm.functions.Function1;

/**
 * Recompose lambda for the subscription hub screen (index 0) and the Link content (index 1).
 */
public final class SubscriptionContentDispatcher implements Function2{
  /**
   * Set to 0 by the hub constructor and to 1 by the NavHostController constructor; invoke treats
   * every value except 1 as the hub case.
   */
  public final int index_;

  public final Object first_;

  public final Function0 second_;

  public final Function0 third_;

  /**
   * Typed AnyFunction so these slots can hold Function0 for index 0 and Function1 for
   * index 1. invoke casts them per index.
   */
  public final Function fourth_;

  public final Function fifth_;

  public final Function sixth_;

  public final Object seventh_;

  public final Function0 retryAccess;

  public final Function0 vmAccess1;

  public final Function0 vmAccess2;

  public final int flags_;

  public SubscriptionContentDispatcher(NavHostController first, Function0 second, Function0 third, Function1 fourth, Function1 fifth, Function1 sixth, Function1 seventh, Function0 retryAccess, Function0 vmAccess1, Function0 vmAccess2, int flags){
    this.index_= 1;
    this.first_= first;
    this.second_= second;
    this.third_= third;
    this.fourth_= fourth;
    this.fifth_= fifth;
    this.sixth_= sixth;
    this.seventh_= seventh;
    this.retryAccess= retryAccess;
    this.vmAccess1= vmAccess1;
    this.vmAccess2= vmAccess2;
    this.flags_= flags;
  }

  /**
   * Parameter order matches the argument order of subscriptionHubScreen exactly, so first_ becomes
   * the sixth argument there and seventh_ the view model.
   */
  public SubscriptionContentDispatcher(Function0 second, Function0 third, Function0 retryAccess, Function0 vmAccess1, Function0 vmAccess2, Function0 first, Function0 fourth, Function0 fifth, Function0 sixth, SubscriptionHubViewModel seventh, int flags){
    this.index_= 0;
    this.second_= second;
    this.third_= third;
    this.retryAccess= retryAccess;
    this.vmAccess1= vmAccess1;
    this.vmAccess2= vmAccess2;
    this.first_= first;
    this.fourth_= fourth;
    this.fifth_= fifth;
    this.sixth_= sixth;
    this.seventh_= seventh;
    this.flags_= flags;
  }

  @Override
  public Object invoke(Object p1, Object p2){
    Object ret;
    int index= this.index_;
    final Composer composer= (Composer)p1;
    switch(index){
      default:
        ((Integer)p2).intValue();
        // The runtime's changed value is unboxed and dropped. The stored flags, with the low bit
        // set, are adapted instead, and the branch returns Unit.
        final int updateChangedFlags= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        SubscriptionHubScreenKt.subscriptionHubScreen(this.second_, this.third_, this.retryAccess, this.vmAccess1, this.vmAccess2, (Function0)this.first_, (Function0)this.fourth_, (Function0)this.fifth_, (Function0)this.sixth_, (SubscriptionHubViewModel)this.seventh_, composer, updateChangedFlags);
        ret= Unit.INSTANCE;
        break;
      case 1:
        // Passes the stored flags and the runtime value untouched and returns the callee's result;
        // a non-Integer p2 throws here.
        ret= LinkContentKt.e((NavHostController)this.first_, this.second_, this.third_, (Function1)this.fourth_, (Function1)this.fifth_, (Function1)this.sixth_, (Function1)this.seventh_, retryAccess, vmAccess1, vmAccess2, this.flags_, composer, ((Integer)p2).intValue());
        break;
    }
    return ret;
  }
}
