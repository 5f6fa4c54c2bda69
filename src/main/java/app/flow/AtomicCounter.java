/*
 * Holds one shared AtomicInteger counter, starting at zero, for concurrent updates.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    public final AtomicInteger counter = new AtomicInteger(0);
}
