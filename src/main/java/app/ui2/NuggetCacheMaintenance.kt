/*
 * Runs five start-up clean-up steps in a fixed order. They prune and trim the nugget cache, empty
 * and remove the consolidated directory, and delete filtered files from existing blend
 * directories. Then they initialise the saved journey manager and let it sweep orphan blends. Each
 * step sits in its own try/catch. A failure is caught with its message and does not stop the steps
 * after it.
 */
package app.ui2

import androidx.compose.ui.text.font.a_2
import app.affirmation.core.CommonUtils
import app.audio4.RecordingFileFilter
import app.audiocache.NuggetCache
import app.audiocache.NuggetSelector
import com.dalsatro.app.FocusApplication
import java.io.File
import okio.Path.Companion.toOkioPath

class NuggetCacheMaintenance(private val application: FocusApplication) {
    suspend fun run() {
        try {
            // The nugget cache lives in a nugget_cache subdirectory of the app cache dir,
            // converted to an okio Path for NuggetCache.
            val metadataPersistence = File(application.getApplicationContext().getCacheDir(), "nugget_cache").toOkioPath()
            val nuggetCache = NuggetCache(metadataPersistence)
            nuggetCache.prune()
            val nuggetSelector = NuggetSelector()
            nuggetCache.trimCache(nuggetSelector, "1.3.0-northfield")
        } catch (e: Exception) {
            a_2.x("GC-01: Nugget cache maintenance failed: ", e.message, "FocusApplication")
        }
        try {
            val file = File(application.getApplicationContext().getCacheDir(), "consolidated")
            if (file.exists()) {
                // listFiles returns null when the directory cannot be read, so no child is deleted
                // then, and each delete result is ignored.
                val listFiles = file.listFiles()
                if (listFiles != null) {
                    for (fileDelete in listFiles) fileDelete.delete()
                }
                // The directory is listed again after the deletes, because File.delete fails on a
                // non-empty directory. A child that could not be deleted, such as a non-empty
                // subdirectory, keeps the consolidated directory in place.
                val listFiles2 = file.listFiles()
                if (listFiles2 != null && listFiles2.size == 0) {
                    file.delete()
                }
            }
        } catch (e2: Exception) {
            a_2.x("GC-03: Consolidated PCM cleanup failed: ", e2.message, "FocusApplication")
        }
        try {
            // Only blend directories that already exist are kept. Each one then has its entries
            // matching RecordingFileFilter(1) deleted, one at a time.
            val blendDirs = CommonUtils.getBlendDirs(application.getApplicationContext())
            val arrayList = ArrayList<File>()
            for (file3 in blendDirs) {
                if (file3.exists()) {
                    arrayList.add(file3)
                }
            }
            val it = arrayList.iterator()
            while (it.hasNext()) {
                val listFiles3: Array<File>? = it.next().listFiles(RecordingFileFilter(1))
                if (listFiles3 != null) {
                    for (file4 in listFiles3) file4.delete()
                }
            }
        } catch (e4: Exception) {
            a_2.x("S4.1e: Blend .tmp cleanup failed: ", e4.message, "FocusApplication")
        }
        try {
            application.savedJourneyManager.get().initialise2()
        } catch (e5: Exception) {
            a_2.x("IP-2026-05-08: SavedJourneyManager.initialise failed: ", e5.message, "FocusApplication")
        }
        try {
            // Sweep each existing blend dir for orphaned blends older than 24 hours.
            val blendDirs2 = CommonUtils.getBlendDirs(application.getApplicationContext())
            val arrayList2 = ArrayList<File>()
            for (file5 in blendDirs2) {
                if (file5.exists()) {
                    arrayList2.add(file5)
                }
            }
            val it2 = arrayList2.iterator()
            while (it2.hasNext()) {
                // 86400000 ms is 24 × 60 × 60 × 1000, the age limit passed for each existing blend
                // directory.
                application.savedJourneyManager.get().sweepOrphanBlends(it2.next(), 86400000L)
            }
        } catch (e6: Exception) {
            a_2.x("IP-2026-04-22 H5: Orphan blend sweep failed: ", e6.message, "FocusApplication")
        }
    }
}
