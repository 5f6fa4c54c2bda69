/*
 * Binds a SharePlatform to a one-argument callback so the pair can be handed around as a
 * no-argument action. Both switch branches send the stored platform, so kind does not change what
 * the callback receives.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;
import app.share.SharePlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackAction implements Function0 {
   public final int kind;
   public final Function1 callback;
   public final SharePlatform value;

   public ValueCallbackAction(Function1 callback, SharePlatform selection, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.value = selection;
   }

   @Override
   public Object invoke() {
      switch (this.kind) {
         case 0: {
            this.callback.invoke(this.value);
            return Unit.INSTANCE;
         }
         default: {
            this.callback.invoke(this.value);
            return Unit.INSTANCE;
         }
      }
   }
}
