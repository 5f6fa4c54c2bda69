package app.preferences.ui;

import androidx.compose.runtime.State;

import com.dalsatro.app.preferences.MyContentViewModel;

import app.recording2.PendingDirectRecord;

// Hands a pending direct-record request to the callback once and marks it consumed.
public final class PendingRecordConsumer extends O7.j_2 implements X7.d_2 {
    public final MyContentViewModel viewModel;
    public final X7.d_2 onRecord;
    public final State pendingRecord;

    public PendingRecordConsumer(MyContentViewModel viewModel, X7.d_2 onRecord, State pendingRecord, M7.c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.onRecord = onRecord;
        this.pendingRecord = pendingRecord;
    }

    /**
     * Builds a fresh copy bound to the new completion, so each launch gets its own continuation
     * while sharing the view model, callback and state.
     */
    @Override
    public final M7.c_2 create(Object value, M7.c_2 completion) {
        X7.d_2 onRecord = this.onRecord;
        return new PendingRecordConsumer(
                this.viewModel,
                onRecord,
                this.pendingRecord,
                completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PendingRecordConsumer) create((app.coroutine.scope.A_2) scope, (M7.c_2) completion)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        // The state is read when the body runs, not when it was launched. Null means no request
        // waits and nothing happens.
        PendingDirectRecord pendingDirectRecord = (PendingDirectRecord) pendingRecord.getValue();
        if (pendingDirectRecord == null) {
            return I7.z_2.a;
        }
        PendingDirectRecord pendingDirectRecord2 = pendingDirectRecord;
        // Consumed before the callback runs, so the request is marked even if onRecord throws.
        this.viewModel.consumePendingDirectRecord(pendingDirectRecord);
        // The callback gets the id and text from the value read above, not from a second read of
        // the state.
        this.onRecord.invoke(pendingDirectRecord2.affirmationId, pendingDirectRecord2.affirmationText);

        return I7.z_2.a;
    }
}
