/*
 * Captures a full ProductIconKt.StringIconText call, with twelve parameters plus two change masks
 * and a defaults mask, so the Compose runtime can run it again through invoke. The constructor's
 * last argument, parameterInfo, selects a branch in invoke. Both branches build the same flags and
 * make the identical call, so every value gives the same result.
 */
package app.ui.icon;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

public final class TextLabelComposable implements Function2 {
   /**
    * Stored first although it is passed last to the constructor; it is read only by the switch in
    * invoke.
    */
   public final int $ParameterInfo;
   public final int $textRes;
   /**
    * The array is kept by reference and handed to StringIconText as is, so any writes to it after
    * construction show up in the replay.
    */
   public final Object[] $args;
   public final Modifier $modifier;
   public final float $lineHeight;
   public final long $textColor;
   public final long $backgroundColor;
   public final TextStyle $baseStyle;
   public final FontWeight $fontWeight;
   public final FontStyle $fontStyle;
   public final TextAlign $textAlign;
   public final float $letterSpacing;
   public final Alignment.Vertical $verticalAlignment;
   /**
    * The two masks are kept apart and refreshed separately in invoke, each in its own argument
    * slot of StringIconText.
    */
   public final int $$changed;
   public final int $$changed1;
   public final int $$default;

   public TextLabelComposable(int textRes, Object[] args, Modifier modifier, float lineHeight, long textColor, long backgroundColor, TextStyle baseStyle, FontWeight fontWeight, FontStyle fontStyle, TextAlign textAlign, float letterSpacing, Alignment.Vertical verticalAlignment, int changed, int changed1, int defaults, int parameterInfo) {
      this.$ParameterInfo = parameterInfo;
      this.$textRes = textRes;
      this.$args = args;
      this.$modifier = modifier;
      this.$lineHeight = lineHeight;
      this.$textColor = textColor;
      this.$backgroundColor = backgroundColor;
      this.$baseStyle = baseStyle;
      this.$fontWeight = fontWeight;
      this.$fontStyle = fontStyle;
      this.$textAlign = textAlign;
      this.$letterSpacing = letterSpacing;
      this.$verticalAlignment = verticalAlignment;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int parameterInfo = this.$ParameterInfo;
      Composer composer = (Composer)composerArg;
      switch (parameterInfo) {
         case 0: {
            // Only the first mask gets bit 0, the force flag in Compose's encoding, set before
            // updateChangedFlags; $$changed1 is refreshed without it.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
            Object[] args = this.$args;
            Alignment.Vertical verticalAlignment = this.$verticalAlignment;
            int defaults = this.$$default;
            ProductIconKt.StringIconText(this.$textRes, args, this.$modifier, this.$lineHeight, this.$textColor, this.$backgroundColor, this.$baseStyle, this.$fontWeight, this.$fontStyle, this.$textAlign, this.$letterSpacing, verticalAlignment, composer, changedFlags, changedFlags1, defaults);
            return Unit.INSTANCE;
         }
         // Identical to case 0, so a $ParameterInfo other than 0 changes nothing in the call.
         default: {
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
            Object[] args = this.$args;
            Alignment.Vertical verticalAlignment = this.$verticalAlignment;
            int defaults = this.$$default;
            ProductIconKt.StringIconText(this.$textRes, args, this.$modifier, this.$lineHeight, this.$textColor, this.$backgroundColor, this.$baseStyle, this.$fontWeight, this.$fontStyle, this.$textAlign, this.$letterSpacing, verticalAlignment, composer, changedFlags, changedFlags1, defaults);
            return Unit.INSTANCE;
         }
      }
   }
}
