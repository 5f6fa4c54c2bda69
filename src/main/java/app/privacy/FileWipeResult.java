/*
 * Holds the count of deleted files and the File objects that remained after a wipe, and formats
 * the survivors as a short message.
 */
package app.privacy;

import java.util.ArrayList;

// Outcome of wiping a directory tree: how many files were deleted and which ones survived.
public final class FileWipeResult {

    public final int deletedFiles;
    /**
     * Elements must be java.io.File, since formatSurvivors casts each one to read its name; order
     * matters for equals.
     */
    public final ArrayList survivors;

    public FileWipeResult(int deletedFiles, ArrayList survivors) {
        this.deletedFiles = deletedFiles;
        this.survivors = survivors;
    }

    // One-line summary of the files that couldn't be deleted, listing at most three;
    // null when nothing survived.
    public final String formatSurvivors(String label) {
        ArrayList survivors2 = this.survivors;
        if (survivors2.isEmpty()) {
            return null;
        }
        // Counts all survivors but names only the first three. Five survivors with label "cache"
        // give "5 cache file(s) couldn't be deleted (a, b, c)", and with limit -1 the "..." marker
        // is never appended.
        return survivors2.size() + " " + label + " file(s) couldn't be deleted (" + kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.take(survivors2, 3), ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1<Object, CharSequence>) file -> ((java.io.File) file).getName()) + ")";
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileWipeResult)) {
            return false;
        }
        FileWipeResult result = (FileWipeResult) other;
        if (this.deletedFiles != result.deletedFiles) {
            return false;
        }
        return this.survivors.equals(result.survivors);
    }

    public final int hashCode() {
        // The survivors' hash plus 31 times deletedFiles; for example, deletedFiles 2 adds 62.
        return this.survivors.hashCode() + (Integer.hashCode(this.deletedFiles) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FileWipeResult(deletedFiles=");
        sb.append(this.deletedFiles);
        sb.append(", survivors=");
        sb.append(this.survivors);
        sb.append(")");
        return sb.toString();
    }
}
