/*
 * Holds the suspended state of AudioEngineBindingCollector.handleBindingState: the resume value,
 * an int state and the collector it runs on.
 */
package app.state;

/**
 * Continuación del método suspendido AudioEngineBindingCollector.handleBindingState.
 */
public final class ThirdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int state;
   public final AudioEngineBindingCollector source;

   public ThirdContinuation(AudioEngineBindingCollector source, kotlin.coroutines.Continuation continuation) {
	  super(continuation);
      this.source = source;
   }

   public final Object invokeSuspend(Object object) {
      this.result = object;
      // Sets the top bit of state, then calls handleBindingState again on source with null and
      // this object.
      this.state |= Integer.MIN_VALUE;
      return this.source.handleBindingState(null, this);
   }
}
