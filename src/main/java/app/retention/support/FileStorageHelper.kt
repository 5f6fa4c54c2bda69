package app.retention.support

import android.content.Context
import java.io.File

/**
 * App-private copies of saved blends, one file per name (e.g. "fav_<id>") under
 * filesDir/blend_snapshots.
 */
object FileStorageHelper {
    /** Whether novelty journeys get their louder focus volume; off unless set. */
    @JvmStatic
    var noveltyEnabled: Boolean = false

    private fun dir(context: Context): File = File(context.filesDir, "blend_snapshots")

    /** The file stored under [name]; it may not exist. */
    fun fileFor(context: Context, name: String): File = File(dir(context), name)

    /** Same file as [fileFor]; the storage audit sizes it. */
    fun tempFile(context: Context, name: String): File = fileFor(context, name)

    fun deleteFile(context: Context, name: String): Boolean = fileFor(context, name).delete()

    /** Copies [sourcePath] under [name]; null when the source is missing or the copy fails. */
    fun snapshot(context: Context, name: String, sourcePath: String?): File? {
        val source = File(sourcePath ?: return null)
        if (!source.isFile) return null
        return try {
            dir(context).mkdirs()
            source.copyTo(fileFor(context, name), overwrite = true)
        } catch (e: Exception) {
            null
        }
    }
}
