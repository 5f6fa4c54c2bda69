/*
 * Packs the arguments of one of four composable calls into a Function2 that is invoked with a
 * Composer and an int. Each constructor fixes kind at 0 to 3 and fills the shared label, flag and
 * two Object slots. invoke switches on kind, casts the slots back to the types that constructor
 * took, and forwards them. Slot use differs per constructor, so each case must read arg1 and arg2
 * the way its constructor filled them.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.preferences.ui.MyContentScreenKt;
import app.subscription.ui.CancelSubscriptionFlowKt;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dalsatro.app.preferences.MyContentViewModel;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;

import kotlin.Unit;

public final class ComposableAdapter implements Function2 {
   public final int kind;
   public final String label;
   public final Object arg1;
   public final boolean flag1;
   public final boolean flag2;
   public final Object arg2;
   public final int changedFlags;

   /**
    * Kind 2: arg1 holds the list state and arg2 the view model.
    */
   public ComposableAdapter(String label, LazyListState listState, boolean flag1, boolean flag2, MyContentViewModel model, int changedFlags) {
      this.kind = 2;
      this.label = label;
      this.arg1 = listState;
      this.flag1 = flag1;
      this.flag2 = flag2;
      this.arg2 = model;
      this.changedFlags = changedFlags;
   }

   /**
    * Kind 3: arg2 holds the processing state and arg1 the click handler.
    */
   public ComposableAdapter(String label, PrimaryButtonProcessingState state, boolean flag1, boolean flag2, Function0 onClick, int changedFlags) {
      this.kind = 3;
      this.label = label;
      this.arg2 = state;
      this.flag1 = flag1;
      this.flag2 = flag2;
      this.arg1 = onClick;
      this.changedFlags = changedFlags;
   }

   public ComposableAdapter(String label, boolean flag1, boolean flag2, Function0 onClick, Modifier modifier, int changedFlags) {
      this.kind = 0;
      this.label = label;
      this.flag1 = flag1;
      this.flag2 = flag2;
      this.arg1 = onClick;
      this.arg2 = modifier;
      this.changedFlags = changedFlags;
   }

   /**
    * Kind 1 takes the flag before the label; arg1 and arg2 hold the first and second callbacks.
    */
   public ComposableAdapter(boolean flag1, String label, boolean flag2, Function0 onFirst, Function0 onSecond, int changedFlags) {
      this.kind = 1;
      this.flag1 = flag1;
      this.label = label;
      this.flag2 = flag2;
      this.arg1 = onFirst;
      this.arg2 = onSecond;
      this.changedFlags = changedFlags;
   }

   @Override
   public Object invoke(Object param1, Object param2) {
      Composer composer = (Composer) param1;
      // param2 must be an Integer. The cast runs before the switch, so a wrong type fails for
      // every kind.
      int param2Int = ((Integer) param2).intValue();
      // Bit 0 is set before the Compose runtime adjusts the flags, so stored flags 6 become 7
      // first.
      int newComposableFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      switch (this.kind) {
         case 0: {
            ShareMyVoiceComponentsKt.formatChip(this.label, this.flag1, this.flag2, (Function0) this.arg1, (Modifier) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 1: {
            CancelSubscriptionFlowKt.pauseOfferStep(this.flag1, this.label, this.flag2, (Function0) this.arg1, (Function0) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 2: {
            MyContentScreenKt.PersistBrowseGridScroll(this.label, (LazyListState) this.arg1, this.flag1, this.flag2, (MyContentViewModel) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         // Reached by kind 3, the only value the four constructors leave. It forwards the raw
         // changedFlags and the incoming int instead of the adjusted flags, and returns the
         // callee's own result.
         default: {
            return PrimaryButtonNewKt.j(this.label, (PrimaryButtonProcessingState) this.arg2, this.flag1, this.flag2, (Function0) this.arg1, this.changedFlags, composer, param2Int);
         }
      }
   }
}
