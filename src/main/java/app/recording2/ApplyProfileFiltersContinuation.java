/*
 * Keeps the suspension state for MyContentViewModel.applyProfileFilters. On resume it re-enters
 * that method with itself as the continuation, and the public fields are left for that method to
 * read and write.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyProfileFiltersContinuation extends ContinuationImpl {
   public int stateFlags;
   public boolean hasMore;
   public int index;
   public Object result;
   public Object filters;
   public Object item;
   public Object state;
   public Iterator iterator;
   public String query;
   public Collection collection;
   public final MyContentViewModel viewModel;

   public ApplyProfileFiltersContinuation(MyContentViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Under the Kotlin continuation convention, the sign bit flags a resumed call; the OR keeps
      // the lower bits intact.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.viewModel.applyProfileFilters(null, null, this);
   }
}
