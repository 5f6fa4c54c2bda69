/*
 * Saved state for PlaylistGenerator.filterTracks across suspensions: one general slot, three sets,
 * the resume result and flags. invokeSuspend re-enters filterTracks with this object so the method
 * continues from where it paused.
 */
package app.pipeline;

import java.util.Set;

public final class SetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int flags;
   public Object L$0;
   public Set L$1;
   public Set L$2;
   public Set L$3;
   public Object result;
   public final PlaylistGenerator this$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      return this.this$0.filterTracks(null, null, null, this);
   }

   public SetContinuation(PlaylistGenerator generator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = generator;
   }
}
