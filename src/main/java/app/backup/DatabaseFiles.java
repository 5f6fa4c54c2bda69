package app.backup;

import java.io.File;
import java.util.List;

import app.audio4.TextBuilders;
import kotlin.io.FilesKt;
import kotlin.collections.CollectionsKt;

public abstract class DatabaseFiles {
    /**
     * SQLite write-ahead log and shared-memory companions. Writes still sitting in the log are
     * lost if only the main file is copied.
     */
    public static final List sidecarSuffixes = CollectionsKt.listOf(new String[]{"-wal", "-shm"});

    /**
     * Overwrites the target's main file, then copies each source sidecar that exists. A target
     * sidecar with no source counterpart is deleted; delete failures are ignored.
     */
    public static void copyDatabaseFiles(File file, File file2) {
        FilesKt.copyTo(file, file2, true, 8192);
        for (String suffix : (List<String>) sidecarSuffixes) {
            File file3 = new File(TextBuilders.concat(file.getPath(), suffix));
            if (file3.exists()) {
                FilesKt.copyTo(file3, new File(TextBuilders.concat(file2.getPath(), suffix)), true, 8192);
            } else {
                new File(TextBuilders.concat(file2.getPath(), suffix)).delete();
            }
        }
    }

    // Copies the main file, drops the target's -wal/-shm and copies over the source's -wal if it exists.
    public static void moveDatabaseFiles(File file, File file2) {
        FilesKt.copyTo(file, file2, true, 8192);
        File file3 = new File(TextBuilders.concat(file2.getPath(), "-wal"));
        // Stale target sidecars are removed so they cannot be paired with the new main file.
        // Delete failures are ignored.
        file3.delete();
        new File(TextBuilders.concat(file2.getPath(), "-shm")).delete();
        File file4 = new File(TextBuilders.concat(file.getPath(), "-wal"));
        if (file4.exists()) {
            FilesKt.copyTo(file4, file3, true, 8192);
        }
    }
}
