/*
 * Sums the sizes of files under root that pass countsTowardDiskUsage; a missing size counts as
 * zero.
 */
package app.audiocache

suspend fun NuggetCache.runDiskUsage(): Long {
    if (!fileSystem.exists(root)) return 0
    return fileSystem.listRecursively(root).filter(countsTowardDiskUsage).sumOf {
        fileSystem.metadata(it).size ?: 0L
    }
}
