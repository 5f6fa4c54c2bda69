/*
 * Holds the suspended state of PlaylistGenerator.buildNexusSchedule: three saved lists, a saved
 * set, the last resume result and a flags word. When the coroutine resumes, it re-enters that
 * method.
 */
package app.pipeline;

import java.util.List;
import java.util.Set;

public final class EngineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int flags;
   public List L$0;
   public List L$1;
   public List L$2;
   public Set L$3;
   public Object result;
   public final PlaylistGenerator this$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      // Passes itself as the continuation and returns what buildNexusSchedule returns: either its
      // final value or the coroutine suspension marker if it suspends again.
      return this.this$0.buildNexusSchedule(null, null, null, null, this);
   }

   public EngineContinuation(PlaylistGenerator generator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = generator;
   }
}
