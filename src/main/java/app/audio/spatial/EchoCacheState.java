package app.audio.spatial;

import app.recording2.LruCacheMap;
import app.retention.support.FileStorageHelper;
import java.util.concurrent.locks.ReentrantLock;

public abstract class EchoCacheState {
    public static final ReentrantLock cacheLock = new ReentrantLock();

    public static final LruCacheMap cache = new LruCacheMap(16, 0.75f, true, 1);

    public static final j8.c_2 hitCounter = FileStorageHelper.newLongHolder(0L);
    public static final j8.c_2 missCounter = FileStorageHelper.newLongHolder(0L);
    public static final j8.c_2 evictionCounter = FileStorageHelper.newLongHolder(0L);
    public static final j8.c_2 loadCounter = FileStorageHelper.newLongHolder(0L);

    /**
     * Empties the cache and zeroes only the load counter; hit, miss and eviction counters keep
     * their values. cacheLock is held throughout.
     */
    public static void clearCache() {
        cacheLock.lock();
        try {
            cache.clear();
            loadCounter.a = 0L;
        } finally {
            cacheLock.unlock();
        }
    }
}
