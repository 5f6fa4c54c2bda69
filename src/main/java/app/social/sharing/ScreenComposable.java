/*
 * Captures every argument of ShareMyVoiceScreen so it can be rerun later through this Function2.
 * invoke ignores its second argument, prepares two changed-flag words and forwards the fourteen
 * stored values with them. The stored callbacks are passed through untouched; this class only
 * holds them between calls.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenComposable implements Function2 {
   public final ShareUiState state;
   public final Function1 onSelect;
   public final Function1 onChange;
   public final Function0 content1;
   public final Function0 content2;
   public final Function1 onDismiss;
   public final Function1 onConfirm;
   public final Function0 content3;
   public final Function0 content4;
   public final Function0 content5;
   public final Function0 content6;
   public final Function0 content7;
   public final Function0 content8;
   public final Function0 content9;
   public final int changedFlags;
   /**
    * A second flag word for the callee, kept apart from changedFlags because the call takes its
    * flags as two ints.
    */
   public final int changedFlags2;

   public ScreenComposable(ShareUiState state, Function1 onSelect, Function1 onChange, Function0 content1, Function0 content2, Function1 onDismiss, Function1 onConfirm, Function0 content3, Function0 content4, Function0 content5, Function0 content6, Function0 content7, Function0 content8, Function0 content9, int changedFlags, int changedFlags2) {
      this.state = state;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.content1 = content1;
      this.content2 = content2;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.content3 = content3;
      this.content4 = content4;
      this.content5 = content5;
      this.content6 = content6;
      this.content7 = content7;
      this.content8 = content8;
      this.content9 = content9;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public Object invoke(Object param1, Object param2) {
      // param2 is never read here, so unlike the other wrappers no Integer cast can fail.
      Composer composer = (Composer) param1;
      // Only the first word gets bit 0 set before adjustment, so a stored 0 becomes 1. The second
      // word goes through updateChangedFlags as it is.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
      ShareMyVoiceComponentsKt.ShareMyVoiceScreen(this.state, this.onSelect, this.onChange, this.content1, this.content2, this.onDismiss, this.onConfirm, this.content3, this.content4, this.content5, this.content6, this.content7, this.content8, this.content9, composer, flags, flags2);
      return Unit.INSTANCE;
   }
}
