/*
 * Holds the arguments of one ProductIconKt.ProductIcon call. invoke casts its first argument to
 * Composer and replays that call with the captured icon resource, modifier, size, tint and
 * description.
 */
package app.ui.icon;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class IconComposable implements Function2 {
   public final int $iconRes;
   public final Modifier $modifier;
   public final float $iconSize;
   public final long $tint;
   public final String $contentDescription;
   public final int $$changed;
   public final int $$default1;

   public IconComposable(int iconRes, Modifier modifier, float iconSize, long tint, String contentDescription, int changed, int default1) {
      this.$iconRes = iconRes;
      this.$modifier = modifier;
      this.$iconSize = iconSize;
      this.$tint = tint;
      this.$contentDescription = contentDescription;
      this.$$changed = changed;
      this.$$default1 = default1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = this.$$changed;
      // Only the stored $$changed mask is used, with bit 0 set to force the replay through
      // updateChangedFlags. changedArg is ignored, and $$default1 is passed on unchanged.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      String contentDescription = this.$contentDescription;
      int default1 = this.$$default1;
      int iconRes = this.$iconRes;
      Modifier modifier = this.$modifier;
      float iconSize = this.$iconSize;
      long tint = this.$tint;
      // Function2 must return an Object, so the drawing call is followed by Unit.INSTANCE.
      ProductIconKt.ProductIcon(iconRes, modifier, iconSize, tint, contentDescription, composer, changedFlags, default1);
      return Unit.INSTANCE;
   }
}
