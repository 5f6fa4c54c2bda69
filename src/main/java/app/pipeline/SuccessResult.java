package app.pipeline;

/**
 * A successful segment outcome. Nothing here rejects a null value.
 */
public final class SuccessResult extends SegmentResult {
    public final Object value;
    public SuccessResult(Object value) {
        this.value = value;
    }
}
