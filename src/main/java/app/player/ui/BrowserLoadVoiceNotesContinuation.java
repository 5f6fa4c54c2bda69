/*
 * Keeps the suspended state of ContentBrowserViewModel.loadVoiceNotes and re-enters that method
 * with itself on every resume.
 */
package app.player.ui;

import com.dalsatro.app.player.ContentBrowserViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BrowserLoadVoiceNotesContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final ContentBrowserViewModel viewModel;

    public BrowserLoadVoiceNotesContinuation(ContentBrowserViewModel contentBrowserViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = contentBrowserViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so loadVoiceNotes reuses this object instead of wrapping a
        // new one.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.loadVoiceNotes(this);
    }
}
