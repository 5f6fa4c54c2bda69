/*
 * Replays one ProductIconKt.IconLabelRow call for the Compose runtime. The constructor stores its
 * nine arguments, and invoke forwards them with the Composer and refreshed change flags, in the
 * order IconLabelRow takes.
 */
package app.ui.icon;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SizedComposable implements Function2 {
   public final int $textRes;
   public final String $args;
   public final Modifier $modifier;
   public final float $lineHeight;
   public final long $textColor;
   public final long $backgroundColor;
   /**
    * $resId holds a float and goes to IconLabelRow's seventh argument position, so its type must
    * stay aligned with that signature.
    */
   public final float $resId;
   public final int $$changed;
   public final int $$default;

   public SizedComposable(int textRes, String args, Modifier modifier, float lineHeight, long textColor, long backgroundColor, float resId, int changed, int defaults) {
      this.$textRes = textRes;
      this.$args = args;
      this.$modifier = modifier;
      this.$lineHeight = lineHeight;
      this.$textColor = textColor;
      this.$backgroundColor = backgroundColor;
      this.$resId = resId;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = this.$$changed;
      // Bit 0 is set on the stored mask before updateChangedFlags so Compose treats the replay as
      // forced; changedArg is not used and the defaults mask passes through as is.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      float resId = this.$resId;
      int defaults = this.$$default;
      int textRes = this.$textRes;
      String args = this.$args;
      Modifier modifier = this.$modifier;
      float lineHeight = this.$lineHeight;
      long textColor = this.$textColor;
      long backgroundColor = this.$backgroundColor;
      ProductIconKt.IconLabelRow(textRes, args, modifier, lineHeight, textColor, backgroundColor, resId, composer, changedFlags, defaults);
      return Unit.INSTANCE;
   }
}
