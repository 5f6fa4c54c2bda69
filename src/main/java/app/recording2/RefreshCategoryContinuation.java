/*
 * Stores the suspension state of MyContentViewModel.refreshCategory, with a category id slot, and
 * re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshCategoryContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public String categoryId;
   public final MyContentViewModel viewModel;

   public RefreshCategoryContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      // Re-entry passes null as the first argument and this object as the continuation.
      return this.viewModel.refreshCategory(null, this);
   }
}
