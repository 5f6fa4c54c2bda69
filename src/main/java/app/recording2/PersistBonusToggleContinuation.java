/*
 * Stores the suspension state of MyContentViewModel.persistBonusToggle, with slots for rows, keys,
 * a label, chip recording rules, an enabled flag and a pending request, and re-enters that method
 * on resume.
 */
package app.recording2;

import app.bonus.ChipRecordingRules;
import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersistBonusToggleContinuation extends ContinuationImpl {
   public int stateFlags;
   public boolean enabled;
   public Object pendingRequest;
   public Object resultValue;
   public List rows;
   public String profileKey;
   public String label;
   public String bonusKey;
   public ChipRecordingRules rules;
   public final MyContentViewModel viewModel;

   public PersistBonusToggleContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Unlike the sibling continuations, this one keeps the incoming result in resultValue.
      this.resultValue = result;
      this.stateFlags |= Integer.MIN_VALUE;
      // Re-entry passes null, false and null for the leading arguments.
      return this.viewModel.persistBonusToggle(null, false, null, this);
   }
}
