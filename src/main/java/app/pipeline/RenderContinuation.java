/*
 * Carries state across a suspension of RenderPool.prepareCycle$default: the incoming result, a
 * progress label and slots for values kept between steps, tied to the renderer it resumes on.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.retention.support.CacheStore;

/**
 * RenderContinuation
 *
 * Continuation state for the suspending RenderPool.prepareCycle$default call.
 */
public final class RenderContinuation extends ContextualContinuation {
        public int label;
        public Object result;
        public String tag;
        public CacheStore source;
        public long startTime;
        public long endTime;
        public Object savedFirst;
        public Object savedSecond;
        public String savedName;
        public Object stateA;
        public Object stateB;
        public Object stateC;
        public Object input1;
        public Object input2;
        public int resumeState;
        public final RenderPool renderer;

        public RenderContinuation(RenderPool renderer, ContextualContinuation cont) {
                super(cont);
                this.renderer = renderer;
        }

        @Override
        public final Object invokeSuspend(Object result) {
                this.result = result;
                // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so
                // the re-entered call receives this same object marked with that bit.
                this.resumeState |= Integer.MIN_VALUE;
                return RenderPool.prepareCycle$default(this.renderer, 0, null, null, null, this);
        }
}
