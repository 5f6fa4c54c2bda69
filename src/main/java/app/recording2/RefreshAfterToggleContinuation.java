/*
 * Stores the suspension state of MyContentViewModel.refreshAfterToggle, with key and value slots,
 * and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshAfterToggleContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public Object value;
   public String key;
   public final MyContentViewModel viewModel;

   public RefreshAfterToggleContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resume; the OR leaves the rest of stateFlags unchanged.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.refreshAfterToggle(null, this);
   }
}
