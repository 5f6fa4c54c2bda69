package app.inject;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * A context listener that an activity base registers to inject itself. ComponentActivity hands
 * itself as the context when it dispatches, so the listener receives the activity.
 */
public interface ContextAvailableListener extends OnContextAvailableListener {
    void onContextAvailable(ComponentActivity activity);

    @Override
    default void onContextAvailable(Context context) {
        onContextAvailable((ComponentActivity) context);
    }
}
