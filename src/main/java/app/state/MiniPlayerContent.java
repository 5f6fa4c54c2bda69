/*
 * Keeps the suspended state of AppStateManager.update between suspension and resumption: the value
 * delivered on resume, an int state and the manager being updated.
 */
package app.state;

/**
 * Continuación del método suspendido AppStateManager.update.
 */
public final class MiniPlayerContent extends kotlin.coroutines.jvm.internal.ContinuationImpl {
      public Object result;
      public int state;
      public final AppStateManager receiver;

      public MiniPlayerContent(AppStateManager receiver, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
         super(continuation);
         this.receiver = receiver;
      }

      public final Object invokeSuspend(Object object) {
         this.result = object;
         // Sets the top bit of state, then re-enters update with null as its second argument and
         // this object as its continuation.
         this.state |= Integer.MIN_VALUE;
         return AppStateManager.update(this.receiver, null, this);
      }
   }
