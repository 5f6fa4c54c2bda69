/*
 * Holds the suspended state of DatabaseMigrations.seedAffirmationContent. When resumed, it stores
 * the delivered result, sets the top bit of label and calls that function again with null
 * arguments and itself.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

import com.velroren.sdk.android.data.db.AffirmationDao;

import java.util.List;

public final class AffirmationDaoContinuation extends ContextualContinuation {
    public AffirmationDao affirmationDao;
    public List affirmations;
    public int label;
    public Object result;

    public AffirmationDaoContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DatabaseMigrations.INSTANCE.seedAffirmationContent(null, null, null, this);
    }
}
