/*
 * Extracts a zip stream into extractDir when lambdaId is 0, and otherwise acts as a file
 * predicate. Each entry is resolved to a canonical path and checked against the directory before
 * anything is written. Directory entries and missing parents are created as needed, and existing
 * files are overwritten. An entry that fails the check throws SecurityException midway, closing
 * the stream, while entries already written stay on disk.
 */
package app.backup

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlin.jvm.functions.Function1

/** Zip-extraction closures capturing the target directory. */
class ZipExtractFunction(
    val extractDir: File,
    val lambdaId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val input = p as InputStream
                ZipInputStream(input).use { zis ->
                    var entry = zis.nextEntry
                    while (entry != null) {
                        val outFile = File(extractDir, entry.name)
                        // Canonical paths resolve ".." and symlinks, so an entry like "../x" lands
                        // outside dirPath and is caught below.
                        val outPath = outFile.canonicalPath
                        val dirPath = extractDir.canonicalPath
                        // A separator must follow the directory so sibling paths sharing its prefix are rejected
                        if (outPath != dirPath && !outPath.startsWith(dirPath + File.separator)) {
                            throw SecurityException("Zip entry outside target dir: " + entry.name)
                        }
                        if (entry.isDirectory) {
                            outFile.mkdirs()
                        } else {
                            // Parents are created because a file entry can arrive before, or
                            // without, its directory entry.
                            outFile.parentFile?.mkdirs()
                            // FileOutputStream replaces any existing file, and copyTo reads only
                            // the current entry.
                            FileOutputStream(outFile).use { out -> zis.copyTo(out, 8192) }
                        }
                        entry = zis.nextEntry
                    }
                }
                return Unit
            }
            else -> {
                val it = p as File
                // Keeps regular files whose canonical form differs from extractDir.
                return it.isFile && it.canonicalFile != extractDir
            }
        }
    }
}
