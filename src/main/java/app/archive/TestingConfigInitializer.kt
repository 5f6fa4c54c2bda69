package app.archive

import android.content.Context
import android.content.pm.PackageManager
import app.history.soundHistoryStore
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * Keeps the context it is given, so its lifetime follows that context.
 */
class TestingConfigInitializer : k3.m, o0.h_2 {

    val context: Context

    /**
     * The marker argument only selects this overload and is never stored.
     */
    constructor(context: Context, marker: Char) {
        this.context = context
    }

    constructor(context: Context, variant: Int) {
        // Variant 5 keeps the application context instead of the given one
        this.context = if (variant == 5) context.applicationContext else context
    }

    companion object {
        /**
         * Reads the local testing directory path from the AndroidManifest meta-data.
         */
        @JvmStatic
        fun readLocalTestingDir(context: Context): String? {
            // Returns null when the package lookup fails, when there is no meta-data bundle, or
            // when the key is missing.
            val applicationInfo = try {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            } catch (_: PackageManager.NameNotFoundException) {
                return null
            }
            return applicationInfo.metaData?.getString("local_testing_dir")
        }
    }

    override fun b(callback: W7.a_2) {
        // Core size 0 with an unbounded queue means at most one worker thread, so queued tasks run
        // one after another.
        val executor = ThreadPoolExecutor(
            /* corePoolSize = */ 0,
            /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 15L,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingDeque<Runnable>(),
            /* threadFactory = */ o0.a_2("EmojiCompatInitializer")
        )
        // Lets the single thread exit after 15 seconds idle, so nothing lingers once loading is
        // done.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(F7.h_2(this, callback, executor, 5))
    }

    suspend fun loadSettings(): Int {
        // Suspends until the store emits its first value, then stops collecting.
        return context.soundHistoryStore.data.first()
    }

    override fun a(): Any = context
}
