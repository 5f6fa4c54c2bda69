/*
 * Holds one cache lifetime, fixed at 3600 seconds, that is one hour.
 */
package app.content;

public final class CacheTtl {

    public final long ttlSeconds;

    public CacheTtl() {
        this.ttlSeconds = 3600L;
    }
}
