package app.bundle.install

import java.util.Locale

object OrphanFileCounter {
    /**
     * Blank paths are never counted; e.g. "dir/A.ENC" becomes key "a" and counts only if "a" is
     * absent.
     */
    @JvmStatic
    fun countOrphanedFiles(
        diskFilePaths: ArrayList<String>,
        presentDiskKeys: Set<String>
    ): Int = diskFilePaths.count { path ->
        !path.isBlank() && toDiskKey(path) !in presentDiskKeys
    }

    /** Lower-cased file name of [pathOrName] without its directory and without a ".enc" suffix. */
    @JvmStatic
    fun toDiskKey(pathOrName: String): String =
        pathOrName.substringAfterLast('/').lowercase(Locale.ROOT).removeSuffix(".enc")
}
