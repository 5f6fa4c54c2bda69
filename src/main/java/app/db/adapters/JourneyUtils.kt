package app.db.adapters

import android.content.Context
import app.privacy.FileWipeResult
import java.io.File

/**
 * Base of the shared marker instances (app.ui2.Markers). The static journey helpers its other
 * callers name (dropIfOverBudget, resolveTierWithOverride, ...) are not written yet.
 */
open class JourneyUtils {
    companion object {
        /** A random non-blank line of the asset social_posts.txt; null when the app ships none. */
        @JvmStatic
        fun readRandomSocialPost(context: Context): String? {
            val posts = try {
                context.assets.open("social_posts.txt").bufferedReader().use { it.readLines() }
            } catch (e: java.io.IOException) {
                return null
            }
            return posts.filter { it.isNotBlank() }.randomOrNull()
        }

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
