package app.db.adapters

import app.privacy.FileWipeResult
import java.io.File

/**
 * Base of the shared marker instances (app.ui2.Markers). The static journey helpers its other
 * callers name (dropIfOverBudget, resolveTierWithOverride, ...) are not written yet.
 */
open class JourneyUtils {
    companion object {
        /** Deletes every file under [dirs]; counts the files deleted and names those that stay. */
        @JvmStatic
        fun wipeFiles(dirs: List<File>): FileWipeResult {
            var deleted = 0
            val survivors = ArrayList<File>()
            for (dir in dirs) {
                dir.walkBottomUp().forEach { file ->
                    if (file.isFile) {
                        if (file.delete()) deleted++ else survivors += file
                    } else if (file != dir) {
                        file.delete()
                    }
                }
            }
            return FileWipeResult(deleted, survivors)
        }
    }
}
