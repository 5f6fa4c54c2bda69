/*
 * Keeps the suspend state of syncBundleManifest: the owning worker, the resume label, the last
 * result and a saved manifestVersion integer.
 */
package app.sync;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.data.sync.ContentSyncWorker;

/** Suspend state for {@link ContentSyncWorker#syncBundleManifest}. */
public final class ManifestBundleContinuation extends ContextualContinuation {
    public final ContentSyncWorker worker;
    public int resumeLabel;
    public Object result;
    public int manifestVersion;

    public ManifestBundleContinuation(ContentSyncWorker contentSyncWorker, Continuation completion) {
        super(completion);
        this.worker = contentSyncWorker;
    }

    /**
     * Saves the result and ORs Integer.MIN_VALUE into the label, leaving its low bits intact. It
     * then calls syncBundleManifest again with this object and returns what that call returns.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.worker.syncBundleManifest(this);
    }
}
