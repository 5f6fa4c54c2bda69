package app.ui.collection;

public final class ConditionalAction implements callbacks.ComposableFunction0 {
   public final int kind;
   public final boolean condition;
   public final callbacks.ComposableFunction0 onTrue;
   public final callbacks.ComposableFunction0 onFalse;

   public ConditionalAction(boolean condition, callbacks.ComposableFunction0 onTrue, callbacks.ComposableFunction0 onFalse, int kind) {
      this.kind = kind;
      this.condition = condition;
      this.onTrue = onTrue;
      this.onFalse = onFalse;
   }

   @Override
   public Object invoke() {
      // Both kinds behave alike: onTrue runs when condition holds, otherwise onFalse, and its
      // result is dropped. The chosen callback must be non-null.
      if (kind == 0) {
         (condition ? onTrue : onFalse).invoke();
      } else {
         (condition ? onTrue : onFalse).invoke();
      }
      return results.UnitResult.INSTANCE;
   }
}
