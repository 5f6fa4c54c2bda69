/*
 * Re-invokes one of eighteen composables that each take a single Function0 when Compose restarts a
 * recompose scope. The runtime calls invoke with a Composer and a changed-flags Integer, and the
 * index fixed at construction picks the target. Each instance stores only the callback, the index
 * and the flags captured at the original call, so those three must come from the same call site.
 * Most branches rebuild the flags themselves and return Unit. Four branches pass the stored flags
 * and the runtime value straight through and return whatever the target returns.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.LinkAppBarMenuKt;
import com.stripe.android.paymentsheet.addresselement.EnterManuallyTextKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.db.adapters.JourneyUtils;
import app.education.ui.HowItWorksDialogKt;
import app.journey.ui.JourneyHomeScreenKt;
import app.notifications.settings.NotificationSettingsScreenKt;
import app.onboarding.OnboardingSteps;
import app.preferences.ui.FirstRecordingOnboardingKt;
import app.preferences.ui.RecordingBottomSheetKt;
import app.quickplay.QuickPlayComposeKt;
import app.recording.ui.SinewaveRecordingScreenKt;
import app.retention.ui.RetentionNotificationSettingsContent;

/**
 * Recompose lambda shared by several single-callback composables; the index selects which one is called.
 */
public final class ComposableDispatcher implements Function2{
  /**
   * Fixed per instance. Values 0 to 16 select a named case, and any other value, including
   * negatives, falls to the imtOfferCard branch.
   */
  public final int index_;

  /**
   * The single callback handed unchanged to whichever composable the index selects; it is never
   * invoked here.
   */
  public final Function0 content_;

  /**
   * Changed flags recorded from the original composable call; they are reused on every restart,
   * instead of the value the runtime passes to invoke.
   */
  public final int flags_;

  public ComposableDispatcher(int flags, int index, Function0 content){
    this.index_= index;
    this.content_= content;
    this.flags_= flags;
  }

  @Override
  public Object invoke(Object p1, Object p2){
    Object ret;
    int index= this.index_;
    final Composer composer= (Composer)p1;
    final Integer changed= (Integer)p2;
    switch(index){
      case 0:
        // Unboxing throws NullPointerException on a null Integer; the value itself is discarded
        // because the stored flags are used instead.
        changed.intValue();
        // ORing 1 sets the lowest bit of the stored flags before updateChangedFlags adapts them
        // for the re-call; with flags_ 4, for example, the argument becomes 5. The same pattern
        // repeats in every case below except 8 to 11.
        final int updateChangedFlags= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        SubscriptionHubScreenKt.foundingMemberCard(this.content_, composer, updateChangedFlags);
        ret= Unit.INSTANCE;
        break;
      case 1:
        changed.intValue();
        final int updateChangedFlags2= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        SubscriptionHubScreenKt.earnedFreeMonthCard(this.content_, composer, updateChangedFlags2);
        ret= Unit.INSTANCE;
        break;
      case 2:
        changed.intValue();
        final int updateChangedFlags3= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        NotificationSettingsScreenKt.NotificationPermissionNudgeCard(this.content_, composer, updateChangedFlags3);
        ret= Unit.INSTANCE;
        break;
      case 3:
        changed.intValue();
        final int updateChangedFlags4= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        FirstRecordingOnboardingKt.SkipLink(this.content_, composer, updateChangedFlags4);
        ret= Unit.INSTANCE;
        break;
      case 4:
        changed.intValue();
        final int updateChangedFlags5= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        RecordingBottomSheetKt.StopRecordButton(this.content_, composer, updateChangedFlags5);
        ret= Unit.INSTANCE;
        break;
      case 5:
        changed.intValue();
        final int updateChangedFlags6= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        RecordingBottomSheetKt.RecordButton(this.content_, composer, updateChangedFlags6);
        ret= Unit.INSTANCE;
        break;
      case 6:
        changed.intValue();
        final int updateChangedFlags7= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        HowItWorksDialogKt.HowItWorksDialog(this.content_, composer, updateChangedFlags7);
        ret= Unit.INSTANCE;
        break;
      case 7:
        changed.intValue();
        final int updateChangedFlags8= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        QuickPlayComposeKt.educationSheet(this.content_, composer, updateChangedFlags8);
        ret= Unit.INSTANCE;
        break;
      case 8:
        // Cases 8 to 11 hand over the stored flags and the runtime's changed value untouched,
        // leaving any flag adjustment to the callee, and return its result rather than Unit.
        ret= LinkAppBarMenuKt.a(this.content_, this.flags_, composer, changed.intValue());
        break;
      case 9:
        ret= EnterManuallyTextKt.b(this.content_, this.flags_, composer, changed.intValue());
        break;
      case 10:
        ret= PaymentMethodVerticalLayoutUIKt.b(this.content_, this.flags_, composer, changed.intValue());
        break;
      case 11:
        ret= PaymentMethodVerticalLayoutUIKt.f(this.content_, this.flags_, composer, changed.intValue());
        break;
      case 12:
        changed.intValue();
        final int updateChangedFlags9= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        OnboardingSteps.privacyStep(this.content_, composer, updateChangedFlags9);
        ret= Unit.INSTANCE;
        break;
      case 13:
        changed.intValue();
        final int updateChangedFlags10= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        SinewaveRecordingScreenKt.educationOverlay(this.content_, composer, updateChangedFlags10);
        ret= Unit.INSTANCE;
        break;
      case 14:
        changed.intValue();
        final int updateChangedFlags11= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        RetentionNotificationSettingsContent.SystemPermissionBanner(this.content_, composer, updateChangedFlags11);
        ret= Unit.INSTANCE;
        break;
      case 15:
        changed.intValue();
        final int updateChangedFlags12= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        JourneyUtils.batteryEducationSheet(this.content_, composer, updateChangedFlags12);
        ret= Unit.INSTANCE;
        break;
      case 16:
        // Unlike cases 0 to 15, this branch and the default never unbox the changed Integer, so a
        // null there does not throw.
        final int updateChangedFlags13= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        JourneyHomeScreenKt.giftOfferCard(this.content_, composer, updateChangedFlags13);
        ret= Unit.INSTANCE;
        break;
      // Reached for index 17 and for every value outside 0 to 16.
      default:
        final int updateChangedFlags14= RecomposeScopeImplKt.updateChangedFlags(this.flags_|1);
        JourneyHomeScreenKt.imtOfferCard(this.content_, composer, updateChangedFlags14);
        ret= Unit.INSTANCE;
        break;
    }
    return ret;
  }
}
