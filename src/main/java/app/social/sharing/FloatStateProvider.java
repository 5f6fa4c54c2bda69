/*
 * Reads a Compose State holding a number and returns it as a Float. Every branch of the switch
 * does the same read, so kind does not change the result. The state's value must be a Number, or
 * the cast fails.
 */
package app.social.sharing;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.State;

public final class FloatStateProvider implements Function0 {
   public final int kind;
   public final State state;

   public FloatStateProvider(State state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public Float invoke() {
      switch (this.kind) {
         case 0:
            return ((Number)this.state.getValue()).floatValue();
         case 1:
            return ((Number)this.state.getValue()).floatValue();
         default:
            return ((Number)this.state.getValue()).floatValue();
      }
   }
}
