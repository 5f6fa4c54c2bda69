/*
 * Holds the saved suspension state for EraseDeviceUseCase.erase: the resumed value and the locals
 * that must outlive a suspension. On resumption it calls erase again with itself.
 */
package app.privacy;

public final class DeletionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final EraseDeviceUseCase owner;
    public Object result;
    public String path;
    public boolean flag;
    public int label;

    public DeletionContinuation(EraseDeviceUseCase eraseDeviceUseCase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = eraseDeviceUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.erase(false, false, this);
    }
}
