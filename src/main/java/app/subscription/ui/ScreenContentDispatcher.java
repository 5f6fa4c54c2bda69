/*
 * Restarts one of five composable calls from values captured at the original call, with the index
 * choosing the target. Index 0 calls the paywall tier content, 1 the journey history screen, 2 a
 * call into PaymentSheetScreenKt, 3 the landing page audio, and 4 the assembling content. Each
 * instance keeps seven untyped slots and a flags word. The constructors for indexes 1, 3 and 4
 * fill the slots from typed parameters, while the generic constructor takes the index as an
 * argument and is the only way to reach 0 and 2. invoke casts the slots back to the types each
 * target needs.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.paymentsheet.model.MandateText;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.state.WalletsProcessingState;
import com.stripe.android.paymentsheet.state.WalletsState;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.billing.SubscriptionTier;
import app.progress.ui.CompletionFilter;
import app.progress.ui.JourneyHistoryScreenKt;
import app.ui2.LandingPageAudioComponents;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import app.ui.model.DynamicPlayerUiState;
import app.journey.ui2.ControlPanelState;
import app.pipeline.SessionSettings;
import app.journey.ui.AssemblingContentKt;
import kotlin.jvm.functions.Function1;

/**
 * Recompose lambda shared by several screen composables; the index selects which one is called.
 */
public final class ScreenContentDispatcher implements Function2{
  /**
   * Set to 1, 3 or 4 by the typed constructors and to any value by the generic one; values other
   * than 0 to 3 reach the AssemblingContent branch.
   */
  public final int index_;

  public final Object first_;

  public final Object second_;

  public final Object third_;

  public final Object fourth_;

  public final Object fifth_;

  public final Object sixth_;

  public final Object seventh_;

  public final int flags_;

  public ScreenContentDispatcher(CompletionFilter filter, String searchQuery, List pagedItems, Function1 onFilterChange, Function1 onSearchChange, Function0 onBack, Modifier modifier, int flags){
    this.index_= 1;
    this.first_= filter;
    this.second_= searchQuery;
    this.third_= pagedItems;
    this.fourth_= onFilterChange;
    this.fifth_= onSearchChange;
    this.sixth_= onBack;
    this.seventh_= modifier;
    this.flags_= flags;
  }

  /**
   * Slots are assigned by name, not position: the caller must pass values in the order second,
   * first, fourth, third, then fifth to seventh, matching how invoke reads them for the chosen
   * index. For index 0, that means second, first and fourth hold the three Strings that
   * PaywallTierContent takes first.
   */
  public ScreenContentDispatcher(Object second, Object first, Object fourth, Object third, Object fifth, Object sixth, Object seventh, int flags, int index){
    this.index_= index;
    this.second_= second;
    this.first_= first;
    this.fourth_= fourth;
    this.third_= third;
    this.fifth_= fifth;
    this.sixth_= sixth;
    this.seventh_= seventh;
    this.flags_= flags;
  }

  /**
   * onFileBugReport goes to sixth_ and onStripeFeedback to fifth_, the reverse of their parameter
   * order. Case 3 reads them back from the same slots, so landingPageAudio still receives them in
   * constructor order.
   */
  public ScreenContentDispatcher(MutableStateFlow obj, StateFlow vmAccess0, StateFlow emailAccess, StateFlow moreOptionsFlow, Function0 onFileBugReport, Function0 onStripeFeedback, Function0 onRetry, int flags){
    this.index_= 3;
    this.second_= obj;
    this.first_= vmAccess0;
    this.fourth_= emailAccess;
    this.third_= moreOptionsFlow;
    this.sixth_= onFileBugReport;
    this.fifth_= onStripeFeedback;
    this.seventh_= onRetry;
    this.flags_= flags;
  }

