/*
 * Keeps the suspended state of ContentBrowserViewModel.loadMyAffirmations and re-enters that
 * method with itself on every resume.
 */
package app.player.ui;

import com.dalsatro.app.player.ContentBrowserViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BrowserLoadAffirmationsContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final ContentBrowserViewModel viewModel;

    public BrowserLoadAffirmationsContinuation(ContentBrowserViewModel contentBrowserViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = contentBrowserViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so loadMyAffirmations reuses this object instead of
        // wrapping a new one.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.loadMyAffirmations(this);
    }
}
