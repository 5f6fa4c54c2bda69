/*
 * Saved state for the static method JourneyUtils.assembleSubliminalFragments across suspensions,
 * so unlike the generator-bound continuations it keeps no outer instance. Its slots hold eight
 * general values, an in-progress iterator, a string and an int. invokeSuspend re-enters the method
 * with this object as the continuation.
 */
package app.pipeline;

import app.db.adapters.JourneyUtils;
import java.util.Iterator;

public final class PlacementContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public Object L$4;
   public Object L$5;
   public Object L$6;
   public Object L$7;
   public Iterator L$8;
   public String L$9;
   public int I$0;
   public Object result;
   public int flags;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      return JourneyUtils.assembleSubliminalFragments(null, null, null, null, null, this);
   }

   public PlacementContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }
}
