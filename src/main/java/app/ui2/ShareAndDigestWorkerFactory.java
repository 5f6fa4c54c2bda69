/*
 * Worker factory for two workers that take no injected dependencies. Index 0 creates
 * ShareImageCleanupWorker, and every other value creates WeeklyDigestWorker. Each is built new
 * from just the context and the worker parameters on every create call.
 */
package app.ui2;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dalsatro.app.notification.WeeklyDigestWorker;
import com.dalsatro.app.social.ShareImageCleanupWorker;

public final class ShareAndDigestWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public final int index;

    public ShareAndDigestWorkerFactory(int i) {
        this.index = i;
    }

    @Override
    public final ListenableWorker create(Context appcontext, WorkerParameters params) {
        switch (index) {
            case 0:
                return new ShareImageCleanupWorker(appcontext, params);
            default:
                return new WeeklyDigestWorker(appcontext, params);
        }
    }
}
