/*
 * Saved state for a suspended FfContentQaViewModel.loadRowsWithMeta call, holding the ids set and
 * rows list across suspension; resuming stores the result and re-enters that method with this
 * object.
 */
package app.devmenu.actions;

import kotlin.coroutines.Continuation;

import app.coroutines.ContextualContinuation;

import com.dalsatro.app.testing.android.FfContentQaViewModel;

import java.util.List;
import java.util.Set;

public final class LoadRowsContinuation extends ContextualContinuation {
    public Set ids;
    public int label;
    public Object result;
    public List rows;
    public final FfContentQaViewModel viewModel;

    public LoadRowsContinuation(FfContentQaViewModel ffContentQaViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = ffContentQaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering loadRowsWithMeta.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadRowsWithMeta(this);
    }
}