  /**
   * modifier is stored in seventh_ and onControlChange in third_; the default branch of invoke
   * undoes this mapping when calling AssemblingContent, so the arguments arrive in constructor
   * order.
   */
  public ScreenContentDispatcher(DynamicPlayerUiState playerState, Function1 onAction, Modifier modifier, ControlPanelState controlPanelState, Function1 onControlChange, Function1 onDismiss, SessionSettings sessionSettings, int flags){
    this.index_= 4;
    this.second_= playerState;
    this.first_= onAction;
    this.seventh_= modifier;
    this.fourth_= controlPanelState;
    this.third_= onControlChange;
    this.fifth_= onDismiss;
    this.sixth_= sessionSettings;
    this.flags_= flags;
  }

  @Override
  public Object invoke(Object first, Object changed){
    Object ret;
    int index= this.index_;
    final Composer composer= (Composer)first;
    // Unboxed once for every branch, so a null or non-Integer second argument fails before any
    // target runs; only case 2 uses the value.
    final int changed2= ((Integer)changed).intValue();
    switch(index){
      case 3:
        final MutableStateFlow obj= (MutableStateFlow)this.second_;
        final StateFlow vmAccess0= (StateFlow)this.first_;
        final StateFlow emailAccess= (StateFlow)this.fourth_;
        final StateFlow moreOptionsFlow= (StateFlow)this.third_;
        final Function0 onFileBugReport= (Function0)this.sixth_;
        final Function0 onStripeFeedback= (Function0)this.fifth_;
        final Function0 onRetry= (Function0)this.seventh_;
        // Cases 3, 1, 0 and default set the low bit of the stored flags before updateChangedFlags
        // and return Unit.
        final int updateChangedFlags= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        LandingPageAudioComponents.landingPageAudio(obj, vmAccess0, emailAccess, moreOptionsFlow, onFileBugReport, onStripeFeedback, onRetry, composer, updateChangedFlags);
        ret= Unit.INSTANCE;
        break;
      case 1:
        final int updateChangedFlags1= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        final CompletionFilter filter= (CompletionFilter)this.first_;
        final String searchQuery= (String)this.second_;
        final List pagedItems= (List)this.third_;
        final Function1 onFilterChange= (Function1)this.fourth_;
        final Function1 onSearchChange= (Function1)this.fifth_;
        final Function0 onBack= (Function0)this.sixth_;
        final Modifier modifier2= (Modifier)this.seventh_;
        JourneyHistoryScreenKt.JourneyHistoryScreen(filter, searchQuery, pagedItems, onFilterChange, onSearchChange, onBack, modifier2, composer, updateChangedFlags1);
        ret= Unit.INSTANCE;
        break;
      case 2:
        final MandateText mandateText= (MandateText)this.seventh_;
        final int flags= this.flags_;
        // Case 2 forwards the stored flags and the runtime value unchanged and returns the
        // callee's result.
        ret= PaymentSheetScreenKt.n((BaseSheetViewModel)this.second_, (ResolvableString)this.first_, (WalletsState)this.fourth_, (WalletsProcessingState)this.third_, (ResolvableString)this.fifth_, (PaymentSheetScreen)this.sixth_, mandateText, flags, composer, changed2);
        break;
      case 0:
        final int updateChangedFlags2= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        final List durationBuckets= (List)this.third_;
        final SubscriptionTier minimumTier= (SubscriptionTier)this.fifth_;
        final Function0 onRetry2= (Function0)this.sixth_;
        final Modifier modifier3= (Modifier)this.seventh_;
        PaywallScreenKt.PaywallTierContent((String)this.second_, (String)this.first_, (String)this.fourth_, durationBuckets, minimumTier, onRetry2, modifier3, composer, updateChangedFlags2);
        ret= Unit.INSTANCE;
        break;
      default:
        final int updateChangedFlags3= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        final Function1 onDismiss= (Function1)this.fifth_;
        final SessionSettings sessionSettings= (SessionSettings)this.sixth_;
        AssemblingContentKt.AssemblingContent((DynamicPlayerUiState)this.second_, (Function1)this.first_, (Modifier)this.seventh_, (ControlPanelState)this.fourth_, (Function1)this.third_, onDismiss, sessionSettings, composer, updateChangedFlags3);
        ret= Unit.INSTANCE;
        break;
    }
    return ret;
  }
}
