package app.content3;

public final class UserAffirmationAction extends O7.j_2 implements X7.d_2 {
   public final String affirmation;

   public UserAffirmationAction(String affirmation, M7.c_2 completion) {
      // Arity 2: invoke takes a scope and a completion.
      super(2, completion);
      this.affirmation = affirmation;
   }

   @Override
   public final M7.c_2 create(Object value, M7.c_2 completion) {
      return new UserAffirmationAction(this.affirmation, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UserAffirmationAction)this.create(scope, (M7.c_2)completion)).invokeSuspend(I7.z_2.a);
   }

   /**
    * Always completes with a failure value wrapping UnsupportedOperationException. Nothing is
    * thrown to the caller, and no other work happens.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
      Z7.b_2.J(result);
      I7.l failure = Z7.b_2.i(new UnsupportedOperationException("User affirmation feature not yet rebuilt"));
      return new I7.m(failure);
   }
}
