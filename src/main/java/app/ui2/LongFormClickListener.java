package app.ui2;

import android.view.View;

import com.dalsatro.app.LongFormPlayerActivity;

/** Click listener forwarding to one of three LongFormPlayerActivity handlers. */
public final class LongFormClickListener implements View.OnClickListener {
    /**
     * Selects the handler to call.
     */
    public final int kind;

    /**
     * The activity whose handler is called.
     */
    public final LongFormPlayerActivity activity;

    /**
     * Creates the listener.
     *
     * @param activity activity whose handler is called
     * @param kind selects the handler
     */
    public LongFormClickListener(LongFormPlayerActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int actionKind = kind;
        // Kinds 0 and 1 select the first and second handlers. Any other value, including negative
        // ones, falls through to the third.
        if (actionKind == 0) {
            LongFormPlayerActivity.onFirstAction(activity, v);
        } else if (actionKind == 1) {
            LongFormPlayerActivity.onSecondAction(activity, v);
        } else {
            LongFormPlayerActivity.onThirdAction(activity, v);
        }
    }
}
