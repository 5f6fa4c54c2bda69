/*
 * Mutable holder of a timestamp, a count and untyped data.
 */
package app.audio4;

public final class SampleBuffer {

    public long timestamp;

    public int count;

    public Object data;

    public int getCount() {
        return this.count;
    }

    public short[] getData() {
        // Returns null for null data and throws ClassCastException unless data holds a short
        // array.
        return (short[]) this.data;
    }
}
