/*
 * Background worker that runs RefreshCoroutine with itself on the IO dispatcher and returns
 * whatever Result that produces.
 */
package com.dalsatro.app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.work.RefreshCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CircadianRefreshWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        RefreshCoroutine(this@CircadianRefreshWorker)()
    }

    companion object {
        /**
         * Name for enqueuing this worker as unique work.
         */
        private const val UNIQUE_WORK_NAME = "CircadianRefreshWorker"
    }
}
