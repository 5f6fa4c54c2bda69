/*
 * Carries FocusActivity.handleDailyReminderTap across a suspension, with state holding a
 * NudgeCategory; invokeSuspend stores the resumed value, sets the top bit of resumeFlags and calls
 * the method again with this object.
 */
package app.ui2;

import com.dalsatro.app.FocusActivity;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import app.retention.NudgeCategory;

public final class DailyReminderTapContinuation extends ContextualContinuation {
    public NudgeCategory state;
    public Object result;
    public int resumeFlags;
    public final FocusActivity activity;

    public DailyReminderTapContinuation(FocusActivity focusActivity, Continuation continuation) {
        super(continuation);
        this.activity = focusActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.activity.handleDailyReminderTap(this);
    }
}
