/*
 * Hands out one ReentrantLock per name from a static registry, so instances built with the same
 * name share a lock, and optionally attaches a FileLock for that name.
 */
package sync;

import app.profile.data.UtilityHelper;
import androidx.room.concurrent.FileLock;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    /**
     * Monitor guarding reads and writes of the locks map.
     */
    public static final UtilityHelper registryLock = new UtilityHelper(11);
    public static final LinkedHashMap locks = new LinkedHashMap<>();
    public final ReentrantLock lock;
    public final FileLock cache;

    public NamedLock(String name, boolean withCache) {
        ReentrantLock namedLock;
        // One lock per name, shared by every instance created with that name.
        synchronized (registryLock) {
            LinkedHashMap linkedHashMap = NamedLock.locks;
            Object existing = linkedHashMap.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                linkedHashMap.put(name, existing);
            }
            namedLock = (ReentrantLock) existing;
        }
        this.lock = namedLock;
        // Each instance with withCache true makes its own FileLock; without it cache is null, so
        // callers must check before using it.
        this.cache = withCache ? new FileLock(name) : null;
    }
}
