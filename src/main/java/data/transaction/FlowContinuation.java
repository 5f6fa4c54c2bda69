package data.transaction;

import androidx.room.L_2;

import kotlin.coroutines.Continuation;
import app.core.AppHelpers;
import app.coroutines.ContextualContinuation;

import kotlin.jvm.functions.Function1;

// Continuation state for executeInRoomTransactionSuspend
public final class FlowContinuation extends ContextualContinuation {
    public int label;
    public boolean exclusive;
    public boolean inTransaction;
    public Function1 transactionBlock;
    public Object result;
    public L_2 database;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit (0x80000000) marks this call as a resume. The saved state travels in
        // this object's fields, not in the other arguments.
        this.label |= 0x80000000;
        return AppHelpers.executeInRoomTransactionSuspend(this, null, null, false, false);
    }

    public FlowContinuation(Continuation continuation) {
        super(continuation);
    }
}
