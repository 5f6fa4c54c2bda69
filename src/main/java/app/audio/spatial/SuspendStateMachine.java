/*
 * Resume entry for a suspended loadPairs call on a KeysetManager. It records the resumed value in
 * suspendResult, sets the top bit of suspendLabel, and re-enters loadPairs with null arguments and
 * this object as the continuation, returning whatever loadPairs returns.
 */
package app.audio.spatial;

import app.coroutines.ContextualContinuation;
import app.journey3.HarmonyPair;
import app.keyset.KeysetManager;

public final class SuspendStateMachine extends ContextualContinuation {

   public final Object invokeSuspend(Object object) {
      this.suspendResult = object;
      this.suspendLabel |= Integer.MIN_VALUE;
      return (this.body.loadPairs(null, null, null, this));
   }

   public Object suspendResult;
   public HarmonyPair nextStep;
   public Object firstArgument;
   public Object secondArgument;
   public int suspendLabel;
   public final KeysetManager body;

   public SuspendStateMachine(KeysetManager body, ContextualContinuation completion) {
      super(completion);
      this.body = body;
   }
}
