package app.social.sharing;

import kotlin.jvm.functions.Function0;
import app.notify.settings.NotificationMode;
import app.notify.settings.QuietTimeField;
import app.onboarding.OnboardingDone;
import app.onboarding.OnboardingFocus;
import app.onboarding.OnboardingGoal;
import app.onboarding.OnboardingPermission;
import app.subscription.ui.HistoryContinuation;
import app.subscription.ui.LastPlayedUpdate;
import app.subscription.ui.SubscriptionEventClose;
import app.subscription.ui.SubscriptionEventNone;
import app.subscription.ui.SubscriptionEventRetry;
import app.ui.wizard.DismissWeightCycleTooltip;
import app.ui.wizard.PrimaryVoiceChoice;
import app.ui.wizard.SetTier1PrimaryIVoice;
import app.ui.wizard.WizardFinish;
import app.ui.wizard.WizardSkip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps a fixed kind number to the one value handed to onSelect. Kinds 8 and 13 send the same
 * event, as do 9 and 14. Kinds 22 and 25 both send TRUE, and 23 and 24 both send FALSE.
 */
public final class ItemSelectionAction implements Function0 {
   public final int kind;
   public final Function1 onSelect;

   public ItemSelectionAction(Function1 onSelect, int kind) {
      this.kind = kind;
      this.onSelect = onSelect;
   }

   @Override
   public Object invoke() {
      // The number-to-value table is fixed here, so renumbering a case changes what existing
      // callers send.
      switch (this.kind) {
         case 0:
            this.onSelect.invoke(AudioFormat.AUDIO);
            return Unit.INSTANCE;
         case 1:
            this.onSelect.invoke(AudioFormat.VIDEO_STORIES);
            return Unit.INSTANCE;
         case 2:
            this.onSelect.invoke(AudioFormat.VIDEO_FEED);
            return Unit.INSTANCE;
         case 3:
            this.onSelect.invoke(WizardFinish.INSTANCE);
            return Unit.INSTANCE;
         case 4:
            this.onSelect.invoke(WizardSkip.INSTANCE);
            return Unit.INSTANCE;
         case 5:
            this.onSelect.invoke(new SetTier1PrimaryIVoice(PrimaryVoiceChoice.OGMA));
            return Unit.INSTANCE;
         case 6:
            this.onSelect.invoke(new SetTier1PrimaryIVoice(PrimaryVoiceChoice.MACHA));
            return Unit.INSTANCE;
         case 7:
            this.onSelect.invoke(DismissWeightCycleTooltip.INSTANCE);
            return Unit.INSTANCE;
         case 8:
            this.onSelect.invoke(SubscriptionEventClose.INSTANCE);
            return Unit.INSTANCE;
         case 9:
            this.onSelect.invoke(LastPlayedUpdate.INSTANCE);
            return Unit.INSTANCE;
         case 10:
            this.onSelect.invoke(SubscriptionEventRetry.INSTANCE);
            return Unit.INSTANCE;
         case 11:
            this.onSelect.invoke(SubscriptionEventNone.INSTANCE);
            return Unit.INSTANCE;
         case 12:
            this.onSelect.invoke(HistoryContinuation.INSTANCE);
            return Unit.INSTANCE;
         case 13:
            this.onSelect.invoke(SubscriptionEventClose.INSTANCE);
            return Unit.INSTANCE;
         case 14:
            this.onSelect.invoke(LastPlayedUpdate.INSTANCE);
            return Unit.INSTANCE;
         case 15:
            this.onSelect.invoke(QuietTimeField.CUSTOM_TIME);
            return Unit.INSTANCE;
         case 16:
            this.onSelect.invoke(NotificationMode.DEFAULT);
            return Unit.INSTANCE;
         case 17:
            this.onSelect.invoke(QuietTimeField.QUIET_START);
            return Unit.INSTANCE;
         case 18:
            this.onSelect.invoke(QuietTimeField.QUIET_END);
            return Unit.INSTANCE;
         case 19:
            this.onSelect.invoke(NotificationMode.ALTERNATE);
            return Unit.INSTANCE;
         case 20:
            // Passes an empty String, so onSelect must accept String values as well as the event
            // objects.
            this.onSelect.invoke("");
            return Unit.INSTANCE;
         case 21:
            this.onSelect.invoke("confidence");
            return Unit.INSTANCE;
         case 22:
            // onSelect also receives boxed Booleans, so its parameter type has to cover every
            // value below.
            this.onSelect.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
         case 23:
            this.onSelect.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
         case 24:
            this.onSelect.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
         case 25:
            this.onSelect.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
         case 26:
            this.onSelect.invoke(OnboardingDone.INSTANCE);
            return Unit.INSTANCE;
         case 27:
            this.onSelect.invoke(OnboardingFocus.INSTANCE);
            return Unit.INSTANCE;
         case 28:
            this.onSelect.invoke(OnboardingGoal.INSTANCE);
            return Unit.INSTANCE;
         // Covers kind 29 and any other unmatched number, so an out-of-range kind silently sends
         // OnboardingPermission.
         default:
            this.onSelect.invoke(OnboardingPermission.INSTANCE);
            return Unit.INSTANCE;
      }
   }
}
