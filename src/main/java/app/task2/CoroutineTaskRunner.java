/*
 * Task runner that sends work through a serial executor built on the given ExecutorService. It
 * exposes that same serial executor as a coroutine dispatcher, next to a main-thread Handler and a
 * MainPoster.
 */
package app.task2;

import app.worker.MainPoster;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineTaskRunner implements TaskRunner {
    public final SerialExecutorImpl executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CoroutineDispatcher dispatcher;
    /**
     * This is created during field initialization, before the constructor body sets executor and
     * dispatcher, so the MainPoster constructor must not read them.
     */
    public final MainPoster mainPoster = new MainPoster(this, 2);

    public CoroutineTaskRunner(ExecutorService executorService) {
        this.executor = new SerialExecutorImpl(executorService);
        // The dispatcher wraps the serial executor rather than the raw service, so coroutines on
        // it run one after another in submission order.
        this.dispatcher = ExecutorsKt.from(executor);
    }
}
