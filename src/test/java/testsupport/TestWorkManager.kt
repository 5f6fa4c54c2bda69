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

