/*
 * One test fills the share-image cache directory with a file eight days old and seven files one to
 * seven minutes old, then runs ShareImageCleanupWorker directly. It expects success, the old file
 * deleted, and only the five newest files kept.
 */
package com.dalsatro.app.social

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.workerParameters

@RunWith(RobolectricTestRunner::class)
class ShareImageCleanupWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun dropsExpiredImagesThenKeepsTheFiveNewest() {
        val dir = File(context.cacheDir, ShareImageCleanupWorker.SHARE_IMAGES_DIR).apply { mkdirs() }
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        val old = File(dir, "old.png").apply { writeText("x"); setLastModified(now - 8 * day) }
        // File i was modified i minutes ago, so share_1 to share_5 are the newest, which makes
        // take(5) the expected set.
        val fresh = (1..7).map { i ->
            File(dir, "share_$i.png").apply { writeText("x"); setLastModified(now - i * 60_000L) }
        }

        val result = runBlocking { ShareImageCleanupWorker(context, workerParameters()).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(false, old.exists())
        // The five newest of the seven fresh files stay; the two oldest go.
        assertEquals(fresh.take(5).map { it.name }.toSet(), dir.listFiles()!!.map { it.name }.toSet())
    }
}
