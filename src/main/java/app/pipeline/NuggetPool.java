/*
 * Hands out PoolEntry items from three stores, byIndex, queue and overflow, picked by the current
 * state. Entries are taken in strict index order from the two maps and first-in-first-out from the
 * queue. acquire takes the lock and moves the state forward as stores run dry, and takeNext,
 * takeQueued and takeOverflow are reached from it with the lock held. A null result means the
 * store the current state selects had nothing ready at that moment.
 */
package app.pipeline;

import java.util.LinkedHashMap;

// Hands out entries in three phases: opening entries by index, then the core queue,
// then closing entries by index.
public final class NuggetPool {
    public int idleCount;
    public int pendingCount;
    public int takeCount;
    public int skipCount;
    public final int maxSize;
    public final int initialSize;
    public final Object lock;
    public final LinkedHashMap byIndex;
    public int nextIndex;
    public final int coreLimit;
    public final kotlin.collections.ArrayDeque queue;
    public final int coreCount;
    public final int closingThreshold;
    public final int spareCount;
    public final LinkedHashMap overflow;
    public int nextOverflowIndex;
    public final int total;
    public PoolState state;

    public NuggetPool(int maxSize, int initialSize) {
        this.maxSize = maxSize;
        this.initialSize = initialSize;
        this.lock = new Object();
        this.byIndex = new LinkedHashMap<>();
        this.nextIndex = Math.max(initialSize, 0);
        int overflowStart = 3;
        this.coreLimit = Math.min(3, maxSize);
        this.queue = new kotlin.collections.ArrayDeque();
        // Up to a maxSize of 6, the core count and closing threshold both equal maxSize, so the
        // pool moves from opening straight to closing. Above 6, the core count is 3 and closing
        // starts at maxSize - 3; for example, 10 gives 3 and 7.
        this.coreCount = maxSize <= 6 ? maxSize : 3;
        this.closingThreshold = maxSize <= 6 ? maxSize : Math.max(3, maxSize - 3);
        // spareCount is the gap between the closing threshold and the larger of coreCount and
        // initialSize. With maxSize 10 it is 7 - 3 = 4 for initialSize 0, and 7 - 4 = 3 for
        // initialSize 4.
        this.spareCount = Math.max(0, this.closingThreshold - Math.max(this.coreCount, initialSize));
        // The first overflow index is maxSize when maxSize is 3 or less, 3 when it is 4 to 6, and
        // maxSize - 3 when it is above 6 (10 gives 7). It is never below initialSize.
        if (maxSize <= 3) {
            overflowStart = maxSize;
        } else if (maxSize > 6) {
            overflowStart = Math.max(3, maxSize - 3);
        }
        this.overflow = new LinkedHashMap<>();
        this.nextOverflowIndex = Math.max(overflowStart, initialSize);
        this.total = maxSize;
        // An initialSize already at coreLimit skips the opening state. For example, maxSize 10
        // with initialSize 4 starts in CORE, while maxSize 5 with initialSize 3 starts in CLOSING.
        this.state = initialSize >= this.coreLimit ? (this.coreCount >= this.closingThreshold ? PoolState.CLOSING : PoolState.CORE) : PoolState.OPENING;
    }

    public final PoolEntry acquire() {
        PoolEntry local;
        synchronized (lock) {
            switch (state.ordinal()) {
                case 0:
                    // A missing index returns null without advancing, so the same index is asked
                    // for again on the next call.
                    if (nextIndex < coreLimit) {
                        local = (PoolEntry) byIndex.remove(Integer.valueOf(nextIndex));
                        if (local != null) {
                            ++nextIndex;
                            takeCount++;
                        }
                    } else {
                        // After the opening indexes are used up, the state moves forward, and
                        // takeNext serves this call from the newly chosen store.
                        if (coreCount < closingThreshold) {
                            state = PoolState.CORE;
                        } else {
                            state = PoolState.CLOSING;
                        }
                        local = takeNext();
                    }
                    break;
                case 1:
                    local = takeQueued();
                    break;
                case 2:
                    local = takeOverflow();
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return local;
    }

    public final PoolEntry takeOverflow() {
        // Once every index below total has been served, every further call returns null.
        if (nextOverflowIndex >= total) {
            return null;
        }
        // A gap at the next index blocks later entries until that index is filled.
        PoolEntry entry = (PoolEntry) overflow.remove(Integer.valueOf(nextOverflowIndex));
        if (entry != null) {
            nextOverflowIndex++;
            takeCount++;
        }
        return entry;
    }

    public final PoolEntry takeQueued() {
        if (queue.isEmpty()) {
            // While fewer than spareCount entries are counted as idle, an empty queue just yields
            // null and the state stays the same. Otherwise the pool switches to closing and serves
            // from overflow at once.
            if (spareCount > idleCount) {
                return null;
            }
            state = PoolState.CLOSING;
            return takeOverflow();
        }
        PoolEntry entry = (PoolEntry) queue.removeFirst();
        takeCount++;
        // Count entries that arrive out of their expected cycle order.
        if (entry.getCycleIdx() != (takeCount + Math.max(0, Math.min(initialSize, coreLimit)) - coreLimit) + Math.max(coreCount, initialSize) - 1) {
            // With maxSize 10 and initialSize 0, the expected index reduces to takeCount - 1.
            // After three opening takes, the first queued take makes takeCount 4, so any cycle
            // other than 3 is counted; the entry is still returned.
            skipCount++;
        }
        // Draining the last queued entry moves to closing straight away, so the next acquire goes
        // to overflow without first returning null.
        if (queue.isEmpty() && spareCount <= idleCount) {
            state = PoolState.CLOSING;
        }
        return entry;
    }

    public final PoolEntry takeNext() {
        switch (state.ordinal()) {
            case 0:
                PoolEntry entry = (PoolEntry) byIndex.remove(Integer.valueOf(nextIndex));
                if (entry != null) {
                    nextIndex++;
                    takeCount++;
                }
                return entry;
            case 1:
                return takeQueued();
            case 2:
                return takeOverflow();
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
