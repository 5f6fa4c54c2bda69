package app.zendavan;

public final class PrepareFramesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ShareVideoCompositor owner;
    public int label;
    public Object result;

    public PrepareFramesContinuation(ShareVideoCompositor shareVideoCompositor, kotlin.coroutines.jvm.internal.ContinuationImpl c8) {
        super(c8);
        this.owner = shareVideoCompositor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ShareVideoCompositor shareVideoCompositor = this.owner;
        // null arguments are placeholders; renderToFile resumes from this continuation's label.
        Object outcome = shareVideoCompositor.renderToFile(null, null, null, this);
        // The suspension marker must pass through bare so the caller still sees it as suspended.
        // Only a finished value is boxed as a kotlin.Result.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return app.coroutines.ResultBoxes.box(outcome);
    }
}
