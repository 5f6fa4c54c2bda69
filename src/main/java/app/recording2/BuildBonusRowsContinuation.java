/*
 * Suspend lambda of arity two that captures a view model, a subject and a snapshot, and on each
 * run delegates to MyContentViewModel.buildBonusRows with them. create builds a fresh copy bound
 * to a new completion, and invoke runs that copy.
 */
package app.recording2;

import app.bonus.BonusSubject;
import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BuildBonusRowsContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final MyContentViewModel viewModel;
   public final BonusSubject subject;
   public final BonusBrowseSnapshot bonusLines;

   public BuildBonusRowsContinuation(MyContentViewModel viewModel, BonusSubject subject, BonusBrowseSnapshot bonusLines, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.subject = subject;
      this.bonusLines = bonusLines;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      BonusSubject subject = this.subject;
      BonusBrowseSnapshot bonusLines = this.bonusLines;
      return new BuildBonusRowsContinuation(this.viewModel, subject, bonusLines, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((BuildBonusRowsContinuation)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result holds a failure, so a failed resume never reaches
      // buildBonusRows.
      ResultKt.throwOnFailure(result);
      BonusBrowseSnapshot bonusLines = this.bonusLines;
      return this.viewModel.buildBonusRows(this.subject, bonusLines, null);
   }
}
