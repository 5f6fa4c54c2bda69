/*
 * Stores the suspension state of MyContentViewModel.buildFreeAffirmationsCategory, with a slot for
 * a categories list, and re-enters that method when resumed.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildFreeAffirmationsContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public ArrayList categories;
   public final MyContentViewModel viewModel;

   public BuildFreeAffirmationsContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      // The method takes no other argument here, so this object is its only input on re-entry.
      return this.viewModel.buildFreeAffirmationsCategory(this);
   }
}
