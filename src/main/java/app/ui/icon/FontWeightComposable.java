/*
 * Captures the arguments of one ProductIconKt.ButtonStringIconLabel call so the Compose runtime
 * can run it again. invoke casts its first argument to Composer, recomputes the change flags and
 * repeats the call with the stored values in the same order.
 */
package app.ui.icon;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

public final class FontWeightComposable implements Function2 {
   public final int $lineHeight;
   public final Modifier $modifier;
   public final float $letterSpacing;
   public final long $textColor;
   public final long $backgroundColor;
   public final FontWeight $fontWeight;
   /**
    * $$changed is the change mask the caller supplied. $$default1 is passed back unchanged, so the
    * replay treats defaulted parameters the same way as the first call.
    */
   public final int $$changed;
   public final int $$default1;

   public FontWeightComposable(int lineHeight, Modifier modifier, float letterSpacing, long textColor, long backgroundColor, FontWeight fontWeight, int changed, int default1) {
      this.$lineHeight = lineHeight;
      this.$modifier = modifier;
      this.$letterSpacing = letterSpacing;
      this.$textColor = textColor;
      this.$backgroundColor = backgroundColor;
      this.$fontWeight = fontWeight;
      this.$$changed = changed;
      this.$$default1 = default1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = this.$$changed;
      // OR-ing in bit 0 before RecomposeScopeImplKt.updateChangedFlags marks the call as forced in
      // Compose's change mask, so the replay is not skipped. The second invoke argument is never
      // read.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      FontWeight fontWeight = this.$fontWeight;
      int default1 = this.$$default1;
      int lineHeight = this.$lineHeight;
      Modifier modifier = this.$modifier;
      float letterSpacing = this.$letterSpacing;
      long textColor = this.$textColor;
      long backgroundColor = this.$backgroundColor;
      ProductIconKt.ButtonStringIconLabel(lineHeight, modifier, letterSpacing, textColor, backgroundColor, fontWeight, composer, changedFlags, default1);
      return Unit.INSTANCE;
   }
}
