/*
 * Stores the full argument list of AffirmationComponents.AffirmationRow, including its three
 * change-flag ints and its default flags, and replays that call when invoked with a Composer. The
 * constructor copies each argument into a field of the same name, and invoke passes the fields
 * back in constructor order. The field list, the constructor and the call must therefore be
 * changed together when AffirmationRow's parameters change. The incoming flag int is read and
 * dropped, and the stored flags are refreshed through updateChangedFlags instead.
 */
package app.ui.collection;

import app.billing.AccessTier;
import app.journey3.AffirmationWithOverride;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

   /**
    * Every field is final and set once, so one instance replays the row with the same references
    * each time.
    */
   public final class ParameterizedComposable implements kotlin.jvm.functions.Function2 {
      /**
       * sectionState is passed as the first argument of AffirmationRow and is copied into a local
       * before the call, as are modifier and defaultFlags.
       */
      public final AffirmationWithOverride sectionState;
      public final Function1 onAction;
      public final kotlin.jvm.functions.Function0 onPrimary;
      public final kotlin.jvm.functions.Function0 onSecondary;
      public final boolean flagX;
      public final boolean flagY;
      public final kotlin.jvm.functions.Function0 extraAction;
      public final boolean flagZ;
      public final AccessTier info;
      public final boolean flagS1;
      public final kotlin.jvm.functions.Function0 actionT1;
      public final boolean flagU1;
      public final boolean flagV1;
      public final Function1 onChange;
      public final String label;
      public final String hint;
      public final boolean flagZ1;
      public final boolean flagA1;
      public final boolean flagB1;
      public final boolean flagC1;
      public final boolean flagD1;
      public final boolean flagE1;
      public final kotlin.jvm.functions.Function0 actionF1;
      public final kotlin.jvm.functions.Function0 actionG1;
      public final String text;
      public final Modifier modifier;
      /**
       * There are three change-flag ints because AffirmationRow receives three of them, one after
       * another, after the composer.
       */
      public final int changedFlags;
      public final int changedFlags1;
      public final int changedFlags2;
      /**
       * defaultFlags is forwarded to AffirmationRow as its last argument without any change.
       */
      public final int defaultFlags;

      /**
       * The parameters follow AffirmationRow's own order from sectionState through modifier, with
       * the four flag ints after them.
       */
      public ParameterizedComposable(
         AffirmationWithOverride sectionState,
         Function1 onAction,
         kotlin.jvm.functions.Function0 onPrimary,
         kotlin.jvm.functions.Function0 onSecondary,
         boolean flagX,
         boolean flagY,
         kotlin.jvm.functions.Function0 extraAction,
         boolean flagZ,
         AccessTier info,
         boolean flagS1,
         kotlin.jvm.functions.Function0 actionT1,
         boolean flagU1,
         boolean flagV1,
         Function1 onChange,
         String label,
         String hint,
         boolean flagZ1,
         boolean flagA1,
         boolean flagB1,
         boolean flagC1,
         boolean flagD1,
         boolean flagE1,
         kotlin.jvm.functions.Function0 actionF1,
         kotlin.jvm.functions.Function0 actionG1,
         String text,
         Modifier modifier,
         int changedFlags,
         int changedFlags1,
         int changedFlags2,
         int defaultFlags
      ) {
         this.sectionState = sectionState;
         this.onAction = onAction;
         this.onPrimary = onPrimary;
         this.onSecondary = onSecondary;
         this.flagX = flagX;
         this.flagY = flagY;
         this.extraAction = extraAction;
         this.flagZ = flagZ;
         this.info = info;
         this.flagS1 = flagS1;
         this.actionT1 = actionT1;
         this.flagU1 = flagU1;
         this.flagV1 = flagV1;
         this.onChange = onChange;
         this.label = label;
         this.hint = hint;
         this.flagZ1 = flagZ1;
         this.flagA1 = flagA1;
         this.flagB1 = flagB1;
         this.flagC1 = flagC1;
         this.flagD1 = flagD1;
         this.flagE1 = flagE1;
         this.actionF1 = actionF1;
         this.actionG1 = actionG1;
         this.text = text;
         this.modifier = modifier;
         this.changedFlags = changedFlags;
         this.changedFlags1 = changedFlags1;
         this.changedFlags2 = changedFlags2;
         this.defaultFlags = defaultFlags;
      }

      @Override
      public final Object invoke(Object p1, Object p2) {
         Composer composer = (Composer)p1;
         ((Integer) p2).intValue();
          // Only the first int gets bit 1 ORed in before updateChangedFlags; the second and third
          // go to updateChangedFlags as stored. For example, a stored changedFlags of 6 becomes 7
          // before the helper sees it.
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
          int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
               int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
               // These locals hold the same references as the fields and are passed in place of
               // them.
               AffirmationWithOverride state = this.sectionState;
               Modifier modifier = this.modifier;
               int defaultFlags = this.defaultFlags;
               // The composer from p1 goes between modifier and the three updated flag ints, which
               // is the order AffirmationRow expects.
               AffirmationComponents.AffirmationRow(
                  state,
                  this.onAction,
                  this.onPrimary,
                  this.onSecondary,
                  this.flagX,
                  this.flagY,
                  this.extraAction,
                  this.flagZ,
                  this.info,
                  this.flagS1,
                  this.actionT1,
                  this.flagU1,
                  this.flagV1,
                  this.onChange,
                  this.label,
                  this.hint,
                  this.flagZ1,
                  this.flagA1,
                  this.flagB1,
                  this.flagC1,
                  this.flagD1,
                  this.flagE1,
                  this.actionF1,
                  this.actionG1,
                  this.text,
                  modifier,
                  composer,
                  updateChangedFlags,
                  updateChangedFlags2,
                  updateChangedFlags3,
                  defaultFlags
               );
               // AffirmationRow's own result is not used; invoke returns Unit, as a composable
               // body of this shape does.
               return kotlin.Unit.INSTANCE;
      }
}
