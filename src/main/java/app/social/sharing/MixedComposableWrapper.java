/*
 * Wraps one of sixteen composable calls as a Function2 that is invoked with a Composer and an int.
 * Each instance keeps a kind, one boolean and two Object slots. invoke switches on kind, casts the
 * slots to the callee's parameter types and forwards them. Kinds 0 to 7 and the default pass
 * adjusted flags and return Unit. Kinds 8 to 14 pass the stored changedFlags and the incoming int
 * unchanged and return the callee's own result. A kind whose slots hold the wrong types fails with
 * a ClassCastException when invoked, not when built.
 */
package app.social.sharing;

import app.audio.spatial.FilterProfile;
import app.backup.BackupSizeEstimate;
import app.backup.ui.BackupRestoreScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.journey3.Perspective;
import app.myprogram.ui.MyProgramSections;
import app.myprogram.ui.PlanetaryHoursState;
import app.player.ui2.FullScreenPlayerUi;
import app.preferences.ui.RecordingBottomSheetKt;
import app.recording.ui.AffirmationListItem;
import app.recording.ui.SinewaveRecordingScreenKt;
import app.social.attestation.AttestationScreenKt;
import app.subscription.ui.CancelStep;
import app.subscription.ui.CancelSubscriptionFlowKt;

import android.content.Context;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.billing2.ReferralStats;

import com.dalsatro.app.myprogram.MyProgramViewModel;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MixedComposableWrapper implements Function2 {
   public final int kind;
   public final boolean flag;
   public final Object arg1;
   public final Object arg2;
   public final int changedFlags;

   /**
    * Fixes kind 5 and stores the click handler in arg1 and the modifier in arg2, matching the
    * casts in case 5.
    */
   public MixedComposableWrapper(Modifier modifier, Function0 onClick, boolean flag, int changedFlags) {
      this.kind = 5;
      this.flag = flag;
      this.arg1 = onClick;
      this.arg2 = modifier;
      this.changedFlags = changedFlags;
   }

   /**
    * Generic form: the caller picks kind and must fill arg1 and arg2 with the types that case
    * casts them to.
    */
   public MixedComposableWrapper(Object arg1, Object arg2, boolean flag, int changedFlags, int kind){
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.flag = flag;
      this.changedFlags = changedFlags;
   }

   /**
    * Sets the same fields as the other generic constructor, but flag and arg2 swap places in the
    * parameter list; the same values give the same stored result.
    */
   public MixedComposableWrapper(Object arg1, boolean flag, Object arg2, int changedFlags, int kind){
      this.kind = kind;
      this.arg1 = arg1;
      this.flag = flag;
      this.arg2 = arg2;
      this.changedFlags = changedFlags;
   }

   @Override
   public Object invoke(Object param1, Object param2) {
      Composer composer = (Composer) param1;
      // param2 must be an Integer. The cast runs before the switch, so a wrong type fails for
      // every kind, even kinds that never use it.
      int param2Int = ((Integer) param2).intValue();
      // Computed on every call but used only by kinds 0 to 7 and the default; stored flags 4
      // become 5 before the runtime adjusts them.
      int newComposableFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      switch (this.kind) {
         case 0: {
            ShareMyVoiceComponentsKt.formatSelector((AudioFormat) this.arg1, this.flag, (Function1) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 1: {
            BackupRestoreScreenKt.sizeEstimateCard((BackupSizeEstimate) this.arg1, this.flag, (Function1) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 2: {
            AttestationScreenKt.ReferralStatsCard((ReferralStats) this.arg1, this.flag, (Function0) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 3: {
            CancelSubscriptionFlowKt.cancelFlowTopBar((CancelStep) this.arg1, this.flag, (Function0) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 4: {
            // Here flag is the last argument, after both slots, unlike cases 0 to 3.
            MyProgramSections.showPlanetaryHoursTestingSection((MyProgramViewModel) this.arg1, (PlanetaryHoursState) this.arg2, this.flag, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 5: {
            // Slot order is reversed against the callee: arg2 feeds the modifier parameter and
            // arg1 the click handler.
            FullScreenPlayerUi.ShuffleButton((Modifier) this.arg2, (Function0) this.arg1, this.flag, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 6: {
            // Cases 6 and 7 also pass flag last, after arg1 and the Function1 in arg2.
            RecordingBottomSheetKt.PerspectiveSelector((Perspective) this.arg1, (Function1) this.arg2, this.flag, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 7: {
            RecordingBottomSheetKt.VoiceProfileSelector((FilterProfile) this.arg1, (Function1) this.arg2, this.flag, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
         case 8: {
            // From here through case 14, the raw changedFlags and param2Int go through, and the
            // callee's return value is passed back as is.
            return CustomerSheetScreenKt.j((CustomerSheetViewState.AddPaymentMethod) this.arg1, (Function1) this.arg2, this.flag, this.changedFlags, composer, param2Int);
         }
         case 9: {
            return LinkAppBarKt.b((RowScope) this.arg1, (String) this.arg2, this.flag, this.changedFlags, composer, param2Int);
         }
         case 10: {
            return WalletScreenKt.c((ConsumerPaymentDetails.PaymentDetails) this.arg1, this.flag, (Function0) this.arg2, this.changedFlags, composer, param2Int);
         }
         case 11: {
            return PrimaryButtonNewKt.b((PrimaryButtonProcessingState) this.arg1, this.flag, (Function3) this.arg2, this.changedFlags, composer, param2Int);
         }
         case 12: {
            return UpdatePaymentMethodUIKt.c((UpdatePaymentMethodInteractor) this.arg1, this.flag, (Context) this.arg2, this.changedFlags, composer, param2Int);
         }
         case 13: {
            return TextFieldUIKt.n((TextFieldIcon.Dropdown) this.arg1, this.flag, (Function1) this.arg2, this.changedFlags, composer, param2Int);
         }
         case 14: {
            return TextFieldUIKt.q((TextFieldIcon) this.arg1, this.flag, (Function1) this.arg2, this.changedFlags, composer, param2Int);
         }
         // Catches kind 15 and any other number not listed, including negatives.
         default: {
            SinewaveRecordingScreenKt.affirmationRow((AffirmationListItem) this.arg1, this.flag, (Function0) this.arg2, composer, newComposableFlags);
            return Unit.INSTANCE;
         }
      }
   }
}
