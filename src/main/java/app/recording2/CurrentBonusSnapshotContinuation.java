/*
 * Stores the suspension state of MyContentViewModel.currentBonusSnapshot, with slots for an id
 * set, a Mutex, a model, rows and an index, and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CurrentBonusSnapshotContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public Set ids;
   public kotlinx.coroutines.sync.Mutex mutex;
   public MyContentViewModel model;
   public List rows;
   public int index;
   public final MyContentViewModel viewModel;

   public CurrentBonusSnapshotContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the resume; the other bits of stateFlags are left as they were.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.currentBonusSnapshot(this);
   }
}
