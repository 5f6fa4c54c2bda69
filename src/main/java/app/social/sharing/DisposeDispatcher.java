/*
 * Reverses one registration when a Compose DisposableEffect leaves composition or its keys change.
 * Kinds 0 and 1 remove an observer from the source LifecycleOwner's lifecycle, and any other kind
 * unregisters a SystemEventReceiver from the LocalBroadcastManager of the source Context. Whoever
 * builds it must pass a source and subscriber whose types fit the kind, because dispose casts them
 * without checks.
 */
package app.social.sharing;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import app.social.attestation.SystemEventReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.LifecycleObserver;

public final class DisposeDispatcher implements DisposableEffectResult {
    /**
     * Branch selector for dispose: 0 and 1 expect a LifecycleOwner source, and any other value
     * expects a Context source.
     */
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
                ((LifecycleOwner) obj).getLifecycle().removeObserver((LifecycleObserver) this.subscriber);
                return;
            // Kind 2; kinds 3 and up were navigation-compose's own back-stack listeners (README "Files left out").
            default:
                LocalBroadcastManager.getInstance((Context) obj).unregisterReceiver((SystemEventReceiver) this.subscriber);
                return;
        }
    }
}
