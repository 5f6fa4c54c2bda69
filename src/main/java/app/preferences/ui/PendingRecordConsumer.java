/*
 * Coroutine body that checks a pending direct-record request once. If the state holds one, the
 * view model is told it is consumed and onRecord is called with its affirmation id and text.
 * create copies the three captured values into a fresh instance tied to the new continuation, and
 * invoke runs that instance at once.
 */
package app.preferences.ui;

import androidx.compose.runtime.State;

import com.dalsatro.app.preferences.MyContentViewModel;

import app.recording2.PendingDirectRecord;

// Hands a pending direct-record request to the callback once and marks it consumed.
public final class PendingRecordConsumer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MyContentViewModel viewModel;
    public final kotlin.jvm.functions.Function2 onRecord;
    public final State pendingRecord;

    /**
     * super(2, ...) declares the two-argument form, scope and continuation.
     */
    public PendingRecordConsumer(MyContentViewModel viewModel, kotlin.jvm.functions.Function2 onRecord, State pendingRecord, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.onRecord = onRecord;
        this.pendingRecord = pendingRecord;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        kotlin.jvm.functions.Function2 onRecord = this.onRecord;
        return new PendingRecordConsumer(
                this.viewModel,
                onRecord,
                this.pendingRecord,
                completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PendingRecordConsumer) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume result is rethrown; the body never suspends, so it
        // runs straight through on its first resume.
        kotlin.ResultKt.throwOnFailure(result);
        PendingDirectRecord pendingDirectRecord = (PendingDirectRecord) pendingRecord.getValue();
        // No request means nothing is consumed and onRecord is not called.
        if (pendingDirectRecord == null) {
            return kotlin.Unit.INSTANCE;
        }
        PendingDirectRecord pendingDirectRecord2 = pendingDirectRecord;
        // The request is consumed before onRecord runs, and onRecord reads the object already
        // held, so the id and text passed on are those of the request just consumed.
        this.viewModel.consumePendingDirectRecord(pendingDirectRecord);
        this.onRecord.invoke(pendingDirectRecord2.getAffirmationId(), pendingDirectRecord2.getAffirmationText());

        return kotlin.Unit.INSTANCE;
    }
}
