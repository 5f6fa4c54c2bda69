/*
 * Stores the arguments of one CategoryIconKt.CategoryIcon call. When invoked with a Composer, it
 * repeats that call with the stored values and refreshed change flags.
 */
package app.ui.icon;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class TextBlockContent implements Function2 {
   public final String $text;
   public final String $label;
   public final Modifier $modifier;
   public final float $chipSize;
   public final long $tint;
   public final String $contentDescription;
   public final int $$changed;
   public final int $$default1;

   /**
    * The argument order matches CategoryIcon's parameter order used in invoke: text, label,
    * modifier, chipSize, tint and description, then the two masks.
    */
   public TextBlockContent(String text, String label, Modifier modifier, float chipSize, long tint, String contentDescription, int changed, int default1) {
      this.$text = text;
      this.$label = label;
      this.$modifier = modifier;
      this.$chipSize = chipSize;
      this.$tint = tint;
      this.$contentDescription = contentDescription;
      this.$$changed = changed;
      this.$$default1 = default1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = this.$$changed;
      // Setting bit 0 before updateChangedFlags forces the replay. The second invoke argument is
      // ignored, and $$default1 travels through as is.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      String contentDescription = this.$contentDescription;
      int default1 = this.$$default1;
      String text = this.$text;
      String label = this.$label;
      Modifier modifier = this.$modifier;
      float chipSize = this.$chipSize;
      long tint = this.$tint;
      CategoryIconKt.CategoryIcon(text, label, modifier, chipSize, tint, contentDescription, composer, changedFlags, default1);
      return Unit.INSTANCE;
   }
}
