package testsupport

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executors

/** The process's WorkManager for Robolectric tests: initialised once, on a single-thread executor. */
fun testWorkManager(context: Context): WorkManager = try {
    WorkManager.getInstance(context)
} catch (e: IllegalStateException) {
    WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    WorkManager.getInstance(context)
}


/** Parameters for running one worker directly, as WorkManager hands them to a worker it starts. */
fun workerParameters(input: androidx.work.Data = androidx.work.Data.EMPTY): androidx.work.WorkerParameters {
    val executor = Executors.newSingleThreadExecutor()
    val done = { androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) } }
    return androidx.work.WorkerParameters(
        java.util.UUID.randomUUID(), input, emptyList(), androidx.work.WorkerParameters.RuntimeExtras(), 0, 0,
        executor, androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor), androidx.work.WorkerFactory.getDefaultWorkerFactory(),
        androidx.work.ProgressUpdater { _, _, _ -> done() }, androidx.work.ForegroundUpdater { _, _, _ -> done() },
    )
}
