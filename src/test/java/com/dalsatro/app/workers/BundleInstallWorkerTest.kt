package com.dalsatro.app.workers

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.config.ServerEndpoints
import app.data.dao.CatalogDatabaseProvider
import com.dalsatro.app.FocusApplication
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.withStubServer
import testsupport.workerParameters

/** The bundle install work, built by the app's worker factory, on the core archive that the download work fetched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class BundleInstallWorkerTest {
    @Test
    fun downloadedCoreArchiveIsExtractedAndRecordedAsInstalled() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val cdnBase = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1")
        val archive = File(context.cacheDir, "core_v1_segments.tar.gz").apply { writeBytes(URL("$cdnBase/core_v1_segments.tar.gz").readBytes()) }
        val input = workDataOf("bundle_id" to "core_v1", "archive_type" to "segments", "content_id" to "core_v1_segments",
            "cdn_base_url" to cdnBase, "local_file_path" to archive.path)

        val result = runBlocking {
            (context.workerFactory.createWorker(context, BundleInstallWorker::class.java.name, workerParameters(input)) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals("I am calm and steady.", File(context.getExternalFilesDir("segments"), "aff_calm_001.txt").readText().trim())
        val row = runBlocking { CatalogDatabaseProvider.getDatabase(context).bundleInstallDao().getByBundleId("core_v1") }!!
        assertEquals("INSTALLED", row.status)
    }
}
