/*
 * Caches decoded segments by key, charging each entry its sample count against the size budget.
 */
package app.audio4

import android.util.LruCache
import app.pipeline.DecodedSegment

class ByteBudgetLruCache(maxByteSize: Int) : LruCache<String, DecodedSegment>(maxByteSize) {
    override fun sizeOf(key: String, value: DecodedSegment): Int = value.samples.size
}
