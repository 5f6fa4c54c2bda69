/*
 * Carries the suspension state for MyContentViewModel.bonusSubjectRows, including a subject key,
 * and re-enters that method when resumed.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BonusSubjectRowsContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public String subjectKey;
   public final MyContentViewModel viewModel;

   public BonusSubjectRowsContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the resume in the sign bit before re-entry and keeps the other bits of stateFlags.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.bonusSubjectRows(null, null, this);
   }
}
