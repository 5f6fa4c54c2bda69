package com.dalsatro.app.data.sync

import android.content.Context
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.withStubServer
import testsupport.workerParameters

/** Content sync, built by the app's worker factory, against the stand-in server: the content manifest and the bundle manifest it serves are cached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ContentSyncStubServerTest {
    @Test
    fun syncCachesTheServedContentAndBundleManifests() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

        val result = runBlocking {
            (context.workerFactory.createWorker(context, ContentSyncWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        val manifests = context.getSharedPreferences("content_manifest_cache", Context.MODE_PRIVATE)
        val cached = manifests.getString("manifest_dalsatro", null)
        assertNotNull(cached)
        assertEquals(listOf("welcome", "theme_default"), Regex("\"id\":\"(\\w+)\"").findAll(cached!!).map { it.groupValues[1] }.toList())
        assertNotNull(manifests.getString("etag_bundles_manifest", null))
        assertEquals(1, context.getSharedPreferences("bundle_manifest_cache", Context.MODE_PRIVATE).getInt("manifest_version", 0))
    }
}
