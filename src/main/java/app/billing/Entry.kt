/*
 * Wraps any value with the millisecond time it was cached.
 */
package app.billing

data class Entry<T>(val value: T, val cachedAtMs: Long)
