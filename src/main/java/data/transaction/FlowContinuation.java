package data.transaction;

import androidx.room.RoomDatabase;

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
    public RoomDatabase database;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit (0x80000000) marks this call as a resume. The saved state travels in
        // this object's fields, which are handed back as the arguments.
        this.label |= 0x80000000;
        return AppHelpers.Companion.executeInRoomTransactionSuspend(this.database, this.transactionBlock, this.exclusive, this.inTransaction, this);
    }

    public FlowContinuation(Continuation continuation) {
        super(continuation);
    }
}
