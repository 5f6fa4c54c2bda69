/*
 * Turns a stored kind number into a no-argument callback. Invoking it picks one value from a fixed
 * table, passes it to onSelect and returns Unit. The values span audio formats, voice-choice
 * actions, a tooltip dismissal, subscription events, strings and booleans, so the onSelect given
 * must accept whatever type its kind sends.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;
import app.subscription.ui.SubscriptionEventClose;
import app.subscription.ui.SubscriptionEventNone;
import app.subscription.ui.SubscriptionEventRetry;
import app.ui.wizard.DismissWeightCycleTooltip;
import app.ui.wizard.PrimaryVoiceChoice;
import app.ui.wizard.SetTier1PrimaryIVoice;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps a fixed kind number to the one value handed to onSelect. Kinds 8 and 13 send the same
 * event. Kinds 22 and 25 both send TRUE, and 23 and 24 both send FALSE.
 */
public final class ItemSelectionAction implements Function0 {
   public final int kind;
   public final Function1 onSelect;

   /**
    * kind is not checked here; an unlisted number falls to the default branch when invoked.
    */
   public ItemSelectionAction(Function1 onSelect, int kind) {
      this.kind = kind;
      this.onSelect = onSelect;
   }

   @Override
   public Object invoke() {
      switch (this.kind) {
         case 0:
            // Kinds 0 to 2 pass AudioFormat constants, so this onSelect receives a format choice.
            this.onSelect.invoke(AudioFormat.AUDIO);
            return Unit.INSTANCE;
         case 1:
            this.onSelect.invoke(AudioFormat.VIDEO_STORIES);
            return Unit.INSTANCE;
         case 2:
            this.onSelect.invoke(AudioFormat.VIDEO_FEED);
            return Unit.INSTANCE;
         case 5:
            // Kinds 5 and 6 build a new SetTier1PrimaryIVoice on each call, unlike the singleton
            // objects sent by kinds 7 to 13.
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
         case 10:
            this.onSelect.invoke(SubscriptionEventRetry.INSTANCE);
            return Unit.INSTANCE;
         case 11:
            this.onSelect.invoke(SubscriptionEventNone.INSTANCE);
            return Unit.INSTANCE;
         case 13:
            this.onSelect.invoke(SubscriptionEventClose.INSTANCE);
            return Unit.INSTANCE;
         case 20:
            this.onSelect.invoke("");
            return Unit.INSTANCE;
         case 21:
            this.onSelect.invoke("confidence");
            return Unit.INSTANCE;
         case 22:
            this.onSelect.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
         case 23:
            this.onSelect.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
         case 24:
            this.onSelect.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
         // Kinds 3, 4, 9, 12, 14-19 and 26 up sent events that exist nowhere (README "Files left out").
         case 25:
         // The default shares this branch, so any kind without its own case, for example 3 or 40,
         // also sends TRUE.
         default:
            this.onSelect.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
      }
   }
}
