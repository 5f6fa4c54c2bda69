package app.task2;

import app.worker.MainPoster;

import android.os.Handler;
import android.os.Looper;

import androidx.room.Z_2;

import java.util.concurrent.ExecutorService;

import app.coroutine.scope.CoroutineDelays;
import app.coroutine.scope.TaskDispatcher;

public final class CoroutineTaskRunner implements TaskRunner {
    public final Z_2 executor;
    /**
     * Handler bound to the main looper, so anything posted through it runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TaskDispatcher dispatcher;
    public final MainPoster mainPoster = new MainPoster(this, 2);

    public CoroutineTaskRunner(ExecutorService executorService) {
        this.executor = new Z_2(executorService);
        // The executor must be assigned first, because the dispatcher is derived from it.
        this.dispatcher = CoroutineDelays.fromExecutor(executor);
    }
}
