/*
 * Saved state for a suspended DownloadQueueStore.enqueue call: its fields hold the call's values
 * across suspension, and resuming stores the result and re-enters enqueue with this object.
 */
package app.audio;

import app.coroutines.ContextualContinuation;

public final class FontLoadContinuation extends ContextualContinuation {
    public Object arg;
    public String key;
    public final DownloadQueueStore loader;
    public int label;
    public Object result;
    public ContentCategory source;
    public String path;

    public FontLoadContinuation(DownloadQueueStore downloadQueueStore, ContextualContinuation continuation) {
        super(continuation);
        this.loader = downloadQueueStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering enqueue with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.loader.enqueue(null, null, null, null, null, this);
    }
}
