/*
 * Stores the suspension state of RecordingSheetViewModel.checkMilestone, with a milestone count
 * slot, and re-enters that method when resumed.
 */
package app.recording2;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckMilestoneContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public int milestoneCount;
   public final RecordingSheetViewModel viewModel;

   public CheckMilestoneContinuation(RecordingSheetViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this as a resumed call before re-entry; the lower state bits survive
      // the OR.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.checkMilestone(this);
   }
}
