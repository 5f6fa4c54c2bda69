package app.pipeline;

import app.db.adapters.JourneyUtils;
import java.util.Map;

/**
 * Saved state for JourneyUtils.resolveFragmentSegment across a suspension, including the map and
 * the stem it was working on.
 */
public final class MapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Map L$0;
   public String stem;
   public Object result;
   public int flags;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      return JourneyUtils.resolveFragmentSegment(null, null, null, null, this);
   }

   public MapContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }
}
