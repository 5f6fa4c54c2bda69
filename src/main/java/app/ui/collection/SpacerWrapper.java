/*
 * Stores the width, height, modifier and change flags for
 * CategoryCompletionBadgeKt.categoryCompletionBadge and replays that call when invoked with a
 * Composer. The incoming flag int is ignored.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SpacerWrapper implements kotlin.jvm.functions.Function2 {
   /**
    * kind selects a branch of the switch in invoke. The 0 branch and the default branch make the
    * same call with the same arguments.
    */
   public final int kind;
   public final float width;
   public final float height;
   public final Modifier modifier;
   public final int changedFlags;

   public SpacerWrapper(float width, float height, Modifier modifier, int changedFlags, int kind) {
      this.kind = kind;
      this.width = width;
      this.height = height;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      Composer composer = (Composer) p1;
      ((Number) p2).intValue();
      switch (kind) {
         case 0:
            // changedFlags gets bit 1 ORed in and then goes through updateChangedFlags, so a
            // stored 0 reaches the helper as 1.
            CategoryCompletionBadgeKt.categoryCompletionBadge(
               width, height, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
            );
            return kotlin.Unit.INSTANCE;
         default:
            CategoryCompletionBadgeKt.categoryCompletionBadge(
               width, height, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
            );
            return kotlin.Unit.INSTANCE;
      }
   }
}
