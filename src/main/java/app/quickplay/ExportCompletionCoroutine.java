package app.quickplay;

import com.dalsatro.app.quickplay.QuickPlayActivity;

/**
 * Clears [exportInFlight] and, unless the activity is destroyed, publishes the
 * finished state into [exportProgress].
 */
public final class ExportCompletionCoroutine extends O7.j_2 implements X7.d_2 {
    public final QuickPlayActivity activity;
    public final boolean notify;

    public ExportCompletionCoroutine(QuickPlayActivity quickPlayActivity, boolean z, M7.c_2 continuation) {
        super(2, continuation);
        this.activity = quickPlayActivity;
        this.notify = z;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ExportCompletionCoroutine(this.activity, this.notify, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke runs it inline and hands back unit regardless of its
        // result.
        ExportCompletionCoroutine $this$invoked = (ExportCompletionCoroutine) create(obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        $this$invoked.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Reset before the destroyed check, so the flag is cleared whether or not progress gets
        // published.
        this.activity.exportInFlight.set(false);
        if (!this.activity.isDestroyed()) {
            app.flow2.U_2 mutableStateFlow = this.activity.exportProgress;
            // FinishedState carries the notify flag given at construction.
            FinishedState finishedState = new FinishedState(this.notify);
            ((n8.n0_2) mutableStateFlow).j(null, finishedState);
        }
        return I7.z_2.a;
    }
}
