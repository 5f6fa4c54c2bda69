/*
 * Stores the suspension state of MyContentViewModel.searchCatalogLines, with a line list slot, and
 * re-enters that method on resume.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchCatalogLinesContinuation extends ContinuationImpl {
   public int stateFlags;
   public Object result;
   public List lines;
   public final MyContentViewModel viewModel;

   public SearchCatalogLinesContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      // Re-entry passes null as the first argument and this object as the continuation.
      return this.viewModel.searchCatalogLines(null, this);
   }
}
