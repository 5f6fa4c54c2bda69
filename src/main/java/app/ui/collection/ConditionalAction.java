/*
 * Runs one of two stored actions when invoked, onTrue if the stored condition is true and onFalse
 * otherwise, then returns Unit.
 */
package app.ui.collection;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final boolean condition;
   public final kotlin.jvm.functions.Function0 onTrue;
   public final kotlin.jvm.functions.Function0 onFalse;

   public ConditionalAction(boolean condition, kotlin.jvm.functions.Function0 onTrue, kotlin.jvm.functions.Function0 onFalse, int kind) {
      this.kind = kind;
      this.condition = condition;
      this.onTrue = onTrue;
      this.onFalse = onFalse;
   }

   @Override
   public Object invoke() {
      // condition is fixed at construction, so every call on one object runs the same action,
      // whatever its kind.
      if (kind == 0) {
         (condition ? onTrue : onFalse).invoke();
      } else {
         (condition ? onTrue : onFalse).invoke();
      }
      return kotlin.Unit.INSTANCE;
   }
}
