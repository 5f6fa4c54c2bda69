// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory, which the registry does not serve.
// One factory builds one worker class from the context and parameters WorkManager hands over; the
// project's AppWorkerFactory and ShareAndDigestWorkerFactory implement it.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters parameters);
}
