/*
 * Stores the suspension state of MyContentViewModel.rowsForSubject, with subject and index slots,
 * and re-enters that method on resume.
 */
package app.recording2;

import app.bonus.BonusSubject;
import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RowsForSubjectContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public BonusSubject subject;
   public int index;
   public final MyContentViewModel viewModel;

   public RowsForSubjectContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the resumed call; the lower bits of stateFlags are kept.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.rowsForSubject(null, this);
   }
}
