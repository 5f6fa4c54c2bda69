/*
 * Suspend lambda of arity two that captures a view model and a bonus key; running it does nothing
 * beyond checking the resume result, and it yields Unit.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BuildBonusRowsLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final MyContentViewModel viewModel;
   public final String bonusKey;

   public BuildBonusRowsLambda(MyContentViewModel viewModel, String bonusKey, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.bonusKey = bonusKey;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Throws when the result carries a failure; otherwise the body completes at once.
      ResultKt.throwOnFailure(result);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BuildBonusRowsLambda(this.viewModel, this.bonusKey, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // Runs a fresh copy bound to the given completion; the body's return value is discarded and
      // Unit is returned.
      BuildBonusRowsLambda lambda = (BuildBonusRowsLambda) this.create(scope, completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }
}
