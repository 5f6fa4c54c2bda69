/*
 * Stores the suspension state of MyContentViewModel.computeLibraryProgress, with slots for a
 * library item list, a completed set, an index and a value, and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComputeLibraryProgressContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public Object value;
   public int index;
   public Set completed;
   public List libraryItems;
   public final MyContentViewModel viewModel;

   public ComputeLibraryProgressContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      // Re-entry passes null for the first argument and this object as the continuation.
      return this.viewModel.computeLibraryProgress(null, this);
   }
}
