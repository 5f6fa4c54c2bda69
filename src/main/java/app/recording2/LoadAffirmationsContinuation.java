/*
 * Stores the suspension state of MyContentViewModel.loadAffirmationsForCategoryOneShot, with a
 * category id slot, and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAffirmationsContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public String categoryId;
   public final MyContentViewModel viewModel;

   public LoadAffirmationsContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resume before re-entry; the OR keeps the rest of stateFlags.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.loadAffirmationsForCategoryOneShot(null, this);
   }
}
