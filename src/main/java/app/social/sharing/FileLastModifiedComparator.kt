package app.social.sharing

import java.io.File

/** Orders files newest first (by last-modified time), so a prune that keeps the first few keeps the latest. */
class FileLastModifiedComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
