package com.dalsatro.app.social

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareImageCleanupWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun params(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() },
        )
    }

    @Test
    fun dropsExpiredImagesThenKeepsTheFiveNewest() {
        val dir = File(context.cacheDir, ShareImageCleanupWorker.SHARE_IMAGES_DIR).apply { mkdirs() }
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        val old = File(dir, "old.png").apply { writeText("x"); setLastModified(now - 8 * day) }
        val fresh = (1..7).map { i ->
            File(dir, "share_$i.png").apply { writeText("x"); setLastModified(now - i * 60_000L) }
        }

        val result = runBlocking { ShareImageCleanupWorker(context, params()).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(false, old.exists())
        // The five newest of the seven fresh files stay; the two oldest go.
        assertEquals(fresh.take(5).map { it.name }.toSet(), dir.listFiles()!!.map { it.name }.toSet())
    }
}
