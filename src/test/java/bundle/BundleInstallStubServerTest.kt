package bundle

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ServerEndpoints
import app.data.dao.CatalogDatabaseProvider
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * Bundle install against the stand-in server: the core bundle's manifest and segments archive are fetched from the
 * CDN path the installer uses, parsed, validated, checked against the manifest's SHA-256, extracted, its affirmations
 * and segments written into the app's catalog and the bundle recorded as installed; a changed archive is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BundleInstallStubServerTest {
    @Test
    fun installsTheCoreBundleServedByTheStandInServer() {
        val server = StubServer.start(0, Paths.get("../../stubs/server/data").toAbsolutePath())
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = CatalogDatabaseProvider.buildCatalogDatabase(context)
        try {
            val http = OkHttpClient()
            val cdnBase = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1")
            fun fetch(name: String): ByteArray = http.newCall(Request.Builder().url("$cdnBase/$name").build()).execute().use {
                assertTrue(it.isSuccessful)
                it.body!!.bytes()
            }
            val manifest = J7.MiscUtils.parseBundleManifest(String(fetch("manifest.json")))
            assertEquals("core", manifest.bundleType)
            assertEquals(listOf("calm", "focus"), manifest.categories.map { it.slug })
            val archiveName = manifest.assets.segmentsArchive!!
            val archive = File(context.cacheDir, archiveName).apply { writeBytes(fetch(archiveName)) }
            val segmentsDir = File(context.filesDir, "segments")
            val extractor = BundleExtractor(segmentsDir, File(context.filesDir, "background_music"), File(context.filesDir, "artwork"))

            runBlocking {
                assertEquals(ValidationSuccess, BundleValidator(segmentIdLookup = { emptySet() }).validateBundle(manifest))
                val files = extractor.installSegments(archive, manifest.assets.segmentsArchiveSha256, required = true)
                assertEquals(manifest.content.segments.map { it.filePath.removePrefix("segments/") }.sorted(), files.sorted())
                assertArrayEquals(File("../../stubs/server/data/bundles/core_v1/segments/aff_calm_001.wav").readBytes(), File(segmentsDir, "aff_calm_001.wav").readBytes())

                MultiTypeAdapter(db).installBundle(manifest)
                val row = db.bundleInstallDao().getByBundleId("core_v1")!!
                assertEquals("INSTALLED", row.status)
                assertEquals(manifest.assets.segmentsArchiveSha256, row.installedSegmentsArchiveSha256)
                // The affirmations and their segments land in the shipped catalog's categories.
                assertEquals(listOf("I am calm and steady."), db.affirmationDao().getAffirmationsByCategory("calm").map { it.canonicalText })
                assertEquals(listOf("aff_focus_001_pm"), db.segmentDao().getSegmentsByAffirmation("aff_focus_001").map { it.id })
            }

            // A byte more than the manifest's archive: refused before anything is extracted, as a permanent failure.
            archive.appendBytes(byteArrayOf(0))
            val refused = assertThrows(BundleLoadException::class.java) {
                extractor.installSegments(archive, manifest.assets.segmentsArchiveSha256, required = true)
            }
            assertTrue(refused.message!!.contains("SHA-256 mismatch"))
            assertTrue(File(segmentsDir, "aff_focus_001.wav").isFile)
        } finally {
            db.close()
            System.clearProperty("app.server.url")
            server.close()
        }
    }
}
