/*
 * Resume state for ContentPackToggle.setPackEnabled: alongside the step label and the resumed
 * value it saves a value, a string key and a flag so that work survives a suspension.
 */
package app.content;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ContentPackToggle owner;
    public int label;
    public Object result;
    public Object value;
    public String key;
    public boolean flag;

    public LoadContinuation(ContentPackToggle contentPackToggle, kotlin.coroutines.jvm.internal.ContinuationImpl c8) {
        super(c8);
        this.owner = contentPackToggle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.setPackEnabled(null, false, this);
    }
}
