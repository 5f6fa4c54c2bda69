/*
 * Carries the suspended state of AppStateManager.refresh so the call can pick up again on resume.
 * It holds the resume value, an int state and the manager.
 */
package app.state;

/**
 * Continuación del método suspendido AppStateManager.refresh.
 */
public final class SecondReceiverContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
      public Object result;
      public int state;
      public final AppStateManager receiver;
      public SecondReceiverContinuation(AppStateManager receiver, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
         super(continuation);
         this.receiver = receiver;
      }

      public final Object invokeSuspend(Object object) {
         this.result = object;
         // The top bit of state is set before refresh is re-entered with this object as its
         // continuation.
         this.state |= Integer.MIN_VALUE;
         return AppStateManager.refresh(this.receiver, this);
      }
   }
