package app.social.sharing;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import app.social.attestation.SystemEventReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import settings.ComposeNode;
import app.transition.ListChangeHandler;
import app.transition.ObservableListListener;

import java.util.Iterator;
import java.util.List;

/**
 * The kind fixes the types of source and subscriber; a mismatch throws ClassCastException when
 * dispose runs.
 */
public final class DisposeDispatcher implements DisposableEffectResult {
    public final int kind;
    public final Object source;
    public final Object subscriber;

    public DisposeDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.subscriber = obj2;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Object obj = this.source;
        // Undoes the registration that matches the kind this result was created for.
        switch (this.kind) {
            case 0:
                ((LifecycleOwner) obj).getLifecycle().removeObserver((LifecycleStateObserver) this.subscriber);
                return;
            case 1:
                ((LifecycleOwner) obj).getLifecycle().removeObserver((RecomposeUpdate) this.subscriber);
                return;
            case 2:
                LocalBroadcastManager.getInstance((Context) obj).unregisterReceiver((SystemEventReceiver) this.subscriber);
                return;
            case 3:
                ((ComposeNode) obj).observableChildren.removeListener((ObservableListListener) this.subscriber);
                return;
            // Any kind other than 0 to 3 lands here: source must be a State holding a List of
            // ComposeNode.
            default:
                // Reads the list at dispose time, so nodes removed from it earlier are not
                // untracked here.
                Iterator it = ((List) ((State) obj).getValue()).iterator();
                while (it.hasNext()) {
                    ((ListChangeHandler) this.subscriber).getTracker().untrack((ComposeNode) it.next());
                }
                return;
        }
    }
}
