/*
 * Saved state for PlaylistGenerator.findMatchingName across suspensions: a set, a live iterator so
 * a loop can carry on from its current position, the resume result and flags. invokeSuspend
 * re-enters that method with this object as the continuation.
 */
package app.pipeline;

import java.util.Iterator;
import java.util.Set;

public final class IteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Set L$0;
   public Iterator iterator;
   public Object result;
   public int flags;
   public final PlaylistGenerator this$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      return this.this$0.findMatchingName(null, null, this);
   }

   public IteratorContinuation(PlaylistGenerator generator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = generator;
   }
}
