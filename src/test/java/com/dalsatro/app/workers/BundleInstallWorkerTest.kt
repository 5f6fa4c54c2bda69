/*
 * Runs BundleInstallWorker and ContentSyncWorker inside withStubServer, each built by the app's
 * worker factory. The install test does the download step itself: it fetches the core archive over
 * HTTP into the cache dir and passes its path as input data. It then checks an extracted file byte
 * for byte and the INSTALLED row. The sync test checks only what the worker leaves in two
 * SharedPreferences files.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.config.ServerEndpoints
import app.data.dao.CatalogDatabaseProvider
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.data.sync.ContentSyncWorker
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.withStubServer
import testsupport.workerParameters

/**
 * Content sync and bundle install against the stand-in server, each work built by the app's worker factory: the sync
 * caches the served manifests, and the install work installs the core archive that the download work fetched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class BundleInstallWorkerTest {
    @Test
    fun downloadedCoreArchiveIsExtractedAndRecordedAsInstalled() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val cdnBase = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1")
        // Reads the archive from the URL ServerEndpoints gives back. That URL has to answer while
        // withStubServer runs, or readBytes throws before the worker starts.
        val archive = File(context.cacheDir, "core_v1_segments.tar.gz").apply { writeBytes(URL("$cdnBase/core_v1_segments.tar.gz").readBytes()) }
        // Input for the worker: bundle_id names the catalog row checked below, and local_file_path
        // points at the archive just written.
        val input = workDataOf("bundle_id" to "core_v1", "archive_type" to "segments", "content_id" to "core_v1_segments",
            "cdn_base_url" to cdnBase, "local_file_path" to archive.path)

        val result = runBlocking {
            (context.workerFactory.createWorker(context, BundleInstallWorker::class.java.name, workerParameters(input)) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        // The relative path is taken from the test's working directory into the stub server's
        // data. The extracted wav under the external "segments" directory must equal that source
        // file exactly.
        assertArrayEquals(File("../../stubs/server/data/bundles/core_v1/segments/aff_calm_001.wav").readBytes(), File(context.getExternalFilesDir("segments"), "aff_calm_001.wav").readBytes())
        // The !! fails the test when no install row exists for core_v1.
        val row = runBlocking { CatalogDatabaseProvider.getDatabase(context).bundleInstallDao().getByBundleId("core_v1") }!!
        assertEquals("INSTALLED", row.status)
    }

    @Test
    fun syncCachesTheServedContentAndBundleManifests() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // Fixes ANDROID_ID before the sync worker reads device state.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

        val result = runBlocking {
            (context.workerFactory.createWorker(context, ContentSyncWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        val manifests = context.getSharedPreferences("content_manifest_cache", Context.MODE_PRIVATE)
        val cached = manifests.getString("manifest_dalsatro", null)
        assertNotNull(cached)
        // The pattern matches each "id":"word" pair in document order. So the list check also
        // fixes the count and order: exactly welcome, then theme_default.
        assertEquals(listOf("welcome", "theme_default"), Regex("\"id\":\"(\\w+)\"").findAll(cached!!).map { it.groupValues[1] }.toList())
        assertNotNull(manifests.getString("etag_bundles_manifest", null))
        // The default 0 makes a missing manifest_version fail the check, which expects version 1.
        assertEquals(1, context.getSharedPreferences("bundle_manifest_cache", Context.MODE_PRIVATE).getInt("manifest_version", 0))
    }
}
