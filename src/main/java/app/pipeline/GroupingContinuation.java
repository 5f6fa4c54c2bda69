package app.pipeline;

import java.util.Set;

/**
 * Keeps the set for PlaylistGenerator.collectIds across a suspension, so the call resumes on the
 * same generator.
 */
public final class GroupingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Set set;
   public Object result;
   public int flags;
   public final PlaylistGenerator this$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function continues from its saved state
      this.flags = this.flags | Integer.MIN_VALUE;
      return this.this$0.collectIds(null, null, this);
   }

   public GroupingContinuation(PlaylistGenerator generator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = generator;
   }
}
