/*
 * Stores the suspension state of MyContentViewModel.executeFilterView, with slots for an item
 * collection and its iterator, and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteFilterViewContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public Collection items;
   public Iterator iterator;
   public final MyContentViewModel viewModel;

   public ExecuteFilterViewContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags this as a resumption; the OR keeps the lower bits of stateFlags.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.executeFilterView(null, this);
   }
}
