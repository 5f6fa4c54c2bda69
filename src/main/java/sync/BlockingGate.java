/*
 * Counts outstanding blocks for a delegate: tryBlock adds one unless the closed flag is set, and
 * unblock removes one and rejects a count that drops below zero.
 */
package sync;

import app.social.sharing.ReceiverActionAdapter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockingGate {
    public final AtomicInteger blockCount;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final ReceiverActionAdapter delegate;

    public BlockingGate(ReceiverActionAdapter delegate) {
        this.delegate = delegate;
        this.blockCount = new AtomicInteger(0);
    }

    public final boolean tryBlock() {
        boolean blocked;
        // Holding the monitor keeps the closed check and the increment together with respect to
        // unblock.
        synchronized (this) {
            if (this.closed.get()) {
                blocked = false;
            } else {
                this.blockCount.incrementAndGet();
                blocked = true;
            }
        }
        return blocked;
    }

    public final void unblock() {
        synchronized (this) {
            this.blockCount.decrementAndGet();
            // For example, unblock on a count of 0 leaves it at -1 and throws
            // IllegalStateException.
            if (this.blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
