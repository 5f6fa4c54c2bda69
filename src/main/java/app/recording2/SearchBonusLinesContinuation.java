/*
 * Stores the suspension state of MyContentViewModel.searchBonusLines, with slots for a query, a
 * line list and an iterator over it, and re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchBonusLinesContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public String query;
   public List lines;
   public Iterator iterator;
   public final MyContentViewModel viewModel;

   public SearchBonusLinesContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resume before re-entry.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.searchBonusLines(null, this);
   }
}
