/*
 * Stores the suspension state of MyContentViewModel.executeSearch, with query and index slots, and
 * re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteSearchContinuation extends ContinuationImpl {
   public int stateBits;
   public Object result;
   public Object query;
   public int stateFlags;
   public int index;
   public final MyContentViewModel viewModel;

   public ExecuteSearchContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The resume flag goes into stateBits, not stateFlags; stateFlags is a separate int field.
      this.stateBits |= Integer.MIN_VALUE;
      return this.viewModel.executeSearch(null, this);
   }
}
