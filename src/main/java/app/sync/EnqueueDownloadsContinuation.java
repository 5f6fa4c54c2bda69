/*
 * Keeps the suspend state of enqueueBundleArchiveDownloads. Its fields hold the metered flag, the
 * bundle key, the entry iterator and current entry, the WorkManager, and the current archive's
 * index, url, name, hash and constraints.
 */
package app.sync;

import app.affirmation.core.CommonUtils;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import androidx.work.Constraints;
import androidx.work.WorkManager;

import com.dalsatro.app.data.sync.ContentSyncWorker;

import java.util.Iterator;

/** Suspend state for {@link ContentSyncWorker#enqueueBundleArchiveDownloads}. */
public final class EnqueueDownloadsContinuation extends ContextualContinuation {
    public final ContentSyncWorker worker;
    public int resumeLabel;
    public Object result;
    public boolean allowMetered;
    public String bundleKey;
    public Iterator entryIterator;
    public CommonUtils entry;
    public WorkManager workManager;
    public int archiveIndex;
    public String archiveUrl;
    public String archiveName;
    public String archiveHash;
    public Constraints constraints;

    public EnqueueDownloadsContinuation(ContentSyncWorker contentSyncWorker, Continuation completion) {
        super(completion);
        this.worker = contentSyncWorker;
    }

    /**
     * Stores the result and sets the sign bit of resumeLabel, so label 3 becomes -2147483645. It
     * then re-enters enqueueBundleArchiveDownloads, passing null, 0, false and false for the
     * leading arguments together with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.worker.enqueueBundleArchiveDownloads(null, 0, false, false, this);
    }
}
