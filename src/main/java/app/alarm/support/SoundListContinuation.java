/*
 * Keeps the resume state of AlarmDialogFragment.setupSoundList so the suspended call can continue
 * on the fragment captured as owner.
 */
package app.alarm.support;

import android.widget.ListView;

import com.dalsatro.app.ui.AlarmDialogFragment;

import java.util.ArrayList;

import app.coroutines.ContextualContinuation;

/**
 * Continuation state for the suspending
 * {@code AlarmDialogFragment.setupSoundList}; {@link #invokeSuspend}
 * re-enters it after a suspension point.
 */
public final class SoundListContinuation extends ContextualContinuation {
    /**
     * Locals of setupSoundList kept across a suspension; this class never sets them.
     */
    public ArrayList soundList;
    public ListView listView;
    public AlarmDialogFragment dialog;
    public Object result;
    public int state;
    public final AlarmDialogFragment owner;

    public SoundListContinuation(
            AlarmDialogFragment owner,
            kotlin.coroutines.Continuation completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set and lower bits kept, so the step reached is preserved.
        state |= 0x80000000;
        return owner.setupSoundList(null, null, this);
    }
}
