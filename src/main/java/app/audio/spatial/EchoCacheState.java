/*
 * Holds process-wide echo cache state: one lock, one LruCacheMap and four LongAdder counters.
 * clearCache empties the map and resets only loadCounter, both under the lock. The hit, miss and
 * eviction counts keep accumulating across clears.
 */
package app.audio.spatial;

import app.recording2.LruCacheMap;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.ReentrantLock;

public abstract class EchoCacheState {
    public static final ReentrantLock cacheLock = new ReentrantLock();

    public static final LruCacheMap cache = new LruCacheMap(16, 0.75f, true, 1);

    public static final LongAdder hitCounter = new LongAdder();
    public static final LongAdder missCounter = new LongAdder();
    public static final LongAdder evictionCounter = new LongAdder();
    public static final LongAdder loadCounter = new LongAdder();

    public static void clearCache() {
        cacheLock.lock();
        try {
            cache.clear();
            loadCounter.reset();
        } finally {
            cacheLock.unlock();
        }
    }
}
