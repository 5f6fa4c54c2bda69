/*
 * A SegmentResult variant that carries an OutOfMemoryError; SuccessResult carries a success value
 * instead.
 */
package app.pipeline;

public final class OutOfMemoryResult extends SegmentResult {
    public final OutOfMemoryError error;
    public OutOfMemoryResult(OutOfMemoryError error) {
        this.error = error;
    }
}
