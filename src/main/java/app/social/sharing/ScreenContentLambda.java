/*
 * Wraps one of four empty-state composables as a Function2 that reruns it with a stored content
 * callback and modifier. invoke reads only the Composer, sets bit 0 of the stored flags and picks
 * the callee by kind. The default branch serves kind 3 and any other number.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.progress.ui.JourneyHistoryScreenKt;
import app.progress.ui.ProgressComposablesKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ScreenContentLambda implements Function2 {
   public final int kind;
   public final Function0 content;
   public final Modifier modifier;
   public final int changedFlags;

   public ScreenContentLambda(Function0 content, Modifier modifier, int changedFlags, int kind) {
      this.kind = kind;
      this.content = content;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
   }

   @Override
   public Object invoke(Object param1, Object param2) {
      Composer composer = (Composer) param1;
      switch (this.kind) {
         case 0: {
            // Stored flags 2 become 3 before the Compose runtime adjusts them.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            ShareMyVoiceComponentsKt.RecordVoiceEmptyState(this.content, this.modifier, composer, flags);
            return Unit.INSTANCE;
         }
         // Kinds 1 and 2 make the same call with the same arguments.
         case 1: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            // A fixed trailing 0 is passed to EmptyState and JourneyHistoryEmptyState;
            // RecordVoiceEmptyState is called without it.
            ProgressComposablesKt.EmptyState(this.content, this.modifier, composer, flags, 0);
            return Unit.INSTANCE;
         }
         case 2: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            ProgressComposablesKt.EmptyState(this.content, this.modifier, composer, flags, 0);
            return Unit.INSTANCE;
         }
         default: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            JourneyHistoryScreenKt.JourneyHistoryEmptyState(this.content, this.modifier, composer, flags, 0);
            return Unit.INSTANCE;
         }
      }
   }
}
