/*
 * Immutable wrapper around one FocusActivity reference, fixed at construction.
 */
package app.ui2;

import com.dalsatro.app.FocusActivity;

public final class FocusActivityHolder {
    public final FocusActivity activity;

    public FocusActivityHolder(FocusActivity activity) {
        this.activity = activity;
    }
}
