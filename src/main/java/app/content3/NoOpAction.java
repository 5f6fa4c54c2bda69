package app.content3;

public final class NoOpAction extends O7.j_2 implements X7.d_2 {
   public NoOpAction(int arity, M7.c_2 completion) {
      super(arity, completion);
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 completion) {
      // Always rebuilds with arity 2, whatever arity this instance was given.
      return new NoOpAction(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ((NoOpAction)this.create(scope, (M7.c_2)completion)).invokeSuspend(I7.z_2.a);
      // The invokeSuspend result is discarded; J7.B.c is returned either way.
      return J7.B.c;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      return J7.B.c;
   }
}
