/*
 * Names and prioritises new threads according to kind. Render threads run at priority 4, one below
 * Thread.NORM_PRIORITY, and preload threads run at 5.
 */
package app.audio4;

import java.util.concurrent.ThreadFactory;

public final class NuggetThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            default:    Thread thread = new Thread(r, "nugget-render");
                thread.setPriority(4);
                return thread;
            case 0: Thread thread2 = new Thread(r, "nugget-preload");
                thread2.setPriority(5);
                return thread2;
            // The suffix is System.nanoTime() modulo 1000 rather than a counter, so two render
            // threads can end up with the same name.
            case 1: long currentTimeMillis = System.nanoTime() % 1000;
                Thread thread3 = new Thread(r, "nugget-render-" + currentTimeMillis);
                thread3.setPriority(4);
                return thread3;
        }
    }

    public final int kind;

    public NuggetThreadFactory(int i) { this.kind=i; }

}
