/*
 * Keeps the suspend state of syncContentManifest: the owning worker, the resume label, the last
 * result and a saved ContentManifest.
 */
package app.sync;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.data.sync.ContentManifest;
import com.dalsatro.app.data.sync.ContentSyncWorker;

/** Suspend state for {@link ContentSyncWorker#syncContentManifest}. */
public final class ContentManifestContinuation extends ContextualContinuation {
    public final ContentSyncWorker worker;
    public int resumeLabel;
    public Object result;
    public ContentManifest manifest;

    public ContentManifestContinuation(ContentSyncWorker contentSyncWorker, Continuation completion) {
        super(completion);
        this.worker = contentSyncWorker;
    }

    /**
     * Saves the incoming result and ORs Integer.MIN_VALUE into the label, so label 1 becomes
     * -2147483647. It then calls syncContentManifest again with this continuation and returns its
     * value.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.worker.syncContentManifest(this);
    }
}
